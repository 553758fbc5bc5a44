/*
 * Wraps four Android calls whose required form depends on both the device API level and the app's
 * targetSdk. Each method checks those two values against the same release and falls back to the
 * older call, or does nothing, when either one is lower. setNavigationBarColor must run after the
 * activity's content view is set, because it reads the first child of android.R.id.content.
 * requestNotificationPermission delivers its result to the activity's permission callback under
 * the given requestCode.
 */
package com.welmetec.lordezo.app.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Insets
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

import androidx.annotation.ColorRes

/**
 * 平台兼容层。
 *
 * - registerReceiverCompat：Android 13+ 且 targetSdk ≥ 33 时以 RECEIVER_NOT_EXPORTED 注册广播。
 * - withMutableFlag：Android 6+ 且 targetSdk ≥ 31 时为 PendingIntent 加上 FLAG_IMMUTABLE，
 *   否则直接返回原值。
 * - setNavigationBarColor：Android 15+ 且 targetSdk ≥ 35 时，由 app 自己用内容背景色填充
 *   导航栏区域，并把导航栏高度作为根布局底部内边距。
 * - requestNotificationPermission：Android 13+ 且 targetSdk ≥ 33 时，若未授予
 *   POST_NOTIFICATIONS 权限则主动申请。
 */
object SystemCompat {
    /**
     * Returns the object itself, so SystemCompat.instance.x() and SystemCompat.x() run the same
     * code.
     */
    val instance get() = this

    /** 取应用的 targetSdk。 */
    private fun targetSdkVersion(context: Context): Int =
        context.applicationInfo.targetSdkVersion

    fun registerReceiverCompat(
        context: Context,
        receiver: BroadcastReceiver,
        filter: IntentFilter
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            targetSdkVersion(context) >= Build.VERSION_CODES.TIRAMISU
        ) {
            // The null permission and null handler mean any sender may broadcast and onReceive
            // runs on the main thread. RECEIVER_NOT_EXPORTED limits delivery to the app itself and
            // the system.
            context.registerReceiver(receiver, filter, null, null, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    /**
     * Suppresses the lint warning for FLAG_IMMUTABLE, a constant from API 23, because the runtime
     * check below already guarantees at least that level.
     */
    @SuppressLint("InlinedApi")
    fun withMutableFlag(context: Context, baseFlags: Int): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            targetSdkVersion(context) >= Build.VERSION_CODES.S
        ) {
            PendingIntent.FLAG_IMMUTABLE or baseFlags
        } else {
            baseFlags
        }

    fun setNavigationBarColor(activity: Activity, @ColorRes navBarColorRes: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM ||
            targetSdkVersion(activity) < Build.VERSION_CODES.VANILLA_ICE_CREAM
        ) {
            return
        }
        // Returns silently if the content frame or its first child is missing, for example when
        // this is called before setContentView.
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val root = content.getChildAt(0) ?: return
        // The frame is painted and the child is padded, so the colour shows only in the strip that
        // the padding leaves below the child.
        content.setBackgroundColor(activity.getColor(navBarColorRes))
        root.setOnApplyWindowInsetsListener { v, insets ->
            val navBar = insets.getInsets(WindowInsets.Type.navigationBars())
            // With a 48px navigation bar, the bottom padding becomes 48 and the left, top and
            // right padding stay as they were.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, navBar.bottom)
            // The navigation-bar insets are zeroed in the copy passed on, so descendants do not
            // add that space a second time.
            WindowInsets.Builder(insets)
                .setInsets(WindowInsets.Type.navigationBars(), Insets.NONE)
                .build()
        }
        // Dispatches insets now instead of waiting for the next layout pass, so the padding
        // applies at once.
        root.requestApplyInsets()
    }

    fun requestNotificationPermission(activity: Activity, requestCode: Int) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            targetSdkVersion(activity) < Build.VERSION_CODES.TIRAMISU
        ) {
            return
        }
        // If the permission is already granted, the method returns without showing any dialog.
        if (activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        activity.requestPermissions(
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            requestCode
        )
    }
}
