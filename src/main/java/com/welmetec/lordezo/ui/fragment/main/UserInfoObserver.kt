/*
 * Caches and publishes fresh user info. If the response answers a pending expiry check, it clears
 * the check flag and stops the VPN when the status says expired.
 */
package com.welmetec.lordezo.ui.fragment.main

import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.app.util.UserStatus
import com.welmetec.lordezo.data.bean.UserInfo

internal class UserInfoObserver(private val fragment: HomeFragment) : (UserInfo) -> Unit {
    override fun invoke(data: UserInfo) {
        CacheUtil.setUserInfo(data)
        fragment.appViewModel.userinfo.value = data
        if (fragment.isCheckingExpiry) {
            fragment.isCheckingExpiry = false
            if (UserStatus.isVipExpired) {
                fragment.userTimeExpiredAndStopVpn()
            }
        }
    }
}
