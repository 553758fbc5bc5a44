/*
 * Gives UI code one entry point for the VPN tunnel: start, switch and stop go to XcVpnService as
 * service actions, and node, mode and HTTP settings are passed to TunnelConfig, TunnelModePicker
 * and ConnectionPoolSetup. setNode stores the chosen bean in lastNode, saves its config and
 * selection, and logs where each port came from. onConnected later reads lastNode to put a new
 * entry at the top of the cached connection history, so it writes nothing unless setNode has
 * succeeded earlier in this process.
 */
package com.welmetec.lordezo.vpn

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import com.welmetec.lordezo.XApplication
import com.welmetec.lordezo.app.ext.toArrayList
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.app.util.UserStatus
import com.welmetec.lordezo.data.bean.IpLinesDetailResponse
import com.welmetec.lordezo.tunnel.ConnectionPoolSetup
import com.welmetec.lordezo.tunnel.NodeProbe
import com.welmetec.lordezo.tunnel.TunnelBus
import com.welmetec.lordezo.tunnel.TunnelConfig
import com.welmetec.lordezo.tunnel.TunnelModePicker
import com.welmetec.lordezo.tunnel.XcVpnService
import com.welmetec.lordezo.vpn.util.CacheVpnLibUtils
import com.tencent.mmkv.MMKV
import okhttp3.OkHttpClient

// 底层引擎门面——UI 不直接碰隧道层 / CacheVpnLibUtils。
object VpnEngine {

    const val IS_XC = true

    // 最近一次选中的节点
    @Volatile private var lastNode: IpLinesDetailResponse? = null

    fun start(context: Context) {
        // 通过服务拉起隧道
        XcVpnService.startServiceAction(context.applicationContext, "start")
    }

    fun switchNode() {
        // 切节点：走服务 switch
        XcVpnService.startServiceAction(XApplication.appContext, "switch")
    }

    fun stopCore() {
        XcVpnService.requestStopAsync()
    }

    /**
     * Returns null when no node was set in this process and the saved label is empty.
     */
    fun currentRemarks(): String? {
        // 取"当前/最后节点名"：有本次节点用本次节点，否则回退到持久化的配置名
        return lastNode?.nodeName
            ?: TunnelConfig(XApplication.appContext).label.takeIf { it.isNotEmpty() }
    }

    fun setNode(bean: IpLinesDetailResponse) {
        // Both early returns here and on empty ip happen before lastNode or any storage changes,
        // so the previous selection stays in effect.
        if (UserStatus.isVipExpired()) return
        // 所有 null→空串 兜底集中在此。密码优先节点自带，回退用户级缓存。
        val ip = bean.ip.orEmpty()
        val account = bean.account.orEmpty()
        val password = bean.password.orEmpty().ifEmpty { CacheUtil.getUserInfo()?.linkpass.orEmpty() }
        val nodeName = bean.nodeName.orEmpty()
        // 节点键为空时用节点名代替
        val pairId = bean.key.orEmpty().ifEmpty { nodeName }

        if (ip.isEmpty()) return
        // The second argument is the port used when parsePort does not accept the node's value,
        // which portSource reports as "默认" in the log below.
        val udpPort = TunnelConfig.parsePort(bean.udpPort, 7000)
        val tcpPort = TunnelConfig.parsePort(bean.tcpPort, 7002)
        val httpPort = TunnelConfig.parsePort(bean.httpPort, 7001)

        lastNode = bean
        TunnelConfig.saveConfig(
            XApplication.appContext, ip, account, password, nodeName,
            udpPort, tcpPort, httpPort
        )
        // 选中节点持久化为 pairId
        MMKV.mmkvWithID("YIJIASU_MAIN", MMKV.MULTI_PROCESS_MODE)
            ?.encode("YIJIASU_SELECTED_SERVER", pairId)
        // 写配置后留痕——端口是兜了默认还是接口原给的。
        TunnelBus.appendLog(
            "选中节点：$nodeName $ip，账号 $account" +
                "，端口 UDP $udpPort（${portSource(bean.udpPort, udpPort)}）" +
                "/ TCP $tcpPort（${portSource(bean.tcpPort, tcpPort)}）" +
                "/ HTTP $httpPort（${portSource(bean.httpPort, httpPort)}）"
        )

    }

