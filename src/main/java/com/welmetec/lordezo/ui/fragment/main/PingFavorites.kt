/*
 * Pings every favorite whose delay is still 0 in parallel, one IO coroutine each, and waits for
 * all of them, so nodes already measured or marked -1 are skipped.
 */
package com.welmetec.lordezo.ui.fragment.main

import com.welmetec.lordezo.data.bean.NodeScoreResponse
import com.welmetec.lordezo.data.bean.ServersSonResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope

/**
 * 并行 TCP ping 所有尚未测速的收藏节点，结果回写到列表。
 */
internal suspend fun SelectServersFragment.pingFavorites(
    favoriteItems: List<ServersSonResponse>,
    scoreMap: Map<String, NodeScoreResponse>
) {
    supervisorScope {
        favoriteItems.filter { it.delay == 0 }
            .map { node ->
                async(Dispatchers.IO) { pingFavoriteNode(node, scoreMap) }
            }.awaitAll()
    }
}
