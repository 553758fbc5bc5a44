// Stands in for utilcode's LogUtils (the renamed `j` the code calls): logs to android.util.Log
package com.blankj.utilcode.util

import android.util.Log

object LogUtils {
    @JvmStatic
    fun j(vararg contents: Any?) {
        val throwable = contents.lastOrNull() as? Throwable
        val text = contents.filter { it !== throwable }.joinToString(" ")
        Log.d("LogUtils", text, throwable)
    }
}
