// Stands in for LoadSir's LoadSir: the callbacks registered once for the app, and register(target) that wraps a view
package com.kingja.loadsir.core

import android.view.View
import com.kingja.loadsir.callback.Callback

class LoadSir private constructor(
    internal val callbacks: List<Callback>,
    internal val defaultCallback: Class<out Callback>?
) {
    /** Puts [target] in a frame that can show the registered callbacks' pages in its place; a tap on one reloads. */
    fun register(target: View, onReload: () -> Unit): LoadService<Any> = LoadService(target, this, onReload)

    class Builder internal constructor() {
        private val callbacks = ArrayList<Callback>()
        private var defaultCallback: Class<out Callback>? = null

        fun addCallback(callback: Callback): Builder = apply { callbacks.add(callback) }

        fun setDefaultCallback(callback: Class<out Callback>): Builder = apply { defaultCallback = callback }

        fun commit() {
            default = LoadSir(callbacks.toList(), defaultCallback)
        }
    }

    companion object {
        private var default = LoadSir(emptyList(), null)

        @JvmStatic
        fun beginBuilder(): Builder = Builder()

        @JvmStatic
        fun getDefault(): LoadSir = default
    }
}
