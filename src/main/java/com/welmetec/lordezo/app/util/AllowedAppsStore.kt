/*
 * Reads and writes two keys in the multi-process MMKV store YIJIASU_SETTING: the chosen-apps flag
 * and the comma-separated package list. The store opens lazily on first use. An absent flag reads
 * as false, and an absent list reads as an empty string.
 */
package com.welmetec.lordezo.app.util

import com.tencent.mmkv.MMKV

/**
 * “指定应用走加速”的开关与应用包名（逗号分隔），存于多进程共享的 YIJIASU_SETTING，供 VPN 服务读取。
 */
object AllowedAppsStore {
    private val kv: MMKV by lazy { MMKV.mmkvWithID("YIJIASU_SETTING", MMKV.MULTI_PROCESS_MODE) }

    fun getSelectAppEnabled(): Boolean = kv.decodeBool("select_app_enabled", false)

    fun setSelectAppEnabled(enabled: Boolean) {
        kv.encode("select_app_enabled", enabled)
    }

    fun getAllowedPackages(): String = kv.decodeString("allowed_packages", "") ?: ""

    fun setAllowedPackages(packages: String) {
        kv.encode("allowed_packages", packages)
    }
}
