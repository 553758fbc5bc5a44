/*
 * Predicate telling callers whether the connection time should be updated: true only when
 * connectTimeTxt is visible and the view lifecycle is at least STARTED.
 */
package com.welmetec.lordezo.ui.fragment.main

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.welmetec.lordezo.R

internal class ConnectTimeVisibleCheck(private val fragment: HomeFragment) : () -> Boolean {
    override fun invoke(): Boolean {
        // The view is read through view!!, so this throws rather than returning false once the
        // view is destroyed.
        return fragment.view!!.findViewById<TextView>(R.id.connectTimeTxt).visibility == View.VISIBLE &&
            fragment.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }
}
