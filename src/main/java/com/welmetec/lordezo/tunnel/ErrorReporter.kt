/*
 * Logs a caught throwable to logcat with the current thread name and also appends a one-line
 * notice to the tunnel log.
 */
package com.welmetec.lordezo.tunnel

import android.util.Log

/** 统一汇报已接住的错误：写 logcat 并追加到隧道日志。 */
object ErrorReporter {

    fun report(where: String, t: Throwable) {
        Log.e("xcapp", "$where（线程 ${Thread.currentThread().name}）", t)
        TunnelBus.appendLog("$where 出错，已接住：$t")
    }
}
