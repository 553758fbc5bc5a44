/*
 * Makes a tapped recent server the only selected line. It builds a one-item list, saves it to the
 * cache as JSON, publishes it to the shared view model and returns to the main screen.
 */
package com.welmetec.lordezo.ui.fragment.main

import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.ext.CollectionExt
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.data.bean.RecentServerEntry
import com.welmetec.lordezo.data.bean.ServersSonResponse
import me.hgj.jetpackmvvm.ext.nav

class RecentServerSelectHandler(private val fragment: SelectServersFragment) : (RecentServerEntry) -> Unit {
    override fun invoke(entry: RecentServerEntry) {
        val selectNode = ServersSonResponse(
            nodeName = entry.nodeName,
            area = entry.area,
            count = entry.count,
            isp = entry.isp,
            delay = entry.delay,
            status = entry.status,
            ip = entry.ip,
            port = entry.port
        )
        val selectList = arrayListOf(selectNode)
        CacheUtil.setSelectServers(CollectionExt.toJson(selectList))
        CacheUtil.clearLastSelectMemory()
        // The same one-item list is written to the cache and then published, so observers see what
        // was saved.
        fragment.appViewModel.linesInfo.value = selectList
        // Passing false keeps mainFragment on the back stack and pops only the screens above it.
        fragment.nav().popBackStack(R.id.mainFragment, false)
    }
}
