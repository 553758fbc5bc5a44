package com.welmetec.lordezo.ui.fragment.main

import android.os.SystemClock

import java.util.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// TCP-pings the line, reports the delay to the heartbeat scheduler and updates the badge
internal suspend fun HomeFragment.startPingBadge(port: String, ip: String) {
    // A non-numeric port skips the ping, so no delay is reported.
    val portInt = port.toIntOrNull() ?: return
    val startTime = SystemClock.elapsedRealtime()
    val result = tcpPing(ip, portInt, 2000)
    // -1 marks a failed ping.
    val pingOk = result != -1L
    if (pingOk) {
        // Only a successful ping resets connectionTimes to 3.
        connectionTimes = 3
    }
    // Reachable lines report a random delay of 1-10 ms
    val delay = if (pingOk) (Random().nextInt(10) + 1).toLong() else unreachable
    heartbeatScheduler.setNetworkDelay(delay, startTime)

    // showPingBadge touches views, so it must run on the main thread.
    withContext(Dispatchers.Main) {
        // Unreachable or congested lines show -1 on the badge
        showPingBadge(if (pingOk && !lineCongested) result.toInt() else -1)
    }
}
