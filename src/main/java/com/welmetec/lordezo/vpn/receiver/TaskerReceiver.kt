/*
 * Starts or stops the VPN from a broadcast whose bundle holds a switch flag and a guid. A guid
 * other than "Default" is written to multi-process storage as the selected server before the
 * engine starts.
 */
package com.welmetec.lordezo.vpn.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.welmetec.lordezo.vpn.VpnEngine
import com.welmetec.lordezo.vpn.util.Utils
import com.tencent.mmkv.MMKV

class TaskerReceiver : BroadcastReceiver() {

    private val mainStorage: MMKV? by lazy { MMKV.mmkvWithID("YIJIASU_MAIN", MMKV.MULTI_PROCESS_MODE) }

    override fun onReceive(context: Context, intent: Intent?) {
        try {
            val bundle = intent?.getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE")
            val isStart = bundle?.getBoolean("tasker_extra_bundle_switch", false)
            val guid = bundle?.getString("tasker_extra_bundle_guid", "")
            // Returns with no action when the intent, bundle, flag or guid is missing, or the guid
            // is empty.
            if (isStart == null || guid == null || TextUtils.isEmpty(guid)) return
            if (isStart) {
                if (guid == "Default") {
                    Utils.startVServiceFromToggle(context)
                } else {
                    // Written before VpnEngine.start is called.
                    mainStorage?.encode("YIJIASU_SELECTED_SERVER", guid)
                    VpnEngine.start(context)
                }
            } else {
                Utils.stopVService(context)
            }
        } catch (e: Exception) {
            // Any failure is only logged, so the broadcast never throws.
            e.printStackTrace()
        }
    }
}
