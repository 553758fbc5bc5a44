/*
 * Protects probe sockets through the running VPN service, returns true when none runs, and
 * forwards native logs to TunnelBus.
 */
package com.welmetec.lordezo.tunnel

import com.lordezo.tunneldemo.XcNative

class ProbeCallback : XcNative.Callback {
    override fun protect(fd: Int): Boolean =
        XcVpnService.currentInstance()?.protect(fd) ?: true

    override fun log(msg: String) {
        TunnelBus.appendLog(msg)
    }
}
