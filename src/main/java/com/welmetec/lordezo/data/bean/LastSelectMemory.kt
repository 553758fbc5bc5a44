/*
 * Stores a selection's type, title and ServersSonResponse list, each defaulting to empty.
 */
package com.welmetec.lordezo.data.bean

import java.util.ArrayList

data class LastSelectMemory(
    val type: String = "",
    val title: String = "",
    val son: ArrayList<ServersSonResponse> = ArrayList()
)
