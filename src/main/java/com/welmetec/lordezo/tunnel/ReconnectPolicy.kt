/*
 * Decides, after each ended tunnel session, whether the client stops, holds for five minutes, or
 * retries with capped exponential backoff, and tracks whether auto transport mode should re-probe
 * UDP versus TCP. Callers pass each SessionEnd and how long that session stayed connected to
 * onFailure. It updates the attempt counter, the key-mismatch counter and the ever-connected flag
 * before mapping the failure type to a Decision. needsProbe and recordChoice share lastNet, mode
 * and the TCP re-probe deadline, and reset clears backoff and probe state after a network change.
 * Time and randomness are injected so runSelfTest can drive them deterministically.
 */
package com.welmetec.lordezo.tunnel

import android.os.SystemClock

// 客户端断线重连的决策。纯逻辑，带自测。
class ReconnectPolicy(
    val node: String,
    val autoMode: Boolean = false,
    private val startMode: String = "udp",
    private val manual: Boolean = true,
    private val clock: () -> Long = { SystemClock.elapsedRealtime() },
    private val random: () -> Double = Math::random
) {
    // Current transport; only recordChoice and reset change it, and failures never switch it.
    var mode: String = startMode
        private set
    // Failures counted since the last reset or since a session that stayed up a minute; it is the
    // backoff exponent.
    private var attempts = 0
    // Key-mismatch failures since the last session that actually connected; only the first one
    // gets the fast 100 ms retry.
    private var keyMismatches = 0
    // Set once any session reports connected time above zero and never cleared, not even by reset;
    // it turns account errors from Stop into Hold.
    private var everConnected = false
    // Network the last probe ran on; while it is null, needsProbe returns true in auto mode for
    // any network.
    private var lastNet: String? = null
    // Clock deadline after which a TCP choice on the same network gets probed again; it stays 0
    // until TCP is chosen.
    private var tcpProbeUntilMs = 0L

    // Stop ends reconnecting with a user message, Hold shows the message and waits delayMs, and
    // Retry reconnects after delayMs and carries the attempt count.
    sealed class Decision {
        data class Stop(val message: String) : Decision()
        data class Hold(val message: String, val delayMs: Long) : Decision()
        data class Retry(val delayMs: Long, val attempt: Int) : Decision()
    }

    fun onFailure(end: SessionEnd, connectedMs: Long): Decision {
        // Any connected time proves the key worked, so the key-mismatch fast path is re-armed.
        if (connectedMs > 0) {
            everConnected = true
            keyMismatches = 0
        }
        // A session that stayed up at least a minute restarts backoff before this failure is
        // handled, so its retry waits 1000 ms as attempt 1.
        if (connectedMs >= 60000L) {
            attempts = 0
        }

        return when (end.type) {
            FailureType.Stopped -> Decision.Stop("")
            FailureType.AuthPassword -> stopOrHold("账号或密码不对")
            FailureType.AuthForbidden -> stopOrHold("账号被拒绝（${end.message}）")
            FailureType.AuthMembership -> stopOrHold("会员已到期，续费后再连")
            FailureType.AuthLimit -> stopOrHold("账号已在其他设备使用")
            FailureType.AuthClock -> stopOrHold("手机时间和服务器相差太多，校准时间后再连")
            FailureType.NodeFull -> stopOrHold("节点地址已用完")
            FailureType.AuthGroup -> stopOrHold("账号没有这个节点的权限")
            // Expiry retries at once and leaves the attempt counter untouched.
            FailureType.SessionExpired -> Decision.Retry(delayMs = 0, attempt = attempts)
            FailureType.ConnectKeyMismatch -> {
                // The first mismatch retries after 100 ms without advancing attempts; a second one
                // goes through nextRetry, so with attempts still at 0 it waits 1000 ms ±20%.
                val immediate = keyMismatches == 0
                keyMismatches++
                if (immediate) Decision.Retry(delayMs = 100, attempt = attempts) else nextRetry()
            }
            FailureType.ConnectAuthTimeout,
            FailureType.KeepAliveTimeout,
            FailureType.Net,
            FailureType.Internal -> nextRetry()
            // 端忙：不当账号问题（不 Stop），退避重连。
            FailureType.ServerBusy -> nextRetry()
        }
    }

    private fun stopOrHold(message: String): Decision {
        // Stop applies only when the user started this connection and it has never connected; an
        // auto-started or once-working connection holds 300000 ms (five minutes) and keeps going.
        return if (manual && !everConnected) Decision.Stop(message)
        else Decision.Hold(message, delayMs = 300000L)
    }

    private fun nextRetry(): Decision {
        // Delay uses the count before incrementing while the returned attempt is the count after,
        // so the first retry waits about 1000 ms and reports attempt 1.
        val delay = backoffDelay(attempts, random())
        attempts++
        return Decision.Retry(delayMs = delay, attempt = attempts)
    }

    // Clears backoff and probe memory but keeps everConnected, keyMismatches and tcpProbeUntilMs.
    fun reset() {
        attempts = 0
        mode = startMode
        // 换了网络，下一次进入探测时要重新测速
        lastNet = null
    }

    // 这次连接要不要先去测速（看 UDP/TCP 哪条通）。
    fun needsProbe(net: String): Boolean {
        if (!autoMode) return false
        // Probe when the network differs from the last probed one (always after reset, since
        // lastNet is null) or when TCP was chosen and its debounce has run out; UDP on the same
        // network is never re-probed.
        return net != lastNet || (mode == "tcp" && clock() >= tcpProbeUntilMs)
    }

    // 记录本次测速结果。选了 TCP 就在一段时间内同一网络不重测。
    fun recordChoice(net: String, chosen: String) {
        lastNet = net
        mode = chosen
        // Choosing UDP leaves the old deadline in place; it is only read while mode is tcp.
        if (chosen == "tcp") {
            tcpProbeUntilMs = clock() + TCP_REPROBE_DEBOUNCE_MS
        }
    }

    companion object {
        private const val BACKOFF_MAX_MS = 30000L
        private const val JITTER_PCT = 0.2
        private const val TCP_REPROBE_DEBOUNCE_MS = 600000L

        // 算重连要等多久；rnd 取 0..1 之间数，决定抖动方向。
        fun backoffDelay(n: Int, rnd: Double): Long {
            // Base doubles from 1000 ms and hits the 30000 ms cap at n=5 (32000); the n>=30 guard
            // keeps large counts off the shift, whose count Kotlin takes modulo 64.
            val base = if (n >= 30) BACKOFF_MAX_MS else minOf(1000L shl n, BACKOFF_MAX_MS)
            // The jitter factor runs from 0.8 at rnd 0 to 1.2 at rnd 1, so n=2 gives 3200..4800 ms
            // and a capped value can reach 36000 ms; rnd 0.5 gives the exact base.
            return (base * (1 + (2 * rnd - 1) * JITTER_PCT)).toLong()
        }

        // rounds 是每轮（按 100 个计）收到的个数；至少 3 轮且丢包率 ≥3% 时返回 true
        fun isLossExceeded(rounds: Collection<Int>): Boolean {
            if (rounds.size < 3) return false
            val denom = rounds.size * 100
            // Integer form of lost/total >= 3%: 97,97,97 loses 9 of 300, and 900 >= 900 is true;
            // 97,97,98 loses 8, and 800 < 900 is false.
            return (denom - rounds.sum()) * 100 >= denom * 3
        }

        // 自测：返回每条用例的 PASS/FAIL 结果
        fun runSelfTest(): List<String> {
            val out = mutableListOf<String>()
            // The clock lambdas read this variable, so assigning it moves time for every policy
            // built here.
            var now = 0L
            // A fixed random of 0.5 removes jitter, so expected delays are exact powers of two
            // times 1000 ms.
            fun policy(auto: Boolean = false, manual: Boolean = true, mode: String = "udp") =
                ReconnectPolicy(node = "a", autoMode = auto, startMode = mode, manual = manual,
                clock = { now }, random = { 0.5 })
            val fail = { t: FailureType -> SessionEnd(t, "x") }

            out.add(mark("解析 native 的返回", SessionEnd.parse("KeepAliveTimeout\t服务器没回应") == SessionEnd(FailureType.KeepAliveTimeout, "服务器没回应")))
            out.add(mark("没见过的类型按 Internal", SessionEnd.parse("别的") == SessionEnd(FailureType.Internal, "别的")))

            out.add(mark("用户断开就停", policy().onFailure(fail(FailureType.Stopped), 120000) is Decision.Stop))
            // 端忙不是账号问题：要退避重连，不能 Stop。
            val busy = policy().onFailure(fail(FailureType.ServerBusy), 0)
            out.add(mark("验证端忙：退避重连，不当账号问题",
                busy is Decision.Retry &&
                SessionEnd.parse("ServerBusy\tauth rejected: r=busy").type == FailureType.ServerBusy))
            out.add(mark("解析公钥不对", SessionEnd.parse("ConnectKeyMismatch\tx").type == FailureType.ConnectKeyMismatch))
            val pk = policy()
            val k1 = pk.onFailure(fail(FailureType.ConnectKeyMismatch), 0)
            val k2 = pk.onFailure(fail(FailureType.ConnectKeyMismatch), 0)
            out.add(mark("公钥不对：第一次马上重连，再来按普通失败退避",
                (k1 as? Decision.Retry)?.delayMs == 100L && k2 is Decision.Retry && k2.delayMs >= 800))

            for (t in listOf(FailureType.AuthPassword, FailureType.AuthForbidden,
                FailureType.AuthMembership, FailureType.AuthLimit, FailureType.AuthClock)) {
                out.add(mark(t.toString() + "：手动连接从没连上，回到未连接",
                    policy().onFailure(fail(t), 0) is Decision.Stop))
                val everUp = policy()
                everUp.onFailure(fail(FailureType.KeepAliveTimeout), 120000)
                out.add(mark(t.toString() + "：连上过，拦着不放行",
                    everUp.onFailure(fail(t), 0) is Decision.Hold))
                out.add(mark(t.toString() + "：开机自动恢复，拦着不放行",
                    policy(manual = false).onFailure(fail(t), 0) is Decision.Hold))
            }
            out.add(mark("账号问题 5 分钟再试",
                policy(manual = false).onFailure(fail(FailureType.AuthMembership), 0).let { (it as Decision.Hold).delayMs == 300000L }))

            val flaky = policy()
            val kinds = listOf(FailureType.ConnectAuthTimeout, FailureType.KeepAliveTimeout,
                FailureType.Net, FailureType.Internal)
            // Cycles through the four transient types; all twenty calls must keep retrying.
            val anyRetry = (1..20).all { flaky.onFailure(fail(kinds[it % kinds.size]), 0) is Decision.Retry }
            out.add(mark("握手超时、保活超时、网络错误都重连，不换节点",
                anyRetry && flaky.node == "a"))
            for (t in listOf(FailureType.NodeFull, FailureType.AuthGroup)) {
                out.add(mark(t.toString() + "：手动连接从没连上，回到未连接",
                    policy().onFailure(fail(t), 0) is Decision.Stop))
                val everUp = policy()
                everUp.onFailure(fail(FailureType.KeepAliveTimeout), 120000)
                out.add(mark(t.toString() + "：连上过，拦着不放行，不换节点",
                    everUp.onFailure(fail(t), 0) is Decision.Hold))
                out.add(mark(t.toString() + "：开机自动恢复，拦着不放行",
                    policy(manual = false).onFailure(fail(t), 0) is Decision.Hold))
            }
            out.add(mark("到期马上重连", policy().onFailure(fail(FailureType.SessionExpired), 120000).let { (it as Decision.Retry).delayMs == 0L }))

            val neverUp = policy()
            val tryForever = (1..200).all { neverUp.onFailure(fail(FailureType.Net), 0) is Decision.Retry }
            out.add(mark("从没连上过：断网也不放弃", tryForever))

            val everUp = policy()
            val delays = mutableListOf<Long>()
            // The 120000 ms session resets attempts first, so the sequence begins at 1000 ms and
            // grows 2000, 4000, 8000, 16000, then stays at 30000.
            delays.add((everUp.onFailure(fail(FailureType.KeepAliveTimeout), 120000) as Decision.Retry).delayMs)
            for (i in 1..200) {
                delays.add((everUp.onFailure(fail(FailureType.Net), 0) as Decision.Retry).delayMs)
            }
            out.add(mark("连上过：断网也不放弃", delays.size == 201))
            out.add(mark("退避 1 2 4 8 16 30 30…", delays.take(8) == listOf(1000L, 2000L, 4000L, 8000L, 16000L, 30000L, 30000L, 30000L) && delays.last() == 30000L))
            out.add(mark("退避抖动 ±20%", backoffDelay(0, 0.0) == 800L && backoffDelay(0, 1.0) == 1200L && backoffDelay(40, 1.0) == 36000L))

            val keepUp = policy()
            keepUp.onFailure(fail(FailureType.Net), 0)
            keepUp.onFailure(fail(FailureType.Net), 0)
            // Two Net failures raise attempts to 2; 60000 ms connected resets it, so this retry
            // reports attempt 1.
            out.add(mark("稳定跑过 1 分钟后重新计数", keepUp.onFailure(fail(FailureType.KeepAliveTimeout), 60000).let { (it as Decision.Retry).attempt == 1 }))
            val quick = policy()
            quick.onFailure(fail(FailureType.KeepAliveTimeout), 120000)
            // 5000 ms is under a minute, so the count from the first failure carries on to attempt
            // 2.
            out.add(mark("连上不到 1 分钟不清零", (quick.onFailure(fail(FailureType.KeepAliveTimeout), 5000) as Decision.Retry).attempt == 2))

            // 自动模式：断线只重连，不换传输模式。
            val autoPol = ReconnectPolicy("a", autoMode = true, startMode = "udp",
                clock = { now }, random = { 0.5 })
            autoPol.recordChoice("w1", "udp")
            repeat(10) { i -> autoPol.onFailure(fail(if ((i % 2) == 0) FailureType.Net else FailureType.KeepAliveTimeout), 0) }
            out.add(mark("自动：UDP 连续失败也不换 TCP", autoPol.mode == "udp" && !autoPol.needsProbe("w1")))
            // UDP 握手超时也不换 TCP
            val udpBlock = ReconnectPolicy("a", autoMode = true, startMode = "udp",
                clock = { now }, random = { 0.5 })
            repeat(4) { udpBlock.onFailure(fail(FailureType.ConnectAuthTimeout), 0) }
            out.add(mark("自动：UDP 握手超时也不换 TCP", udpBlock.mode == "udp"))

            // 手动指定传输模式：失败也不切换。
            val fixUdp = ReconnectPolicy("a", autoMode = false, startMode = "udp",
                clock = { now }, random = { 0.5 })
            repeat(5) { fixUdp.onFailure(fail(FailureType.Net), 0) }
            out.add(mark("手动选 UDP：不换传输", fixUdp.mode == "udp"))
            val fixTcp = ReconnectPolicy("a", autoMode = false, startMode = "tcp",
                clock = { now }, random = { 0.5 })
            repeat(5) { fixTcp.onFailure(fail(FailureType.Net), 0) }
            out.add(mark("手动选 TCP：不换传输", fixTcp.mode == "tcp"))

            // 自动模式第一次要测速。
            now = 0L
            val probePol = ReconnectPolicy("a", autoMode = true, clock = { now }, random = { 0.5 })
            out.add(mark("自动：第一次要测速", probePol.needsProbe("w1")))
            probePol.recordChoice("w1", "udp")
            out.add(mark("自动：同一网络走 UDP 不重测", !probePol.needsProbe("w1")))
            out.add(mark("自动：换网络要重测", probePol.needsProbe("c1")))
            probePol.recordChoice("w1", "tcp")
            out.add(mark("测速选了 TCP：同一网络 10 分钟内不重测",
                probePol.mode == "tcp" && !probePol.needsProbe("w1")))
            // The TCP choice at time 0 set the deadline to 600000; reaching exactly that counts as
            // expired because the check uses >=.
            now = TCP_REPROBE_DEBOUNCE_MS
            out.add(mark("测速选了 TCP：过 10 分钟的下次连接再给 UDP 机会", probePol.needsProbe("w1")))
            probePol.recordChoice("w1", "udp")
            out.add(mark("测速说 UDP 通就回 UDP", probePol.mode == "udp" && !probePol.needsProbe("w1")))
            out.add(mark("手动模式从不测速", !ReconnectPolicy("a", autoMode = false, clock = { now }, random = { 0.5 }).needsProbe("w1")))
            // Restores time so the later policies start from zero.
            now = 0L

            // 换网络后 reset：退避重新计数。
            var netPol = policy()
            repeat(4) { netPol.onFailure(fail(FailureType.Net), 0) }
            netPol.reset()
            val afterBack = netPol.onFailure(fail(FailureType.Net), 0) as Decision.Retry
            // After four failures the next delay would be 16000 ms; reset brings it back to 1000
            // ms.
            out.add(mark("换网络后：退避重新开始", afterBack.delayMs == 1000L))

            // 测速选了 TCP 后换网络：reset 回到 UDP，要重新测速
            val pingPol = ReconnectPolicy("a", autoMode = true, clock = { now }, random = { 0.5 })
            pingPol.recordChoice("c1", "tcp")
            // reset returns mode to the default startMode udp and nulls lastNet, so the same
            // network c1 is probed again.
            pingPol.reset()
            out.add(mark("换网络后：之前测出的 TCP 不算数，回到 UDP 并重新测速",
                pingPol.mode == "udp" && pingPol.needsProbe("c1")))
            val manualTcp = ReconnectPolicy("a", autoMode = false, startMode = "tcp",
                clock = { now }, random = { 0.5 })
            manualTcp.reset()
            out.add(mark("手动选 TCP：换网络后还是 TCP", manualTcp.mode == "tcp"))

            out.add(mark("丢包：不够 3 轮不判断", !isLossExceeded(listOf(50, 50))))
            out.add(mark("丢包：3 轮丢 8 个（2.7%）不换", !isLossExceeded(listOf(97, 97, 98))))
            out.add(mark("丢包：3 轮丢 9 个（3%）换", isLossExceeded(listOf(97, 97, 97))))

            return out
        }

        /**
         * Each result line starts with a fixed-width PASS or FAIL tag.
         */
        private fun mark(name: String, ok: Boolean) = (if (ok) "PASS  " else "FAIL  ") + "重连策略：" + name
    }
}
