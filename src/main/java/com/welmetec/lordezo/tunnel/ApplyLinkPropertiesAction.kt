/*
 * Wraps LinkProperties as a function that hands them to a NetworkState's updateDnsServers when
 * invoked.
 */
package com.welmetec.lordezo.tunnel

import android.net.LinkProperties

internal class ApplyLinkPropertiesAction(private val lp: LinkProperties) : (XcVpnService.NetworkState) -> Unit {
        override fun invoke(ns: XcVpnService.NetworkState) {
            ns.updateDnsServers(lp)
        }
    }
