/*
 * Starts a user-info refresh when the status says VIP expired, unless an expiry dialog is showing
 * or a check is already pending.
 */
package com.welmetec.lordezo.ui.fragment.main

import com.welmetec.lordezo.app.util.UserStatus

internal class ExpiryCheckAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        if (UserStatus.isVipExpired && !fragment.isExpiredDialogShowing && !fragment.isCheckingExpiry) {
            // Set before the request so repeated calls send no duplicates; UserInfoObserver and
            // UserInfoErrorObserver clear it again.
            fragment.isCheckingExpiry = true
            fragment.requestUserInfoViewModel.getUserInfo(false)
        }
    }
}
