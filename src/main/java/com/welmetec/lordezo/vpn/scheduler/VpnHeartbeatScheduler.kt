/*
 * Runs a once-per-second loop on the main looper that formats the connection's elapsed time, fires
 * heartbeat callbacks and decides when to request a node switch. start posts a single runnable and
 * ignores later calls until stop removes it. Delay measurements arriving through setNetworkDelay
 * can trigger a switch when the node is unreachable. Those switches are limited by a retry budget
 * and by a cooldown after each switch, while periodic switches follow the cached reconnect
 * interval. Each switch request goes to the foreground or background callback depending on
 * isForeground.
 */
package com.welmetec.lordezo.vpn.scheduler

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.welmetec.lordezo.app.util.CacheUtil
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean

class VpnHeartbeatScheduler(
    private val isForeground: () -> Boolean,
    private val isVpnRunning: () -> Boolean,
    private val onDurationChanged: (String) -> Unit,
    private val onHeartbeat: () -> Unit,
    private val onForegroundSwitchRequired: () -> Unit,
    private val onBackgroundSwitchRequired: () -> Unit,
    private val onOnlineCountReset: () -> Unit,
    private val autoSwitchOnUnreachable: Boolean = true,
    private val onTick: () -> Unit = {},
) {
    private var stopHeart = false

    private val handler = Handler(Looper.getMainLooper())
    private val accountValid = AtomicBoolean(false)

    private var runnable: Runnable? = null
    var connectTime = 0L
        private set
    // Elapsed seconds, updated only while in the foreground. The periodic-switch check reads this
    // value, so in the background it keeps the last foreground value.
    private var switchTime = 0L
    @Volatile private var delay = 1L
    // The number of unreachable-triggered switches left. Any reachable measurement resets it to 3.
    @Volatile private var connectionTimes = 3
    @Volatile private var lastSwitchAt = 0L
    // False from the moment a switch starts until a measurement taken after that switch arrives.
    @Volatile private var freshDelaySinceSwitch = true

    fun start(startTime: Long = connectTime) {
        // Stops a second runnable from being posted, which would double the tick rate.
        if (runnable != null) return
        // Passing 0 keeps the previous connectTime.
        if (startTime != 0L) {
            connectTime = startTime
        }
        runnable = HeartbeatRunnable()
        handler.postDelayed(runnable!!, 0)
    }

    fun stop() {
        onOnlineCountReset()
        runnable?.let { handler.removeCallbacks(it) }
        runnable = null
    }

    fun markConnected() {
        connectTime = Calendar.getInstance().timeInMillis
        start(connectTime)
    }

    fun setNetworkDelay(value: Long, measureStartedAt: Long = SystemClock.elapsedRealtime()) {
        // Ignore measurements that began before the latest switch
        if (measureStartedAt < lastSwitchAt) return
        delay = value
        freshDelaySinceSwitch = true
        // Repeated UNREACHABLE values leave the retry budget where it is, so it keeps running
        // down.
        if (value != UNREACHABLE) {
            connectionTimes = 3
        }
    }

    fun notifySwitchStarted() {
        lastSwitchAt = SystemClock.elapsedRealtime()
        freshDelaySinceSwitch = false
    }

    fun setStopHeart(value: Boolean) {
        stopHeart = value
    }

    fun setAccountValid(value: Boolean) {
        accountValid.set(value)
    }

    // At least 5 s must pass since the last switch. After that, the switch is ready as soon as a
    // fresh delay arrives, or at 20 s regardless. For example, at 7 s with no fresh delay it is
    // not ready, but with a fresh delay it is.
    private fun isSwitchResultReady(): Boolean {
        val elapsed = SystemClock.elapsedRealtime() - lastSwitchAt
        return elapsed >= SWITCH_COOLDOWN_MS &&
            (freshDelaySinceSwitch || elapsed >= SWITCH_RESULT_TIMEOUT_MS)
    }

    private fun requestSwitch() {
        notifySwitchStarted()
        if (isForeground()) {
            onForegroundSwitchRequired()
        } else {
            onBackgroundSwitchRequired()
        }
    }

    private fun convertTwoDigit(value: Int): String {
        return if (value < 10) "0$value" else value.toString()
    }

    private inner class HeartbeatRunnable : Runnable {
        @SuppressLint("SuspiciousIndentation")
        override fun run() {
            onTick()
            val timeInMillis = Calendar.getInstance().timeInMillis - connectTime
            // This gives the second within the minute plus one, in the range 1 to 60. For example,
            // 14_500 ms gives 14 % 60 + 1 = 15, so heartbeats fire at elapsed seconds 14, 29 and
            // 44 of each minute.
            val time = (timeInMillis / 1000).toInt() % 60 + 1
            val secs = convertTwoDigit((timeInMillis / 1000).toInt() % 60)
            val minute = convertTwoDigit((timeInMillis / 60000 % 60).toInt())
            // Hours are taken modulo 24, so the display starts again at 00 after 24 hours.
            val hour = convertTwoDigit((timeInMillis / 3600000 % 24).toInt())
            val duration = "$hour:  $minute:  $secs"

            if (isForeground()) {
                onDurationChanged(duration)
                switchTime = timeInMillis / 1000
            }

            if ((time == 15 || time == 30 || time == 45) && !stopHeart) {
                onHeartbeat()
            }

            // While the account is invalid or the heartbeat is stopped, the loop keeps ticking,
            // but no switch is considered.
            if (!accountValid.get() || stopHeart) {
                handler.postDelayed(this, 1000)
                return
            }

            if (
                autoSwitchOnUnreachable &&
                delay == UNREACHABLE &&
                CacheUtil.isAutoReconnecting() &&
                connectionTimes > 0
            ) {
                // While the cooldown has not passed, nothing happens on this tick, and the
                // periodic branch is skipped too.
                if (isSwitchResultReady()) {
                    connectionTimes--
                    requestSwitch()
                }
            } else if (
                CacheUtil.getReconnectNum() != 0 &&
                switchTime != 0L &&
                switchTime.toInt() % (CacheUtil.getReconnectNum() * 60) == 0 &&
                SystemClock.elapsedRealtime() - lastSwitchAt >= PERIODIC_MIN_INTERVAL_MS &&
                isVpnRunning()
            ) {
                requestSwitch()
            }

            // The loop reschedules itself every tick until stop removes it.
            handler.postDelayed(this, 1000)
        }
    }

    companion object {
        // Delay value reported for an unreachable node
        const val UNREACHABLE = 9999L
        private const val SWITCH_COOLDOWN_MS = 5_000L
        private const val PERIODIC_MIN_INTERVAL_MS = 60_000L
        private const val SWITCH_RESULT_TIMEOUT_MS = 20_000L
    }
}
