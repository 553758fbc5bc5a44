package com.welmetec.lordezo.app.util

import com.tencent.mmkv.MMKV

/**
 * 服务端下发的不走加速的金融类应用包名（base info 的 finance_bypass_pkgs），存于 YIJIASU_SETTING 供 VPN 服务读取。
 */
object FinanceAppBypass {
    private val kv: MMKV by lazy { MMKV.mmkvWithID("YIJIASU_SETTING", MMKV.MULTI_PROCESS_MODE) }

    fun saveBypassPackages(packages: String?) {
        kv.encode("finance_bypass_pkgs", packages.orEmpty())
    }
}
