package com.welmetec.lordezo.data.bean

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * @Description 在线设备
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class OnlineDeviceResponse(
    var nasid:String = "",
    var acctstarttime:String ="",
    var clientip:String="",
    var nasname:String="",
    var deviceName:String="",
    var deviceCode:String="",
    var activeTime:String="",
    var isCurrent:Boolean = false,
    var deviceType: String = "phone"
) : Parcelable
