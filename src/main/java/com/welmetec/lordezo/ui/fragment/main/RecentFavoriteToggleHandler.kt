/*
 * Adds a recent server to the cached favourites, or removes it, matching entries by node name. It
 * then writes the list back to the cache and refreshes the favourite marks on the recent-server
 * adapter.
 */
package com.welmetec.lordezo.ui.fragment.main

import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.data.bean.RecentServerEntry
import com.welmetec.lordezo.data.bean.ServersSonResponse

class RecentFavoriteToggleHandler(private val fragment: SelectServersFragment) : (RecentServerEntry, Boolean) -> Unit {
    override fun invoke(server: RecentServerEntry, toFavorite: Boolean) {
        val favorites = CacheUtil.getFavoriteServers()
        if (toFavorite) {
            // Adding does nothing if that node name is already present, so toggling twice keeps a
            // single copy.
            if (favorites.none { it.nodeName == server.nodeName }) {
                favorites.add(
                    ServersSonResponse(
                        nodeName = server.nodeName,
                        area = server.area,
                        count = server.count,
                        isp = server.isp,
                        delay = server.delay,
                        status = server.status
                    )
                )
            }
        } else {
            // Removing drops every entry with this node name, including any duplicates.
            favorites.removeAll { it.nodeName == server.nodeName }
        }
        CacheUtil.setFavoriteServers(favorites)
        // The adapter receives only the set of node names, so it marks rows by name rather than by
        // entry.
        fragment.recentAdapter.updateFavorites(favorites.map { it.nodeName }.toSet())
    }
}
