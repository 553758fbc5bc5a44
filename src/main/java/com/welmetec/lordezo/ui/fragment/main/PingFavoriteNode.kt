/*
 * Pings one favorite node over TCP, filling a blank ip or port from the score map by node name,
 * then stores the delay and redraws that node's row on the main thread.
 */
package com.welmetec.lordezo.ui.fragment.main

import com.welmetec.lordezo.data.bean.NodeScoreResponse
import com.welmetec.lordezo.data.bean.ServersSonResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 单个收藏节点的测速逻辑：从列表或评分缓存拿 ip/port，tcpPing 后回写 delay 并更新 Adapter */
internal suspend fun SelectServersFragment.pingFavoriteNode(
    node: ServersSonResponse,
    scoreMap: Map<String, NodeScoreResponse>
) {
    var ip = node.ip.orEmpty()
    if (ip.isEmpty()) ip = scoreMap[node.nodeName]?.ip.orEmpty()
    var port = node.port.orEmpty()
    if (port.isEmpty()) port = scoreMap[node.nodeName]?.port.orEmpty()
    val portInt = port.toIntOrNull() ?: return
    val rtt = tcpPing(ip, portInt, 2000)
    // A failed ping stores -1, and a 0 ms result is raised to 1, so the node no longer counts as
    // unmeasured (delay 0) for pingFavorites.
    node.delay = if (rtt == -1L) -1 else rtt.toInt().coerceAtLeast(1)
    val idx = favoritesAdapter.data.indexOfFirst { it.nodeName == node.nodeName }
    if (idx >= 0) withContext(Dispatchers.Main) { favoritesAdapter.notifyItemChanged(idx) }
}
