/*
 * Measures per-node UDP and TCP latency through the native XcNative.probe core and caches each
 * result as JSON in the "xc_probe" preferences, keyed by Node.toKey. probeNodes merges the native
 * output with loadReport's old record, then saves the merged record. isFresh and preferredProtocol
 * judge stored Reports. measureRtt runs a one-off probe on the configured ports and never touches
 * the cache.
 */
package com.welmetec.lordezo.tunnel

import android.content.Context
import com.lordezo.tunneldemo.XcNative
import java.net.InetAddress
import org.json.JSONObject

/**
 * 线路探测：测量各节点的 UDP 与 TCP 延迟，结果按网络保存，10 分钟内有效；
 * 协议按实测择优（UDP 通→udp，否则 tcp）。
 */
object NodeProbe {

    /**
     * rtt uses formatRtt's sentinels: -3 means not measured, -2 unreachable and -1 timeout. mtime
     * 0 means never measured.
     */
    data class Slot(val rtt: Int = -3, val mtime: Long = 0)

    data class Report(
        val udp: Slot = Slot(),
        val tcp: Slot = Slot(),
        val net: String = "",
    )

    data class Node(
        val host: String,
        val udpPort: Int,
        val tcpPort: Int,
        val addr: String,
    ) {
        val name: String get() = addr
        /**
         * Host and ports are part of the key, so nodes that share an address still get separate
         * entries.
         */
        fun toKey(): String = "$name@$host:$udpPort/$tcpPort"
    }

    fun formatRtt(rtt: Int): String = when (rtt) {
        -3 -> "未测"
        -2 -> "不可达"
        -1 -> "超时"
        else -> "${rtt}ms"
    }

    fun loadReport(ctx: Context, node: Node): Report {
        val sp = ctx.getSharedPreferences("xc_probe", Context.MODE_PRIVATE)
        val s = sp.getString(node.toKey(), null) ?: return Report()
        // A missing entry or malformed JSON, including a udp/tcp field that getInt rejects, falls
        // back to an all-unmeasured Report.
        return try {
            val o = JSONObject(s)
            Report(
                Slot(o.getInt("udp"), o.getLong("udpT")),
                Slot(o.getInt("tcp"), o.getLong("tcpT")),
                o.optString("net"),
            )
        } catch (e: Throwable) {
            Report()
        }
    }

    /**
     * Only the UDP timestamp is checked. A report on the same network measured 9 minutes ago is
     * fresh, and one with mtime 0 never is.
     */
    fun isFresh(r: Report, net: String): Boolean =
        r.net == net && r.udp.mtime > 0 && System.currentTimeMillis() - r.udp.mtime < 10 * 60_000L

    private fun saveReport(ctx: Context, node: Node, r: Report) {
        val o = JSONObject()
            .put("udp", r.udp.rtt).put("udpT", r.udp.mtime)
            .put("tcp", r.tcp.rtt).put("tcpT", r.tcp.mtime)
            .put("net", r.net)
        val sp = ctx.getSharedPreferences("xc_probe", Context.MODE_PRIVATE)
        sp.edit().putString(node.toKey(), o.toString()).apply()
    }

    /**
     * 批量测速：由原生核心探测各节点（超时 2000ms），结果保存；未测出的一侧沿用旧记录。
     */
    fun probeNodes(
        ctx: Context,
        nodes: List<Node>,
        samples: Int,
        cb: XcNative.Callback,
        net: String,
    ): List<Report> {
        val spec = nodes.joinToString("\n") { "${it.name}\t${it.addr}\t${it.udpPort}\t${it.tcpPort}" }
        val out = XcNative.probe(spec, samples, 2000, cb)
        // Blank lines are dropped so that output line i pairs with nodes[i]. Columns 1 and 2 carry
        // UDP and TCP, and a missing or non-numeric value becomes -3.
        val lines = out.lines().filter { it.isNotBlank() }
        val now = System.currentTimeMillis()
        return nodes.mapIndexed { i, n ->
            val parts = lines.getOrNull(i)?.split("\t")
            val u = parts?.getOrNull(1)?.toIntOrNull() ?: -3
            val t = parts?.getOrNull(2)?.toIntOrNull() ?: -3
            val prev = loadReport(ctx, n)
            // A -3 keeps the previous slot and its old mtime, while net is always replaced. For
            // example, the output "x\t35\t-1" gives Slot(35, now) and Slot(-1, now).
            val report = Report(
                if (u == -3) prev.udp else Slot(u, now),
                if (t == -3) prev.tcp else Slot(t, now),
                net,
            )
            saveReport(ctx, n, report)
            report
        }
    }

    /**
     * 即时测速：解析主机后按当前配置的端口探测 2 次，不通返回 -1。
     */
    fun measureRtt(ctx: Context, host: String?, timeoutMs: Int): Long {
        val h = host?.trim().orEmpty()
        if (h.isEmpty()) return -1
        val addr = try {
            InetAddress.getByName(h).hostAddress?.substringBefore('%') // IPv6 去零区后缀
        } catch (e: Throwable) {
            null
        } ?: return -1
        val cfg = TunnelConfig(ctx)
        // Port 0 is sent for whichever side the configured mode excludes.
        val udpPort = if (cfg.mode == "tcp") 0 else cfg.udpPort
        val tcpPort = if (cfg.mode == "udp") 0 else cfg.tcpPort
        val out = try {
            XcNative.probe("$addr\t$addr\t$udpPort\t$tcpPort", 2, timeoutMs, ProbeCallback())
        } catch (e: Throwable) {
            ""
        }
        val parts = out.lineSequence().firstOrNull()?.split("\t")
        val u = parts?.getOrNull(1)?.toIntOrNull() ?: -3
        val t = parts?.getOrNull(2)?.toIntOrNull() ?: -3
        // 优先用 UDP 时延
        val rtt = when {
            u >= 0 -> u
            // For example, a TCP value of 41 gives (41 + 1) / 2 = 21.
            t >= 0 -> (t + 1) / 2  // UDP 不通时取 TCP 时延的一半
            else -> -1
        }
        android.util.Log.i(
            "xcapp",
            "线路测速 $addr：UDP ${formatRtt(u)}，TCP ${formatRtt(t)} → ${if (rtt < 0) "不通" else "${rtt}ms"}",
        )
        // A measured 0 is returned as 1, so success never equals 0. A probe exception leaves the
        // output empty, which gives -1.
        return if (rtt >= 0) rtt.toLong().coerceAtLeast(1) else -1
    }

    /** 协议选择：节点有 UDP 端口且 UDP 实测可达 → udp，否则 tcp。 */
    fun preferredProtocol(node: Node, r: Report): String =
        if (node.udpPort > 0 && r.udp.rtt >= 0) "udp" else "tcp"
}
