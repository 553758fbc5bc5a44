/*
 * Adapts HomeFragment.backgroundHeartbeat into a no-argument callback that can be passed around.
 */
package com.welmetec.lordezo.ui.fragment.main

internal class BackgroundHeartbeatAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.backgroundHeartbeat()
    }
}
