/*
 * True only when the app view model's isRunning value is 31 or 11; a null value counts as not
 * running.
 */
package com.welmetec.lordezo.ui.fragment.main

internal class RunningStateCheck(private val fragment: HomeFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        return fragment.appViewModel.isRunning.value == 31 ||
            fragment.appViewModel.isRunning.value == 11
    }
}
