/*
 * Wraps HomeFragment.startHeartbeat in a no-argument function object, so it can be passed as a
 * callback.
 */
package com.welmetec.lordezo.ui.fragment.main

/** Starts the fragment's heartbeat. */
internal class VpnConnectedHeartbeat(
    private val homeFragment: HomeFragment,
) : () -> Unit {
    override fun invoke() {
        homeFragment.startHeartbeat()
    }
}
