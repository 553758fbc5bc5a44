/*
 * Handles a connect request: if the running-state provider reports a running state, it asks the
 * engine to switch node. Otherwise it either hands a VPN permission intent to the caller or starts
 * the engine. Both starting and switching need a non-expired VIP status and a stored, non-empty
 * selected server, and silently do nothing without them.
 */
package com.welmetec.lordezo.vpn.scheduler

import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.util.Log
import com.welmetec.lordezo.XApplication
import com.welmetec.lordezo.app.util.UserStatus
import com.welmetec.lordezo.vpn.VpnEngine
import com.welmetec.lordezo.vpn.util.Utils
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent

class VpnConnectionController(
    private val context: Context,
    private val runningStateProvider: () -> Int?,
    private val onPrepareRequired: (Intent) -> Unit,
    private val onConnecting: () -> Unit,
    private val onStartHeartbeat: () -> Unit,
) {
    /**
     * Both stores are opened lazily in MMKV multi-process mode, so they can be shared with other
     * processes of the app.
     */
    private val mainStorage by lazy { MMKV.mmkvWithID("YIJIASU_MAIN", MMKV.MULTI_PROCESS_MODE) }
    private val settingsStorage by lazy {
        MMKV.mmkvWithID("YIJIASU_SETTING", MMKV.MULTI_PROCESS_MODE)
    }

    fun startOrSwitch() {
        MobclickAgent.onEvent(context, "event_connect_start")
        if (isRunning()) {
            Log.e("switchV2Ray ", "switchV2Ray")
            switchPoint()
        } else {
            // With no stored mode, the VPN permission path is taken.
            val mode = settingsStorage?.decodeString("pref_mode") ?: "VPN"
            if (mode == "VPN") {
                // VpnService.prepare returns null once the user has granted VPN permission.
                // Otherwise the returned intent goes to the caller, and this branch does not call
                // start itself.
                val intent = VpnService.prepare(XApplication.getAppContext())
                if (intent == null) {
                    start()
                } else {
                    onPrepareRequired(intent)
                }
            } else {
                // In any mode other than VPN, no permission is requested and the heartbeat
                // callback fires before start.
                onStartHeartbeat()
                start()
            }
        }
    }

    fun start() {
        // If the VIP status has expired or no server is selected, nothing happens, and
        // onConnecting is never invoked.
        if (!UserStatus.instance.isVipExpired) {
            val serverId = mainStorage?.decodeString("YIJIASU_SELECTED_SERVER")
            if (serverId.isNullOrEmpty()) {
                return
            }
            onConnecting()
            VpnEngine.start(XApplication.getAppContext())
        }
    }

    fun switchPoint() {
        if (!UserStatus.instance.isVipExpired) {
            val serverId = mainStorage?.decodeString("YIJIASU_SELECTED_SERVER")
            if (serverId.isNullOrEmpty()) {
                return
            }
            VpnEngine.switchNode()
        }
    }

    fun stop() {
        Utils.stopVService(XApplication.getAppContext())
    }

    fun isRunning(): Boolean {
        val state = runningStateProvider()
        // Only a state of 31 or 11 counts as running. A null state from the provider, or any other
        // value, does not.
        return state == 31 || state == 11
    }
}
