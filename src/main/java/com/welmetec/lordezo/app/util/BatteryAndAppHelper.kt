/*
 * Checks whether this app is exempt from battery optimisation and asks the user to grant the
 * exemption, and tests whether two fixed packages are installed. Both request methods build the
 * same settings intent for this package and catch ActivityNotFoundException, so on a device
 * without that screen nothing happens apart from a stack trace.
 */
package com.welmetec.lordezo.app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.fragment.app.Fragment

/** 电池优化白名单与常用应用是否安装 */
object BatteryAndAppHelper {

    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        // Battery optimisation arrived with Android 6.0, so on older releases the app counts as
        // exempt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        // A missing power service reports the app as not exempt.
        val pm = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return false
        return pm.isIgnoringBatteryOptimizations(context.packageName)
    }

    private fun ignoreIntent(context: Context) =
        Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:${context.packageName}"))

    /** 请求加入白名单，结果回到 fragment 的 onActivityResult(requestCode) */
    fun requestIgnoreBatteryOptimizations(fragment: Fragment, requestCode: Int) {
        try {
            // requireContext throws if the fragment is not attached; only a missing settings
            // activity is caught here.
            fragment.startActivityForResult(ignoreIntent(fragment.requireContext()), requestCode)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    fun requestIgnoreBatteryOptimizationsNoResult(fragment: Fragment) {
        try {
            fragment.startActivity(ignoreIntent(fragment.requireContext()))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    fun isAlipayInstalled(context: Context?): Boolean = isInstalled(context, "com.eg.android.AlipayGphone")

    fun isWeChatInstalled(context: Context?): Boolean = isInstalled(context, "com.tencent.mm")

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, and that becomes false. A
     * null context also gives false.
     */
    private fun isInstalled(context: Context?, packageName: String): Boolean = try {
        context?.packageManager?.getPackageInfo(packageName, 0) != null
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
