/*
 * Groups child server entries under one area and node name; son defaults to null rather than an
 * empty list.
 */
package com.welmetec.lordezo.data.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class ServersListResponse(
    var area: String? = "",
    var nodeName: String? = "",
    var prower: String? = "",
    var son: ArrayList<ServersSonResponse>? = null,
    var count: Int? = 0
) : Parcelable, Serializable
