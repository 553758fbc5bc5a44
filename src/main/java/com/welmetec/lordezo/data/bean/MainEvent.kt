/*
 * Main-screen event mapped by Gson from success and status keys, defaulting to false and -1.
 */
package com.welmetec.lordezo.data.bean

import com.google.gson.annotations.SerializedName

data class MainEvent(
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("status")
    var status: Int = -1
)
