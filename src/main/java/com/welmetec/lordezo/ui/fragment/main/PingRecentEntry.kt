/*
 * Measures one recent entry by TCP ping on the calling thread, using the score map for a blank ip
 * or port; only entry.delay changes, so any list redraw is left to the caller.
 */
package com.welmetec.lordezo.ui.fragment.main

import com.welmetec.lordezo.data.bean.NodeScoreResponse
import com.welmetec.lordezo.data.bean.RecentServerEntry

/** 单个最近连接节点的 TCP 测速（同步执行） */
internal fun SelectServersFragment.pingRecentEntry(
    entry: RecentServerEntry,
    scoreMap: Map<String, NodeScoreResponse>
) {
    var ip = entry.ip.orEmpty()
    if (ip.isEmpty()) ip = scoreMap[entry.nodeName]?.ip.orEmpty()
    var port = entry.port.orEmpty()
    if (port.isEmpty()) port = scoreMap[entry.nodeName]?.port.orEmpty()
    val portInt = port.toIntOrNull() ?: return
    val rtt = tcpPing(ip, portInt, 2000)
    entry.delay = if (rtt == -1L) -1 else rtt.toInt().coerceAtLeast(1)
}
