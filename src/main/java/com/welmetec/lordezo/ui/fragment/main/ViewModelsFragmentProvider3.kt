package com.welmetec.lordezo.ui.fragment.main

import androidx.fragment.app.Fragment

/** See [ViewModelsFragmentProvider]. */
internal class ViewModelsFragmentProvider3(
    private val viewModelsFragment: Fragment,
) : () -> Fragment {
    /**
     * Always the same instance, scoping view models to this fragment.
     */
    override fun invoke(): Fragment = viewModelsFragment
}
