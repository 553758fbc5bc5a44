/*
 * Copies text to the system clipboard as plain text. Null or empty text, or a missing clipboard
 * service, returns false and leaves the clipboard unchanged.
 */
package com.welmetec.lordezo.app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardUtil {
    /** 复制文本到剪贴板，成功返回 true */
    fun copyToClipboard(text: CharSequence?, context: Context): Boolean {
        if (text.isNullOrEmpty()) return false
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return false
        cm.setPrimaryClip(ClipData.newPlainText("text", text))
        return true
    }
}
