/*
 * Parcelable order record with its number, creation time and two payment fields, all with
 * defaults.
 */
package com.welmetec.lordezo.data.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the CREATOR that lint otherwise expects to find.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class QueryOrderResponse(
    var orderno: String = "",
    var createtime: String = "",
    var alipay: String = "",
    var wxpay: WxPayMode? = null
) : Parcelable
