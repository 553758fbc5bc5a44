/*
 * Applies whichever of the captured capabilities and link properties are non-null to a
 * NetworkState, skipping any update whose source is null.
 */
package com.welmetec.lordezo.tunnel

import android.net.LinkProperties
import android.net.NetworkCapabilities

internal class LanSeedApply(private val caps: NetworkCapabilities?, private val lp: LinkProperties?) : (XcVpnService.NetworkState) -> Unit {
        override fun invoke(ns: XcVpnService.NetworkState) {
            caps?.let { ns.updateCapabilities(it) }
            lp?.let { ns.updateDnsServers(it) }
        }
    }
