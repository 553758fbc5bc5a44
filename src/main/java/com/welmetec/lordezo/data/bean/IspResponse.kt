/*
 * Parcelable holder of four string values; with no defaults, callers must pass all four.
 */
package com.welmetec.lordezo.data.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class IspResponse(
    var id: String,
    var name: String,
    var prower: String,
    var isshow: String
) : Parcelable
