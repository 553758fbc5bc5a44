/*
 * Removes the network's toString() key from the service's map and calls setNetInterrupted with
 * true, even when no entry existed.
 */
package com.welmetec.lordezo.tunnel

import android.net.Network

/** 网络丢失：移除该网络并标记断网 */
internal class OnLostAction(private val service: XcVpnService, private val network: Network) : () -> Unit {
        override fun invoke() {
            XcVpnService.getNetworkMap(service).remove(network.toString())
            XcVpnService.setNetInterrupted(service, true)
        }
    }
