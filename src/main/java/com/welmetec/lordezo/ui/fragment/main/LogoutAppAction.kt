/*
 * Exits the app and relaunches it, first stopping the VPN service when one is running.
 */
package com.welmetec.lordezo.ui.fragment.main

import com.welmetec.lordezo.XApplication
import com.welmetec.lordezo.app.util.CacheUtil
import com.blankj.utilcode.util.c_2
import com.umeng.analytics.MobclickAgent

internal class LogoutAppAction(
    private val vpnRunning: Boolean,
    private val fragment: HomeFragment
) {
    fun invoke() {
        if (vpnRunning) {
            // finishApp is set before the stop and checked again after the 1500 ms delay, so
            // clearing it in the meantime cancels the exit.
            fragment.appViewModel.finishApp = true
            com.welmetec.lordezo.vpn.util.Utils.stopVService(XApplication.appContext())
            // If the view is already null, the safe call skips the posting, and no exit happens on
            // this path.
            fragment.view?.postDelayed({
                if (fragment.appViewModel.finishApp) {
                    CacheUtil.setRelaunch(true)
                    MobclickAgent.onKillProcess(XApplication.appContext())
                    fragment.requireActivity().finish()
                    c_2.e(true)
                    fragment.relaunchApp()
                }
            }, 1500)
        } else {
            // Runs the same exit sequence as the delayed branch, but at once.
            CacheUtil.setRelaunch(true)
            MobclickAgent.onKillProcess(XApplication.appContext())
            fragment.requireActivity().finish()
            c_2.e(true)
            fragment.relaunchApp()
        }
    }
}
