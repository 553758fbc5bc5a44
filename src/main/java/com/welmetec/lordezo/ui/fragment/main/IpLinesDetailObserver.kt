/*
 * Handles a successful line-detail response by storing its password, building the config and
 * posting node info. It then resolves the server entry the response belongs to and records it as
 * recent. Finally it starts the connection unless this was the startup fetch and auto-connect is
 * off.
 */
package com.welmetec.lordezo.ui.fragment.main

import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.data.bean.IpLinesDetailResponse
import com.welmetec.lordezo.data.bean.NodeInfo
import com.welmetec.lordezo.data.bean.ServersSonResponse

internal class IpLinesDetailObserver(private val fragment: HomeFragment) : (IpLinesDetailResponse) -> Unit {
    override fun invoke(data: IpLinesDetailResponse) {
        fragment.myPassword = data.password
        fragment.initConfigJson(data)
        fragment.appViewModel.nodeInfo.postValue(
            NodeInfo(
                data.nodeName,
                data.ip,
                data.port,
                data.content,
                data.score
            )
        )
        // The lookup falls back from the cached selection to lastConnectNode, and then to a new
        // entry built from the node name alone, so selectedServer is never null below.
        var selectedServer: ServersSonResponse? = null
        val cacheServer = CacheUtil.getSelectServers()
        for (item in cacheServer) {
            // Matching uses nodeName only, and the first cached entry with that name wins.
            if (item.nodeName == data.nodeName) {
                selectedServer = item
                break
            }
        }

        if (null == selectedServer) {
            if (fragment.lastConnectNode != null && fragment.lastConnectNode!!.nodeName == data.nodeName) {
                selectedServer = fragment.lastConnectNode
            }

            if (null == selectedServer) {
                selectedServer = ServersSonResponse(data.nodeName)
            }

        }
        // isp is filled in only when it is missing, while ip and port always take any non-empty
        // response values.
        if (selectedServer.isp.isEmpty() && data.isp.isNotEmpty()) {
            selectedServer.isp = data.isp
        }
        if (data.ip.isNotEmpty()) {
            selectedServer.ip = data.ip
        }
        if (data.port.isNotEmpty()) {
            selectedServer.port = data.port
        }
        CacheUtil.addRecentServer(selectedServer)
        // The flag is read and then cleared, so only the first response after startup counts as an
        // auto-connect fetch; such a fetch connects only if auto-connecting is on.
        val isAutoConnect = fragment.isStartupFetch
        fragment.isStartupFetch = false
        if (!isAutoConnect || CacheUtil.isAutoConnecting()) {
            fragment.startV2RayInit()
            fragment.stopHeart = false
            fragment.heartbeatScheduler.setStopHeart(false)
            // pendingSwitchReset is consumed here on success; IpLinesErrorObserver clears it on
            // failure.
            if (fragment.pendingSwitchReset) {
                fragment.heartbeatScheduler.markConnected()
                fragment.pendingSwitchReset = false
            }
        }
    }
}
