/*
 * Buffers a one-line summary of each crash in the MMKV store "crash_report" under the key
 * "pending", and uploads the whole buffer on a later launch. registerCrashCallback must run before
 * a crash for it to be recorded. reportPendingCrashes sends the buffer on an IO coroutine and
 * removes it only after a successful response, and only if it has not changed since it was read.
 * Storage and upload failures are swallowed, so crash handling itself never throws from here.
 */
package com.welmetec.lordezo.app.apm

import android.os.Build
import android.os.Bundle
import com.tencent.mmkv.MMKV
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.network.apiService
import com.umeng.umcrash.IUMCrashCallbackWithType
import com.umeng.umcrash.UMCrash
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Crash reporting: buffers a summary of each crash in MMKV and uploads the buffer later.
 */
object UmApm {

  /**
   * Lazy, so the store is opened on first use, after XApplication has initialized MMKV.
   */
  private val crashKv: MMKV by lazy { MMKV.mmkvWithID("crash_report") }

  // ── Crash buffer ──────────────────

  fun registerCrashCallback() {
    // Each recognised crash type appends one entry; any other type returns null and buffers
    // nothing.
    UMCrash.registerUMCrashCallback { type ->
      when (type) {
        IUMCrashCallbackWithType.CrashType.CRASH_TYPE_NATIVE -> appendCrashInfo("native")
        IUMCrashCallbackWithType.CrashType.CRASH_TYPE_JAVA -> appendCrashInfo("java")
        IUMCrashCallbackWithType.CrashType.CRASH_TYPE_ANR -> appendCrashInfo("anr")
        IUMCrashCallbackWithType.CrashType.CRASH_TYPE_CUSTOM_LOG -> appendCrashInfo("custom")
        IUMCrashCallbackWithType.CrashType.CRASH_TYPE_BLOCK -> appendCrashInfo("block")
        else -> null
      }
    }
  }

  private fun appendCrashInfo(typeLabel: String): String {
    // If building the full entry fails, for example while reading CacheUtil during a crash, the
    // type is still recorded together with the error text.
    val item = try {
      val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        .format(Date())
      "type=$typeLabel, userId=${CacheUtil.getUserId()}" +
        ", version=202611160" +
        ", device=${Build.BRAND} ${Build.MODEL} Android ${Build.VERSION.RELEASE}" +
        ", channel=${CacheUtil.getChannel()}" +
        ", time=$time"
    } catch (t: Throwable) {
      "type=$typeLabel, info build failed: $t"
    }
    try {
      // Keep the last 20 non-empty entries, one per line
      val old = crashKv.decodeString("pending", "") ?: ""
      // For example, old text "a\n\nb" plus item "c" gives "a\nb\nc". When the buffer already
      // holds 20 entries, adding one drops the oldest, leaving 20.
      val merged = (old.split('\n').filter { it.isNotEmpty() } + item).takeLast(20).joinToString("\n")
      crashKv.encode("pending", merged)
    } catch (e: Throwable) { /* storage failures are ignored */ }
    // The entry is returned even when saving it failed.
    return item
  }

  fun reportPendingCrashes() {
    val snapshot = crashKv.decodeString("pending", "") ?: ""
    if (snapshot.isEmpty()) return
    // The snapshot is read on the caller's thread, and that exact text is what gets uploaded.
    GlobalScope.launch(Dispatchers.IO) {
      try {
        val resp = apiService.reportCrash(snapshot)
        // If another crash was appended after the snapshot was taken, the stored text differs and
        // is kept, so the earlier entries are sent again together with the new one next time.
        if (resp.isSucces()) {
          // Only clear if still same — app may have crashed again since snapshot
          if (crashKv.decodeString("pending", "") == snapshot) crashKv.remove("pending")
        }
      } catch (e: Throwable) { /* keep buffer for next attempt */ }
    }
  }

  fun enableKillAfterCrash(info: Bundle) {
    UMCrash.enableKillProcessAfterCrash(true)
  }
}
