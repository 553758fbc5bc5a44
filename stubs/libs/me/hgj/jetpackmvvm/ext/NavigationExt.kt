// Stand-in for the MVVM base library (me.hgj.jetpackmvvm): navigation helpers for fragments.
package me.hgj.jetpackmvvm.ext

import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

fun Fragment.nav(): NavController = NavHostFragment.findNavController(this)

/** 每个 NavController 上次导航的时间 */
private val lastNavTime = java.util.WeakHashMap<NavController, Long>()

/** 导航到 [resId]；距上次导航不足 [interval] 毫秒时忽略（防止连点跳两次） */
fun NavController.navigateAction(resId: Int, bundle: Bundle? = null, interval: Long = 500) {
    val now = SystemClock.elapsedRealtime()
    val last = lastNavTime[this]
    if (last != null && now - last < interval) return
    lastNavTime[this] = now
    navigate(resId, bundle)
}
