/*
 * Puts the home screen into its connecting state. It needs the fragment's view to exist, because
 * view!! throws otherwise.
 */
package com.welmetec.lordezo.ui.fragment.main

import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.view.ProgressWheel

/** Spins the progress wheel and shows the connecting status. */
internal class VpnConnectingStatus(
    private val homeFragment: HomeFragment,
) : () -> Unit {
    override fun invoke() {
        val progressWheel = homeFragment.view!!.findViewById<ProgressWheel>(R.id.progressWheel)
        // Repeated calls reach startSpinning only while the wheel is stopped.
        if (!progressWheel.isSpinning) {
            progressWheel.startSpinning()
        }
        homeFragment.setStatus("CONNECTING")
    }
}
