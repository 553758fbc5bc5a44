// Stands in for utilcode's ToastUtils (renamed `u` = short, `r` = long): an android.widget.Toast on the main thread
package com.blankj.utilcode.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast

object ToastUtils {
    private val main by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun u(text: CharSequence?) = show(text, Toast.LENGTH_SHORT)

    @JvmStatic
    fun r(text: CharSequence?) = show(text, Toast.LENGTH_LONG)

    private fun show(text: CharSequence?, duration: Int) {
        val show = Runnable { Toast.makeText(Utils.getApp(), text ?: "null", duration).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else main.post(show)
    }
}
