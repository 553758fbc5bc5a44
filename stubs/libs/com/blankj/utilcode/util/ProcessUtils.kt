// Stands in for utilcode's ProcessUtils: the current process name
package com.blankj.utilcode.util

import android.app.Application
import android.os.Build
import java.io.File

object ProcessUtils {
    /** Called first in Application.onCreate, so it also starts the activity tracking of [Utils]. */
    @JvmStatic
    fun getCurrentProcessName(): String? {
        Utils.getApp()
        if (Build.VERSION.SDK_INT >= 28) return Application.getProcessName()
        return runCatching { File("/proc/self/cmdline").readText().trimEnd('\u0000') }.getOrNull()
    }
}
