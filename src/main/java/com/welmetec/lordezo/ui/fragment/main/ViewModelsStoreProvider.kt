package com.welmetec.lordezo.ui.fragment.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Store producer for `by viewModels()`: the store of the owner from [ownerProducer]. */
internal class ViewModelsStoreProvider(
    private val ownerProducer: () -> Any,
) : () -> ViewModelStore {
    /**
     * Throws ClassCastException if the owner is not a ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
