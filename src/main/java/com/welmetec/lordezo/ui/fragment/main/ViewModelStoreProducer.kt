/*
 * Casts whatever the owner producer returns to ViewModelStoreOwner and returns its store. A
 * ClassCastException is thrown if it is not one.
 */
package com.welmetec.lordezo.ui.fragment.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    override fun invoke() = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