    // 日志辅助：区分端口是接口给的还是没给走了默认。给的不合法也算默认并点出来。
    private fun portSource(given: String?, used: Int): String = when {
        // Parsing again with fallback 0 gives back the used port only when the node's own string
        // produced it. For example, "7000" with used 7000 gives 接口; "abc" gives 0, is not blank,
        // and falls through to the invalid branch.
        TunnelConfig.parsePort(given, 0) == used -> "接口"
        given.isNullOrBlank() -> "默认"
        else -> "默认，接口给的 \"$given\" 不合法"
    }

    /** 上网模式（自动/UDP/TCP）即隧道协议，下次连接生效。 */
    fun setMode(label: String) {
        // Any label other than "UDP" or "TCP" is stored as "auto", and modeLabel maps unknown
        // stored modes back to 自动.
        TunnelConfig.saveMode(XApplication.appContext, when (label) { "UDP" -> "udp"; "TCP" -> "tcp"; else -> "auto" })
    }

    fun modeLabel(): String = when (TunnelConfig(XApplication.appContext).mode) { "udp" -> "UDP"; "tcp" -> "TCP"; else -> "自动" }

    /** [rx, tx, 已连接毫秒]，没有会话时为空。 */
    fun trafficStats(): LongArray? = XcVpnService.currentInstance()?.trafficStats()

    fun setupSettings(root: View) {
        TunnelModePicker.bindRows(root)
    }

    fun configureHttp(builder: OkHttpClient.Builder) {
        ConnectionPoolSetup.configureBuilder(builder)
    }

    fun settingsLocked(): Boolean = TunnelModePicker.isBusy()

    fun probe(ip: String?, port: Int, timeoutMs: Int): Long =
        NodeProbe.measureRtt(XApplication.appContext, ip, timeoutMs)

    fun getCongested(): LiveData<Boolean> = TunnelBus.busyLive

    fun onConnected() {
        // Does nothing if setNode never stored a node.
        val bean = lastNode ?: return
        // 按 key 去重后把本次连接写入连接历史，最多保留 50 条。
        val result = runCatching {
            val key = bean.key.orEmpty()
            val servers = CacheVpnLibUtils.getConnectedServersList()
            // key 命中已有记录就沿用旧名并删掉旧记录
            var remarks: String = bean.nodeName.orEmpty()
            val iterator = servers.iterator()
            while (iterator.hasNext()) {
                val old = iterator.next()
                // Every record with the same key is removed. remarks takes the name of the last
                // match, so a node already in history keeps its earlier name.
                if (old.key == key) {
                    remarks = old.nodeName
                    iterator.remove()
                }
            }
            // host, user and pass are read from the saved TunnelConfig rather than the bean, so
            // the entry holds what setNode saved, including the fallback password from the user
            // cache.
            val node = TunnelConfig(XApplication.appContext)
            servers.add(
                0,   // 新记录置顶
                IpLinesDetailResponse(
                    ip = node.host,
                    nodeName = remarks,
                    key = key,
                    port = bean.port.orEmpty(),
                    account = node.user,
                    password = node.pass,
                    connectTime = System.currentTimeMillis().toString()
                )
            )
            // Removes from the tail, so only the 50 newest entries stay, with the new one at index
            // 0.
            while (servers.size > 50) servers.removeAt(servers.size - 1)
            CacheVpnLibUtils.setConnectedServersList(servers.toArrayList())
            Unit
        }
        // Any exception in the block is logged and not rethrown, so a failed history write does
        // not break the connected callback.
        result.onFailure { TunnelBus.appendLog("写连接历史失败：$it") }
    }
}
