/*
 * Callback that reads the cached selected servers at each call and passes them to
 * backgroundSwitchOrFetch.
 */
package com.welmetec.lordezo.ui.fragment.main

import com.welmetec.lordezo.app.util.CacheUtil

internal class BackgroundSwitchAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        fragment.backgroundSwitchOrFetch(CacheUtil.getSelectServers())
    }
}
