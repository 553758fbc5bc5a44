/*
 * Describes one server entry, combining address data such as ip, port and isp with UI flags for
 * selection, favorites and progress.
 */
package com.welmetec.lordezo.data.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * As a data class, equals and hashCode cover every field, UI flags included. Toggling isChecked
 * therefore makes an entry unequal to its earlier copy.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class ServersSonResponse(
    var nodeName: String = "",
    var prower: String = "",
    var area: String = "",
    var parentid: String = "",
    var count: String = "1",
    var isChecked: Boolean = false,
    var isp: String = "",
    var status: String = "",
    var newAdd: String = "0",
    var isCollected: Boolean = false,
    var showFavoritesProgress: Boolean = false,
    var showPingProgress: Boolean = false,
    var delay: Int = 0,
    var score: Int = -1,
    var ip: String = "",
    var port: String = "",
    var scoreLoading: Boolean = true
) : Parcelable, Serializable
