/*
 * Error-dialog action bound to one exception: it navigates to the verified-user screen only when
 * the error code is 1004003007 and otherwise does nothing.
 */
package com.welmetec.lordezo.ui.fragment.main

import com.welmetec.lordezo.R
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.network.AppException

internal class VerifiedNavigationAction(
    private val exception: AppException,
    private val fragment: HomeFragment
) : () -> Unit {
    override fun invoke() {
        if (exception.errCode == 1004003007) {
            fragment.nav().navigateAction(R.id.action_to_verifiedUserFragment)
        }
    }
}
