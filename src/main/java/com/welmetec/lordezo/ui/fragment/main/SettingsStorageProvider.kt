/*
 * Returns the multi-process MMKV store named YIJIASU_SETTING, opened by ID on each call.
 */
package com.welmetec.lordezo.ui.fragment.main

import com.tencent.mmkv.MMKV

internal object SettingsStorageProvider : () -> MMKV {
    override fun invoke(): MMKV =
        MMKV.mmkvWithID("YIJIASU_SETTING", MMKV.MULTI_PROCESS_MODE)
}
