/*
 * Runs the tunnel as an Android VpnService on one worker thread. onStartCommand turns start,
 * switch and stop intents into startTunnel, switchNode and stopTunnel; the last two only set a
 * volatile flag and call wake, which stops the native session and notifies lock. runTunnel owns
 * one native handle for its whole life and loops: session connects over UDP or TCP, opens or
 * reuses the tun and blocks in the native run until it returns an end string, which
 * ReconnectPolicy turns into Stop, Hold or Retry. handle is read and changed under lock, and a
 * network callback feeds NetworkState and tells the native side about network changes.
 */
package com.welmetec.lordezo.tunnel

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.lordezo.tunneldemo.XcNative
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.util.AllowedAppsStore
import com.welmetec.lordezo.app.util.CacheUtil
import java.net.Inet6Address
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/** 隧道服务：按 TunnelConfig 连节点、建虚拟网卡，会话结束后按 ReconnectPolicy 重连，状态发到 TunnelBus。 */
class XcVpnService : VpnService() {

    /** 底层网络：传输类型（测速结果按它缓存）与 DNS 服务器（本地 DNS 用）。 */
    class NetworkState {
        /**
         * Empty until capabilities arrive; afterwards one of wifi, cell, eth or other, the key
         * chooseMode passes to needsProbe, probeNodes and recordChoice.
         */
        @Volatile var net: String = ""
        /**
         * Comma-joined DNS servers of the underlying network, for example "a,b" for two servers;
         * handed to XcNative.localDns only when the local-DNS setting is on.
         */
        @Volatile var dns: String = ""

        /**
         * Transports are checked in order, so a network reporting both Wi-Fi and cellular is
         * recorded as wifi.
         */
        fun updateCapabilities(caps: NetworkCapabilities) {
            net = when {
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cell"
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "eth"
                else -> "other"
            }
        }

        fun updateDnsServers(lp: LinkProperties) {
            // Servers with no host address are dropped by mapNotNull; an empty server list yields
            // an empty string.
            dns = lp.dnsServers.mapNotNull { it.hostAddress }.joinToString(",")
        }
    }

    private val networkMap = ConcurrentHashMap<String, Boolean>()
    /**
     * Set from outside through setNetInterrupted; when a network becomes available while it is
     * true, onAvailable clears it and resets the policy, the DNS cache and native routing.
     */
    @Volatile private var netInterrupted = false
    private val networkState = NetworkState()
    /**
     * Guards handle so native calls never race with create or destroy, and is the monitor that
     * pause waits on and wake and onAvailable notify.
     */
    private val lock = Object()
    /**
     * The single tunnel thread; startTunnel refuses to start a second one while this one is alive.
     */
    private var worker: Thread? = null
    /**
     * Native tunnel handle, 0 when none exists; created and destroyed only inside runTunnel, both
     * under lock.
     */
    @Volatile private var handle = 0L
    /**
     * Set by stopTunnel and cleared only when a new worker starts; the loop, session and pause all
     * check it.
     */
    @Volatile private var stopping = false
    /**
     * Asks the worker to reload TunnelConfig and build a fresh policy on its next pass instead of
     * consulting the old policy.
     */
    @Volatile private var switching = false
    /**
     * Published by newPolicy and cleared when runTunnel ends, so the network callback resets the
     * policy only while a tunnel runs.
     */
    @Volatile private var policy: ReconnectPolicy? = null
    /**
     * The established tun, kept across reconnects with an equal shape or held during a
     * network-lock pause; null otherwise.
     */
    private var tun: ParcelFileDescriptor? = null
    private val callback = ProbeCallback()
    private var netCallback: ConnectivityManager.NetworkCallback? = null

    /** 当前网卡形状（MTU/DNS/v6/应用规则），同形状的重连沿用原网卡。 */
    @Volatile var shape: TunShape? = null
        private set

