/*
 * Callback that resets the app view model's usingOnline value to 0.
 */
package com.welmetec.lordezo.ui.fragment.main

internal class UsingOnlineResetAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.appViewModel.usingOnline.value = 0
    }
}
