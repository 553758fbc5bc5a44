package com.welmetec.lordezo.ui.fragment.main

import android.content.Intent

/** Launches the given intent for a result with request code 0. */
internal class VpnIntentLauncher(
    private val homeFragment: HomeFragment,
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        // The result comes back to this fragment's onActivityResult with request code 0.
        homeFragment.startActivityForResult(intent, 0)
    }
}
