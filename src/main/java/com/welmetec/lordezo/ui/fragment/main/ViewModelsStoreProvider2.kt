package com.welmetec.lordezo.ui.fragment.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** See [ViewModelsStoreProvider]. */
internal class ViewModelsStoreProvider2(
    private val ownerProducer: () -> Any,
) : () -> ViewModelStore {
    /**
     * Throws ClassCastException if the owner is not a ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
