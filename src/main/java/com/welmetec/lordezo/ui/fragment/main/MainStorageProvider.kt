/*
 * Returns the multi-process MMKV store named YIJIASU_MAIN, opened by ID on each call.
 */
package com.welmetec.lordezo.ui.fragment.main

import com.tencent.mmkv.MMKV

internal object MainStorageProvider : () -> MMKV {
    override fun invoke(): MMKV = MMKV.mmkvWithID("YIJIASU_MAIN", MMKV.MULTI_PROCESS_MODE)
}
