/*
 * Parcelable holder for one entry's node, address, credential, port and score values; every
 * property has a default, so a no-argument constructor exists.
 */
package com.welmetec.lordezo.data.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import java.util.Date
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates CREATOR, so the lint warning is suppressed; connectTime defaults to the time
 * of construction.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class IpLinesDetailResponse(
    var id: String = "",
    var nodeName: String = "",
    var key: String = "",
    var gameId: String = "",
    var ip: String = "",
    var isp: String = "",
    var addressIgnore: String = "",
    var account: String = "",
    var password: String = "",
    var port: String = "",
    var gameName: String = "",
    var content: String = "",
    var connectTime: String = Date().toString(),
    var score: Int = -1,
    var udpPort: String? = null,
    var tcpPort: String? = null,
    var httpPort: String? = null
) : Parcelable
