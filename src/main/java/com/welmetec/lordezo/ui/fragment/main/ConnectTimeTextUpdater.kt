/*
 * Callback that writes the given time string into connectTimeTxt; it throws if the fragment has no
 * view at that moment.
 */
package com.welmetec.lordezo.ui.fragment.main

import android.widget.TextView
import com.welmetec.lordezo.R

internal class ConnectTimeTextUpdater(private val fragment: HomeFragment) : (String) -> Unit {
    override fun invoke(time: String) {
        fragment.view!!.findViewById<TextView>(R.id.connectTimeTxt).text = time
    }
}