    override fun onCreate() {
        super.onCreate()
        // The static reference lets currentInstance, getInstance and requestStopAsync reach the
        // running service.
        instance = this
        // Network watching starts before any tunnel, so NetworkState can already hold values when
        // the first session probes.
        watchNetwork()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            // With no live worker there is no loop to read the stop flag, so the service just
            // ends.
            ACTION_STOP -> if (worker?.isAlive == true) stopTunnel() else stopSelf()
            "switch" -> if (worker?.isAlive == true) switchNode() else startTunnel(true)
            // 系统拉起（always-on，无 intent）不算用户手动连接
            else -> startTunnel(intent != null)
        }
        // START_NOT_STICKY keeps the system from recreating the service with a null intent after
        // it is killed.
        return START_NOT_STICKY
    }

    /**
     * Called when the VPN permission is taken away; stops the loop the same way a user stop does.
     */
    override fun onRevoke() {
        stopTunnel()
    }

    override fun onDestroy() {
        stopTunnel()
        // runCatching swallows the exception unregisterNetworkCallback throws for a callback that
        // was never registered.
        netCallback?.let { runCatching { getSystemService(ConnectivityManager::class.java).unregisterNetworkCallback(it) } }
        // Only clears the static reference if no newer instance has replaced it.
        if (instance === this) instance = null
        super.onDestroy()
    }

    /** [rx, tx, 已连接毫秒]；没有会话时为空。 */
    fun trafficStats(): LongArray? = synchronized(lock) { if (handle != 0L) XcNative.stats(handle) else null }

    private fun startTunnel(manual: Boolean) {
        // A second start while a worker runs is ignored, so duplicate start intents never spawn
        // two tunnels.
        if (worker?.isAlive == true) return
        // Goes foreground before the thread starts, because a service launched with
        // startForegroundService must call startForeground promptly.
        foreground()
        // Flags left over from a previous stop or switch are cleared so the new loop does not end
        // at once.
        stopping = false
        switching = false
        worker = Thread({ runTunnel(manual) }, "xc-tunnel").apply { start() }
    }

    /**
     * Stops the current session and flags a switch; the loop then rebuilds config and policy
     * without counting the end as a failure.
     */
    private fun switchNode() {
        switching = true
        wake()
    }

    /**
     * Callable from any thread; the loop sees the flag after the session returns or pause wakes,
     * and its finally does the teardown.
     */
    private fun stopTunnel() {
        stopping = true
        wake()
    }

    /** 结束当前会话（run 返回 Stopped）并叫醒等待中的重连。 */
    private fun wake() = synchronized(lock) {
        // The native stop is only issued while a handle exists; notifyAll still wakes a pause when
        // no session is running.
        if (handle != 0L) XcNative.stop(handle)
        lock.notifyAll()
    }

    /**
     * Mode "auto" enables probing, "tcp" starts on TCP and any other value starts on UDP; the
     * policy is also stored for the network callback.
     */
    private fun newPolicy(cfg: TunnelConfig, manual: Boolean) = ReconnectPolicy(
        cfg.label, autoMode = cfg.mode == "auto", startMode = if (cfg.mode == "tcp") "tcp" else "udp", manual = manual
    ).also { policy = it }

    /**
     * Runs on the worker thread. One native handle serves every pass; each pass runs one session
     * and applies the policy's decision to its end string. However the loop ends, by stop, Stop
     * decision or exception, the finally destroys the handle, closes the tun, clears policy,
     * publishes IDLE with endHint and stops the service.
     */
    private fun runTunnel(manual: Boolean) {
        var cfg = TunnelConfig(this)
        var pol = newPolicy(cfg, manual)
        // Created under lock so trafficStats and wake see either 0 or a usable handle.
        synchronized(lock) { handle = XcNative.create() }
        var state = TunnelBus.State.CONNECTING
        TunnelBus.hint = ""
        // Filled only by a Stop decision; a user stop or an exception leaves it empty, so IDLE is
        // published with no hint.
        var endHint = ""
        try {
            while (!stopping) {
                // A switch discards the old policy, so backoff and probe choices start over for
                // the new node.
                if (switching) {
                    switching = false
                    cfg = TunnelConfig(this)
                    pol = newPolicy(cfg, manual)
                    state = TunnelBus.State.CONNECTING
                }
                // Published at the top of each pass: CONNECTING at first or after a switch, then
                // HOLD or RECONNECTING after a failure.
                TunnelBus.setState(state, null, cfg.label)
                // Stays 0 unless the session got as far as setting up the tun and calling
                // SetConnectedAtAction.
                val connectedAt = Ref.LongRef()
                val end = session(cfg, pol, connectedAt)
                // Checked before the policy so a user stop is never logged or counted as a
                // failure.
                if (stopping) break
                // A switch goes straight back to the loop top, where config and policy are
                // rebuilt.
                if (switching) continue
                val wasUp = connectedAt.element > 0
                // Example: connected at 100000 ms of elapsedRealtime and ended at 160000 ms gives
                // 60000; a session that never came up passes 0.
                val connectedMs = if (wasUp) SystemClock.elapsedRealtime() - connectedAt.element else 0L
                var decision = pol.onFailure(SessionEnd.parse(end), connectedMs)
                // 关了断线自动重连：连上后掉线即停
                if (decision is ReconnectPolicy.Decision.Retry && wasUp && !CacheUtil.isAutoConnecting) {
                    decision = ReconnectPolicy.Decision.Stop(SessionEnd.parse(end).message)
                }
                TunnelBus.appendLog("会话结束：$end → $decision")
                when (decision) {
                    is ReconnectPolicy.Decision.Stop -> { endHint = decision.message; break }
                    is ReconnectPolicy.Decision.Hold -> {
                        // Unlike Retry, Hold shows the policy message both as state detail and as
                        // the hint.
                        state = TunnelBus.State.HOLD
                        TunnelBus.setState(state, null, decision.message)
                        TunnelBus.hint = decision.message
                        // Runs before the wait so the tun is either held by the native side or
                        // closed while no session exists.
                        holdTun()
                        // Returns early only when stopping or switching is set; a notify alone
                        // makes it recheck and keep waiting.
                        pause(decision.delayMs)
                    }
                    is ReconnectPolicy.Decision.Retry -> {
                        state = TunnelBus.State.RECONNECTING
                        TunnelBus.setState(state, null, cfg.label)
                        holdTun()
                        pause(decision.delayMs)
                    }
                }
            }
        } catch (t: Throwable) {
            // Any throwable ends the loop after being reported; the finally below still tears
            // everything down.
            ErrorReporter.report("隧道", t)
        } finally {
            // Destroyed and zeroed in one locked step so trafficStats and wake never use a
            // destroyed handle.
            synchronized(lock) { XcNative.destroy(handle); handle = 0L }
            closeTun()
            policy = null
            // Clears any congestion flag a loss watcher posted during the last session.
            TunnelBus.busyLive.postValue(false)
            TunnelBus.hint = endHint
            TunnelBus.setState(TunnelBus.State.IDLE, null, endHint)
            stopForegroundCompat()
            stopSelf()
        }
    }

    /** 一次会话：连节点、建网卡、跑到结束，返回原生端的结束串。 */
    private fun session(cfg: TunnelConfig, pol: ReconnectPolicy, connectedAt: Ref.LongRef): String {
        // With no node selected nothing native is called; an end string in the native
        // type-tab-reason form is returned directly.
        if (cfg.host.isEmpty()) return "AuthForbidden\t没有选中节点"
        val mode = chooseMode(cfg, pol)
        val key = NodeKeyStore.keyFor(this, cfg.host)
        // Both connect calls return an empty string on success and otherwise an end string, which
        // is passed up unchanged.
        val err = if (mode == "tcp") {
            XcNative.ptConnect(handle, cfg.host, cfg.tcpPort, key.modulus, key.exponent, cfg.user, cfg.pass,
                0, HANDSHAKE_MS, 0L, callback)
        } else {
            XcNative.connect(handle, cfg.host, cfg.udpPort, 2, cfg.isSpeedFirst, key.modulus, key.exponent,
                cfg.user, cfg.pass, 0, HANDSHAKE_MS, 0L, callback)
        }
        if (err.isNotEmpty()) return err
        // A stop or switch during the handshake returns Stopped before any tun is built.
        if (stopping || switching) return "Stopped\t"
        val info = parseInfo(XcNative.info(handle), mode)
        // May be -1 when the tun could not be built; the session still runs on that value.
        val fd = openTun(cfg, info)
        // Passes the underlying network's DNS servers when the local-DNS setting is on, otherwise
        // an empty string.
        XcNative.localDns(if (CacheUtil.isDnsLocal) networkState.dns else "", fd)
        // Stamped only after the tun and DNS are set, so connectedMs measures time on a working
        // tun.
        SetConnectedAtAction(connectedAt)()
        TunnelBus.hint = ""
        TunnelBus.setState(TunnelBus.State.CONNECTED, info, cfg.label)
        // The loss watcher runs only for UDP sessions; TCP gets null and nothing to interrupt.
        val loss = if (mode == "udp") lossWatch(cfg) else null
        try {
            // Blocks until the session ends; the TCP run gets true when the UDP-proxy setting is
            // off.
            return if (mode == "tcp") XcNative.ptRun(handle, fd, !CacheUtil.isProxyUdp) else XcNative.run(handle, fd, callback)
        } finally {
            // Interrupted on every exit, including exceptions, so the watcher leaves its sleep and
            // ends with the session.
            loss?.interrupt()
        }
    }

    /** auto 模式按网络测一次 UDP/TCP，选通的那条；手动模式用设定的协议。 */
    private fun chooseMode(cfg: TunnelConfig, pol: ReconnectPolicy): String {
        // Read once so the probe and recordChoice use the same network key even if it changes
        // meanwhile.
        val net = networkState.net
        if (pol.needsProbe(net)) {
            val node = NodeProbe.Node(cfg.host, cfg.udpPort, cfg.tcpPort, cfg.host)
            // Probes just this one node and takes its single report; the preferred protocol is
            // then recorded for this network.
            val report = NodeProbe.probeNodes(this, listOf(node), 2, callback, net).first()
            pol.recordChoice(net, NodeProbe.preferredProtocol(node, report))
            TunnelBus.appendLog("测速：UDP ${NodeProbe.formatRtt(report.udp.rtt)}，TCP ${NodeProbe.formatRtt(report.tcp.rtt)} → ${pol.mode}")
        }
        // pol.mode is returned whether or not a probe ran, so manual modes use the policy's
        // current protocol.
        return pol.mode
    }

    /** UDP 会话中每 20 秒测一轮丢包，连续 3 轮超 3% 即报拥堵。 */
    private fun lossWatch(cfg: TunnelConfig) = Thread({
        // Sliding window of the latest loss results, oldest first.
        val rounds = ArrayDeque<Int>()
        try {
            while (true) {
                Thread.sleep(20_000)
                rounds.addLast(XcNative.probeLoss(cfg.host, cfg.udpPort, cfg.label, 100, 2000, 1000, callback))
                // Keeps at most three rounds: after a fourth result [a, b, c] becomes [b, c, d].
                if (rounds.size > 3) rounds.removeFirst()
                // Posted after every round, so the congestion flag can turn on and off during one
                // session.
                TunnelBus.busyLive.postValue(ReconnectPolicy.isLossExceeded(rounds))
            }
        } catch (e: InterruptedException) {
        }
    }, "xc-loss").apply { isDaemon = true; start() }

    /**
     * Empty fields fall back: cip to XcNative.localAddr, dns to XcNative.dnsAddr; missing mtu
     * becomes 1400, version 2 and mode the protocol chosen for this session.
     */
    private fun parseInfo(json: String, mode: String): TunnelBus.Info = JSONObject(json).run {
        TunnelBus.Info(
            optString("cip").ifEmpty { XcNative.localAddr() }, optString("sip"), optInt("mtu", 1400),
            optString("dns").ifEmpty { XcNative.dnsAddr() }, optString("sid"), optInt("version", 2),
            optString("mode", mode), optString("cip6"), optString("dns6"), optString("server")
        )
    }

    /** 建（或沿用）虚拟网卡；建不成时返回 -1，会话照跑。 */
    private fun openTun(cfg: TunnelConfig, info: TunnelBus.Info): Int {
        // Allowed packages come from a comma list with blanks and this app removed; the list is
        // empty when the feature is off.
        val allowed = if (AllowedAppsStore.getSelectAppEnabled())
            AllowedAppsStore.getAllowedPackages().split(',').filter { it.isNotBlank() && it != packageName } else emptyList()
        // An empty list becomes "-" plus this package, so the shape tells an exclude-self rule
        // apart from an allow list.
        val apps = if (allowed.isEmpty()) "-$packageName" else allowed.joinToString(",")
        // Only MTU, DNS, IPv6 address and the app rule decide whether the existing tun is reused.
        val next = TunShape(info.mtu, info.dns, info.cip6, apps)
        // An equal shape with a live tun reuses its descriptor without rebuilding.
        if (next == shape && tun != null) return tun!!.fd
        // The old tun is closed before a new one is built, and closeTun clears shape, so shape is
        // set again next.
        closeTun()
        shape = next
        return try {
            val ip = { s: String -> InetAddress.getByName(s) }
            // The session name falls back to the app name when the label is empty; the IPv4
            // address gets a /32 prefix.
            val b = Builder().setSession(cfg.label.ifEmpty { getString(R.string.app_name) }).setMtu(info.mtu)
                .addAddress(ip(info.cip), 32).addDnsServer(ip(info.dns))
            ipv4Routes().forEach { b.addRoute(ip(it.first), it.second) }
            // IPv6 address, DNS and routes are added only when the server assigned an IPv6 client
            // address.
            if (info.cip6.isNotEmpty()) {
                b.addAddress(ip(info.cip6), 128)
                if (info.dns6.isNotEmpty()) b.addDnsServer(ip(info.dns6))
                // sip is passed only if it parses as an IPv6 address; otherwise ipv6Routes gets
                // null.
                ipv6Routes(runCatching { ip(info.sip) as? Inet6Address }.getOrNull()).forEach { b.addRoute(ip(it.first), it.second) }
            }
            // 指定应用时只让选中的应用走隧道，否则全部走、本应用除外（接口与测速直连）
            if (allowed.isEmpty()) runCatching { b.addDisallowedApplication(packageName) }
            else allowed.forEach { runCatching { b.addAllowedApplication(it) } }
            // establish returns null when the app lacks VPN permission; tun then stays null and -1
            // is returned.
            tun = b.establish()
            if (tun == null) TunnelBus.appendLog("虚拟网卡未建立（未获授权）")
            tun?.fd ?: -1
        } catch (t: Throwable) {
            // Any failure while building is reported and -1 returned, leaving shape set but tun
            // null, so the next openTun rebuilds.
            ErrorReporter.report("建立虚拟网卡", t)
            -1
        }
    }

    /** 重连/暂停期间：开了断网保护就留着网卡并由原生端拦住流量，否则放行走原网络。 */
    private fun holdTun() {
        // Without a tun there is nothing to hold or close.
        val t = tun ?: return
        // With network lock on, the native side holds traffic on the existing descriptor;
        // otherwise the tun is closed so apps use the underlying network until the next openTun.
        if (CacheUtil.isNetworkLock) XcNative.holdStart(handle, t.fd) else closeTun()
    }

    private fun closeTun() {
        // Close errors are ignored; clearing shape makes the next openTun build a new tun.
        runCatching { tun?.close() }
        tun = null
        shape = null
    }

    /**
     * Waits on lock until the deadline, a stop or a switch; each notify wakes it to recheck those
     * conditions.
     */
    private fun pause(ms: Long) = synchronized(lock) {
        val until = System.currentTimeMillis() + ms
        while (!stopping && !switching && System.currentTimeMillis() < until) {
            // At least 1 ms, because wait(0) would block until notified: if only 0 ms remain, it
            // waits 1 ms and the loop then exits.
            lock.wait(maxOf(1L, until - System.currentTimeMillis()))
        }
    }

    private fun watchNetwork() {
        // Without a ConnectivityManager no seeding or callback happens.
        val cm = getSystemService(ConnectivityManager::class.java) ?: return
        // Seeds networkState from the currently active network through LanSeedApply before any
        // callback arrives.
        cm.activeNetwork?.let { n ->
            LanSeedApply(cm.getNetworkCapabilities(n), cm.getLinkProperties(n))(networkState)
        }
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                OnAvailableAction(this@XcVpnService, network)()
                // Only runs after netInterrupted was set from outside, so an ordinary network
                // arrival does none of this.
                if (netInterrupted) {
                    netInterrupted = false
                    // 换了网络：退避与测速重来，原生端换路并清 DNS 缓存
                    policy?.reset()
                    XcNative.dnsCache(true, true)
                    // Both native calls on the handle are made under lock, like every other use of
                    // handle.
                    synchronized(lock) { if (handle != 0L) XcNative.networkChanged(handle, true, true) }
                    // Wakes a pausing worker to recheck its conditions.
                    synchronized(lock) { lock.notifyAll() }
                }
            }

            override fun onLost(network: Network) {
                OnLostAction(this@XcVpnService, network)()
                // Informs the native side that the network went away, only while a handle exists.
                synchronized(lock) { if (handle != 0L) XcNative.networkChanged(handle, false, false) }
            }

            override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
                // Passes whether the network is validated on every capabilities change.
                OnCapabilitiesValidatedAction(this@XcVpnService, network,
                    caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))()
                // Keeps networkState.net in step with the default network's transport.
                ApplyCapabilitiesAction(caps)(networkState)
            }

            override fun onLinkPropertiesChanged(network: Network, lp: LinkProperties) {
                // Keeps networkState.dns in step with the default network's DNS servers.
                ApplyLinkPropertiesAction(lp)(networkState)
            }
        }
        try {
            // registerDefaultNetworkCallback exists only from Android N; on older versions only
            // the seeded state is kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) cm.registerDefaultNetworkCallback(cb)
            netCallback = cb
        } catch (t: Throwable) {
            ErrorReporter.report("监听网络", t)
        }
    }

    /**
     * Creates the channel on Android O and later, where notifications need one, then shows
     * notification 1 with the current node label; failures are reported, not thrown.
     */
    private fun foreground() = try {
        val nm = getSystemService(NotificationManager::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) nm.createNotificationChannel(
            NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
        )
        startForeground(1, NotificationCompat.Builder(this, CHANNEL).setSmallIcon(R.drawable.xc_ic_radio_on)
            .setContentTitle(getString(R.string.app_name)).setContentText(TunnelConfig(this).label).setOngoing(true).build())
    } catch (t: Throwable) {
        ErrorReporter.report("前台通知", t)
    }

    /**
     * stopForeground(true) also removes the notification; failures are ignored.
     */
    @Suppress("DEPRECATION")
    private fun stopForegroundCompat() = runCatching { stopForeground(true) }

    companion object {
        const val ACTION_STOP = "stop"
        private const val CHANNEL = "xc_tunnel"
        /**
         * Handshake timeout in milliseconds, passed to both connect calls.
         */
        private const val HANDSHAKE_MS = 8000

        @Volatile private var instance: XcVpnService? = null

        fun currentInstance(): XcVpnService? = instance
        fun getInstance(): XcVpnService? = instance

        /** "start" 连接，"switch" 换到新保存的节点，"stop" 断开。 */
        fun startServiceAction(ctx: Context, action: String) {
            val intent = Intent(ctx, XcVpnService::class.java).setAction(action)
            // Stop uses startService because it never goes foreground; start and switch use
            // startForegroundService, matched by foreground() in startTunnel.
            if (action == ACTION_STOP) ctx.startService(intent) else ContextCompat.startForegroundService(ctx, intent)
        }

        /** 不阻塞调用方：通知正在运行的服务断开。 */
        fun requestStopAsync() {
            // Does nothing when no service instance exists.
            instance?.stopTunnel()
        }

        fun getNetworkMap(service: XcVpnService): MutableMap<String, Boolean> = service.networkMap

        fun setNetInterrupted(service: XcVpnService, interrupted: Boolean) {
            // Read by the network callback's onAvailable to decide whether to reset after a
            // network return.
            service.netInterrupted = interrupted
        }
    }
}
