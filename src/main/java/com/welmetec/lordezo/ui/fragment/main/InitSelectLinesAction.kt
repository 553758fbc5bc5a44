/*
 * Callback that passes the cached selected servers to initSelectLines, with the flag always true.
 */
package com.welmetec.lordezo.ui.fragment.main

import com.welmetec.lordezo.app.util.CacheUtil

internal class InitSelectLinesAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.initSelectLines(CacheUtil.getSelectServers(), true)
    }
}
