package com.welmetec.lordezo.vpn.scheduler

import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.data.bean.NodeScoreResponse
import com.welmetec.lordezo.data.bean.ServersListResponse
import com.welmetec.lordezo.data.bean.ServersSonResponse
import com.blankj.utilcode.util.LogUtils

/**
 * Picks a node from a server list.
 *
 * Selection rules:
 * 1. When the server list changes, the visited history is reset.
 * 2. Among the not-yet-visited nodes, a random one of the best (lowest) load tier is picked.
 * 3. Once every node has been visited, the history is reset and selection starts over.
 * 4. An empty list falls back to picking from all cached servers.
 */
class NodeSelector {

    private var lastServersList: ArrayList<ServersSonResponse> = ArrayList()
    private val selectHistory: HashSet<String> = HashSet()
    private var scoreCache: Map<String, NodeScoreResponse> = emptyMap()

    fun resetIfChanged(serversList: ArrayList<ServersSonResponse>) {
        if (lastServersList != serversList) {
            lastServersList = serversList
            selectHistory.clear()
        }
    }

    /** Returns nodeName + display info, or null if no candidate node exists. */
    fun select(serversList: ArrayList<ServersSonResponse>): Selection? {
        resetIfChanged(serversList)
        scoreCache = CacheUtil.getNodeScores()
        return if (serversList.isEmpty()) {
            selectGlobal()
        } else if (serversList.size == 1) {
            Selection(serversList[0].nodeName, "地区:", "event_random_line_select", serversList[0])
        } else {
            selectFromList(serversList, "地区(省内):", "event_random_line_select_multi")
        }
    }

    fun selectNodeName(serversList: ArrayList<ServersSonResponse>): String = select(serversList)?.nodeName ?: ""

    private fun selectFromList(
        list: List<ServersSonResponse>,
        title: String,
        event: String
    ): Selection {
        if (selectHistory.size >= list.size) {
            selectHistory.clear()
        }

        val unvisited = list.filter { it.nodeName !in selectHistory }
        if (unvisited.isEmpty()) {
            selectHistory.clear()
            return selectFromList(list, title, event)
        }

        val bestTier = unvisited.minOf { loadTier(it) }
        val candidates = unvisited.filter { loadTier(it) == bestTier }
        val selected = candidates.random()

        LogUtils.j("NodeSelector: picked ${selected.nodeName} (tier=$bestTier, score=${selected.score}, delay=${selected.delay})")
        selectHistory.add(selected.nodeName)
        return Selection(selected.nodeName, title, event, selected)
    }

    /**
     * Map a node to a priority tier. Lower tier = higher priority.
     * The node's own score is used unless it is -1, then the cached score (or -1).
     * tier 0: score ∈ [0, 60]
     * tier 1: score ∈ [61, 80]
     * tier 2: score == -1 but pingable (delay > 0)
     * tier 3: score ∈ [81, 100]
     * tier 5: otherwise, if delay == -1 (unreachable)
     * tier 4: anything else
     */
    private fun loadTier(node: ServersSonResponse): Int {
        val score = if (node.score != -1) node.score else scoreCache[node.nodeName]?.score ?: -1
        return when {
            score in 0..60 -> 0
            score in 61..80 -> 1
            score == -1 && node.delay > 0 -> 2
            score in 81..100 -> 3
            node.delay == -1 -> 5
            else -> 4
        }
    }

    private fun selectGlobal(): Selection? {
        val allJson = CacheUtil.getCachedServers()
        val total = allJson.sumOf { it.count ?: 0 }
        if (total == 0) return null

        val allNodes = allJson.flatMap { it.son ?: emptyList() }
        if (allNodes.isEmpty()) return null

        if (selectHistory.size >= allNodes.size) {
            selectHistory.clear()
        }

        val unvisited = allNodes.filter { it.nodeName !in selectHistory }
        if (unvisited.isEmpty()) {
            selectHistory.clear()
            return selectGlobal()
        }

        val bestTier = unvisited.minOf { loadTier(it) }
        val candidates = unvisited.filter { loadTier(it) == bestTier }
        val selected = candidates.random()
        selectHistory.add(selected.nodeName)
        return Selection(selected.nodeName, "地区(全国):", "event_random_line_global", selected)
    }

    data class Selection(
        val nodeName: String,
        val title: String,
        val analyticsEvent: String,
        val node: ServersSonResponse? = null
    )
}
