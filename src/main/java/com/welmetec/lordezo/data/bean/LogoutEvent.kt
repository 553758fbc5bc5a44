/*
 * Logout result whose fields Gson maps from the success and status keys; defaults are false and
 * -1.
 */
package com.welmetec.lordezo.data.bean

import com.google.gson.annotations.SerializedName

data class LogoutEvent(
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("status")
    var status: Int = -1
)
