/*
 * Suspending call that asks the check-status view model to log out the given device with the
 * fragment's stored password.
 */
package com.welmetec.lordezo.ui.fragment.main

internal class LogoutDirectAction(
    private val fragment: HomeFragment,
    private val deviceId: String
) {
    suspend operator fun invoke(): Boolean {
        return fragment.requestCheckStatusViewModel.logoutDirect(deviceId, fragment.myPassword)
    }
}
