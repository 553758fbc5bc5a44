/*
 * Handles a notification tap. The Umeng click helper reads the intent and calls onMessage, which
 * reports the click extras and then opens either the message's URL or the app's launch screen
 * before finishing. A 1.5-second fallback calls the same handler with no action, and the handled
 * flag lets only the first call act.
 */
package com.welmetec.lordezo.push

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.umeng.message.UmengNotifyClick
import com.umeng.message.entity.UMessage

/** 通知点击落地页：上报点击、按动作打开目标（网页链接 / 启动主界面），随后关闭。 */
class PushClickActivity : Activity() {

    /**
     * Reset in onNewIntent so that a later tap delivered to this instance is handled again.
     */
    private var handled = false

    private val clickListener = object : UmengNotifyClick() {
        override fun onMessage(msg: UMessage) {
            PushManager.reportClick(msg.extra)
            // 回到主线程处理打开动作
            runOnUiThread { handleAfterOpen(msg.after_open, msg.url) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        clickListener.onCreate(this, intent)
        // 兜底：万一 SDK 没回调也别让页面悬着
        window.decorView.postDelayed({ handleAfterOpen(null, null) }, 1500)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handled = false
        clickListener.onNewIntent(intent)
    }

    private fun handleAfterOpen(afterOpen: String?, url: String?) {
        if (handled || isFinishing) return
        handled = true
        var opened = false
        if (afterOpen == "go_url" && !url.isNullOrBlank()) {
            // Any exception leaves opened false, so the launch screen opens instead; a missing
            // handler for the URL is not logged.
            opened = runCatching {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }.onFailure { e ->
                if (e !is ActivityNotFoundException) Log.e("UPush", "打开链接失败 $url", e)
            }.isSuccess
        }
        if (!opened) {
            packageManager.getLaunchIntentForPackage(packageName)
                ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ?.let { startActivity(it) }
        }
        // Runs even when no launch intent exists.
        finish()
    }
}
