/*
 * Creates a new, empty ServersAllListAdapter on each call.
 */
package com.welmetec.lordezo.ui.fragment.main

import com.welmetec.lordezo.ui.adapter.ServersAllListAdapter

object ServersListAdapterFactory : () -> ServersAllListAdapter {
    override fun invoke() = ServersAllListAdapter(arrayListOf())
}
