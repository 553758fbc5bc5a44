/*
 * For a failed user-info request, ends any pending expiry check and clears the cached session and
 * the live user info. It then passes the error on with ExpiredStopAction as its action.
 */
package com.welmetec.lordezo.ui.fragment.main

import com.welmetec.lordezo.app.ext.handleFragmentApiError
import com.welmetec.lordezo.app.util.CacheUtil
import me.hgj.jetpackmvvm.network.AppException

internal class UserInfoErrorObserver(private val fragment: HomeFragment) : (AppException) -> Unit {
    override fun invoke(exception: AppException) {
        fragment.isCheckingExpiry = false
        CacheUtil.clearUserSession()
        fragment.appViewModel.userinfo.value = null
        fragment.handleFragmentApiError(exception, false, ExpiredStopAction(fragment))
    }
}
