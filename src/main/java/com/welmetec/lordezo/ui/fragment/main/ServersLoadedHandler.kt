/*
 * Success callback for the server list load: it replaces the cached server JSON, saves the fetched
 * version, applies insertFirst, shows the list, ends the refresh and tries to reopen the last
 * region.
 */
package com.welmetec.lordezo.ui.fragment.main

import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.ext.toJsonString
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.data.bean.ServersListResponse
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 服务器列表加载成功回调。
 * - 存入缓存 + 记录版本号
 * - 更新列表、停止刷新
 * - 尝试自动跳转到上次的区域
 */
internal class ServersLoadedHandler(
    private val fragment: SelectServersFragment
) : (ArrayList<ServersListResponse>) -> Unit {
    override fun invoke(data: ArrayList<ServersListResponse>) {
        CacheUtil.clearCachedServers()
        CacheUtil.setCachedServers(data.toJsonString())
        val version = fragment.requestServersViewModel.lastFetchedVersion
        // An empty version is not saved, so the version stored earlier is kept.
        if (version.isNotEmpty()) CacheUtil.setNodeListVersion(version)
        // Runs after the cache write, so the cached JSON never includes what insertFirst does to
        // data.
        with(fragment) { data.insertFirst() }
        fragment.serversListAdapter.setList(data)
        fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        fragment.view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefreshWithNoMoreData()
        fragment.tryAutoJumpToLastRegion()
    }
}
