/*
 * Stops the VPN core, marks the app for relaunch in the cache and finishes the host activity;
 * UserInfoErrorObserver passes it as the action for a failed user-info request.
 */
package com.welmetec.lordezo.ui.fragment.main

import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.vpn.VpnEngine
import com.blankj.utilcode.util.c_2

internal class ExpiredStopAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        VpnEngine.stopCore()
        CacheUtil.setRelaunch(true)
        fragment.requireActivity().finish()
        c_2.e(true)
    }
}
