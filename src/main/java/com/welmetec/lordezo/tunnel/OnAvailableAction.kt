/*
 * Adds a network to the service's network map under its toString() key, leaving an existing
 * entry's flag untouched.
 */
package com.welmetec.lordezo.tunnel

import android.net.Network

/** 新出现的网络先记为未验证 */
internal class OnAvailableAction(private val service: XcVpnService, private val network: Network) : () -> Unit {
        override fun invoke() {
            if (network.toString() !in XcVpnService.getNetworkMap(service)) XcVpnService.getNetworkMap(service)[network.toString()] = false
        }
    }
