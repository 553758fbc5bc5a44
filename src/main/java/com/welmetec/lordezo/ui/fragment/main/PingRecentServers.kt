/*
 * Pings, in parallel on the IO dispatcher, each recent server that has no measured delay yet, and
 * suspends until all of those pings have completed.
 */
package com.welmetec.lordezo.ui.fragment.main

import com.welmetec.lordezo.data.bean.NodeScoreResponse
import com.welmetec.lordezo.data.bean.RecentServerEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope

/**
 * 并发 Ping 未测试的最近服务器
 */
suspend fun SelectServersFragment.pingRecentServers(
    list: List<RecentServerEntry>,
    fragment: SelectServersFragment,
    cache: Map<String, NodeScoreResponse>
) = supervisorScope {
    // A delay of 0 marks an entry as not yet measured, so entries that already have a delay are
    // not pinged again.
    list.filter { it.delay == 0 }
        .map { recent -> async (Dispatchers.IO) { fragment.pingRecentEntry(recent, cache) } }
        .awaitAll()
}
