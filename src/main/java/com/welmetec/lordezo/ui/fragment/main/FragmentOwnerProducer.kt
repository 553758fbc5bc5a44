/*
 * Returns the same fragment on every call, for use as an owner producer.
 */
package com.welmetec.lordezo.ui.fragment.main

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
