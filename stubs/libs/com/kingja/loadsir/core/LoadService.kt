// Stands in for LoadSir's LoadService: swaps a target view for a callback's page and back
package com.kingja.loadsir.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback

class LoadService<T> internal constructor(
    private val target: View,
    private val loadSir: LoadSir,
    private val onReload: () -> Unit
) {
    private val layout = FrameLayout(target.context)
    private val pages = HashMap<Class<out Callback>, View>()

    init {
        val parent = target.parent as ViewGroup
        val index = parent.indexOfChild(target)
        val params = target.layoutParams
        parent.removeViewAt(index)
        parent.addView(layout, index, params)
        layout.addView(target, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        loadSir.defaultCallback?.let { showCallback(it) }
    }

    fun showSuccess() = showCallback(SuccessCallback::class.java)

    /** Shows the page of [callback] (which must be registered with LoadSir) in place of the target. */
    fun showCallback(callback: Class<out Callback>) {
        val shown = page(callback)
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            child.visibility = when {
                child === shown -> View.VISIBLE
                child === target -> View.INVISIBLE
                else -> View.GONE
            }
        }
    }

    /** Lets [transport] change the page of [callback] (made now if not yet shown). */
    fun setCallBack(callback: Class<out Callback>, transport: (Context, View) -> Unit): LoadService<T> = apply {
        transport(layout.context, page(callback))
    }

    private fun page(callback: Class<out Callback>): View {
        if (callback == SuccessCallback::class.java) return target
        return pages.getOrPut(callback) {
            // Every LoadService here uses the one registered Callback instance, whereas LoadSir
            // gives each wrapped view its own copy of the callback.
            val registered = loadSir.callbacks.firstOrNull { it.javaClass == callback }
                ?: throw IllegalArgumentException("${callback.name} is not registered with LoadSir")
            LayoutInflater.from(layout.context).inflate(registered.onCreateView(), layout, false).also { page ->
                page.setOnClickListener { if (!registered.onReloadEvent(it.context, it)) onReload() }
                page.visibility = View.GONE
                layout.addView(page)
            }
        }
    }
}
