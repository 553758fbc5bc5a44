/*
 * Wraps a NetworkCapabilities snapshot as a function that passes it to a NetworkState's
 * updateCapabilities when invoked.
 */
package com.welmetec.lordezo.tunnel

import android.net.NetworkCapabilities

internal class ApplyCapabilitiesAction(private val caps: NetworkCapabilities) : (XcVpnService.NetworkState) -> Unit {
        override fun invoke(ns: XcVpnService.NetworkState) {
            ns.updateCapabilities(caps)
        }
    }
