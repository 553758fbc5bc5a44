package com.welmetec.lordezo.ui.fragment.main

import androidx.fragment.app.Fragment

/** Owner producer for `by viewModels()`: returns the fragment itself. */
internal class ViewModelsFragmentProvider(
    private val viewModelsFragment: Fragment,
) : () -> Fragment {
    /**
     * Always the same instance, so view models are scoped to this fragment.
     */
    override fun invoke(): Fragment = viewModelsFragment
}
