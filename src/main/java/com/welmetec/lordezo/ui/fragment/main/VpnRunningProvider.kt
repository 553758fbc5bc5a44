package com.welmetec.lordezo.ui.fragment.main

/** Reports the running state held by the app view model. */
internal class VpnRunningProvider(
    private val homeFragment: HomeFragment,
) : () -> Int? {
    /**
     * Null until the running state has been set.
     */
    override fun invoke(): Int? = homeFragment.appViewModel.isRunning.value
}
