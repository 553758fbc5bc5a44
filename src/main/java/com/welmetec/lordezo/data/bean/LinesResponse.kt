/*
 * Describes one line with address, port, status and display fields; selected starts false and
 * delay starts at -1.
 */
package com.welmetec.lordezo.data.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable CREATOR, so the lint check for a missing one is suppressed.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class LinesResponse(
    var id: String,
    var name: String,
    var ip: String,
    var area: String,
    var status: String,
    var remark: String,
    var port: String,
    var selected: Boolean = false,
    var icon: String,
    var delay: Int = -1//lantency
) : Parcelable
