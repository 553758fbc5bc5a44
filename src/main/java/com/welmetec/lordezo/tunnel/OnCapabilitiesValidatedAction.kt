/*
 * Writes the validation flag under the network's toString() key, adding or overwriting the entry
 * regardless of its earlier value.
 */
package com.welmetec.lordezo.tunnel

import android.net.Network

/** 记录网络当前是否已验证 */
internal class OnCapabilitiesValidatedAction(private val service: XcVpnService, private val network: Network, private val validated: Boolean) : () -> Unit {
        override fun invoke() {
            XcVpnService.getNetworkMap(service)[network.toString()] = validated
        }
    }
