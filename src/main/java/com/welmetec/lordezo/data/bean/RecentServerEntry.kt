/*
 * Mutable record of a recently used server; count and port are strings, with count starting at
 * "1".
 */
package com.welmetec.lordezo.data.bean

data class RecentServerEntry(
    var nodeName: String = "",
    var area: String = "",
    var count: String = "1",
    var isp: String = "",
    var delay: Int = 0,
    var status: String = "",
    var connectTime: Long = 0L,
    var ip: String = "",
    var port: String = ""
)
