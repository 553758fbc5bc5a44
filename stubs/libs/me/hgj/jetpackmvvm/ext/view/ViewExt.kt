// Stand-in for the MVVM base library (me.hgj.jetpackmvvm): view helpers.
package me.hgj.jetpackmvvm.ext.view

import android.os.SystemClock
import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

/** 点击事件；距上次执行不足 [interval] 毫秒的点击被忽略 */
fun View.clickNoRepeat(interval: Long = 500, action: (view: View) -> Unit) {
    var last: Long? = null
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        val previous = last
        if (previous == null || now - previous >= interval) {
            last = now
            action(it)
        }
    }
}
