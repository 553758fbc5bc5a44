// Stands in for LoadSir's Callback: one state page (loading, error, empty ...) drawn from a layout
package com.kingja.loadsir.callback

import android.content.Context
import android.view.View

abstract class Callback {
    /** the page's layout */
    abstract fun onCreateView(): Int

    /** A tap on the page: true when handled here, false to run the LoadService's reload. */
    open fun onReloadEvent(context: Context, view: View): Boolean = false
}
