package com.welmetec.lordezo.data.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * @Description 调起微信支付的参数
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class WxPayMode(
    var appId: String = "",
    var partnerId: String = "",
    var prepayId: String = "",
    var nonceStr: String = "",
    var timeStamp: Long = 0L,
    var packageValue: String = "",
    var sign: String = ""
) : Parcelable
