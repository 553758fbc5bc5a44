/*
 * Routes a failed line-detail request by error code: -27 and -4 go to their own fragment handlers,
 * and every other code shows the standard API error.
 */
package com.welmetec.lordezo.ui.fragment.main

import com.welmetec.lordezo.app.ext.showFragmentApiError
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.network.Error

internal class IpLinesErrorObserver(private val fragment: HomeFragment) : (AppException) -> Unit {
    override fun invoke(exception: AppException) {
        // Cleared first, so a pending switch reset never survives a failed request.
        fragment.pendingSwitchReset = false
        when (exception.errCode) {
            -27 -> {
                fragment.userNotVerified()
            }

            -4 -> {
                fragment.userTimeExpiredAndStopVpn()
            }

            else -> {
                // Timeout and network errors leave the heartbeat running; any other code stops it
                // in both the fragment and the scheduler.
                if (!(Error.TIMEOUT_ERROR.key == exception.errCode || Error.NETWORK_ERROR.key == exception.errCode)) {
                    fragment.stopHeart = true
                    fragment.heartbeatScheduler.setStopHeart(true)
                }
                // The attached action navigates only for error code 1004003007.
                fragment.showFragmentApiError(
                    exception,
                    actions = VerifiedNavigationAction(exception, fragment)
                )
            }
        }
    }
}
