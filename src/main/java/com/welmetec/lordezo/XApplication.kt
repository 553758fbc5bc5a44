/*
 * Runs process-wide startup once per process. It records the singleton, stops early in the
 * push-service and log-upload processes, then sets up MMKV storage, the crash buffer, the install
 * channel and push pre-initialization. HTTP DNS, Umeng init, full push init and the upload of
 * buffered crashes run only when CacheUtil reports that this is not the first launch. It then
 * installs a debug-only crash logger, the LoadSir page states and a global RxJava error handler.
 * The companion object exposes the instance and application context to code that has no Context of
 * its own.
 */
package com.welmetec.lordezo

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.multidex.MultiDex
import com.welmetec.lordezo.app.apm.UmApm
import com.welmetec.lordezo.app.loadCallBack.EmptyCallback
import com.welmetec.lordezo.app.loadCallBack.ErrorCallback
import com.welmetec.lordezo.app.loadCallBack.LoadingCallback
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.app.util.DeviceUtils
import com.welmetec.lordezo.app.util.InstallerSourceUtil
import com.welmetec.lordezo.network.HttpDnsProvider
import com.welmetec.lordezo.push.PushManager
import com.blankj.utilcode.util.ProcessUtils
import com.getkeepsafe.relinker.ReLinker
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import com.tencent.mmkv.MMKV
import com.tencent.vasdolly.helper.ChannelReaderUtil
import com.umeng.commonsdk.UMConfigure
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import me.hgj.jetpackmvvm.base.BaseApp
import me.hgj.jetpackmvvm.ext.util.setJetpackMvvmLog

/**
 * Main Application; runs the process-wide startup initialization.
 */
class XApplication : BaseApp() {

  override fun onCreate() {
    super.onCreate()
    // Set before the early returns, so the companion accessors work in every process, including
    // the ones that skip the rest of the setup.
    instance = this

    // Skip heavy init in the push-service and log-upload processes
    val processName = ProcessUtils.getCurrentProcessName() ?: ""
    // A null process name becomes "", which matches neither suffix, so that process gets the full
    // setup; a name such as "com.welmetec.lordezo:pushservice" returns here.
    if (processName.endsWith(":pushservice")) return
    if (processName.endsWith(":uploadLogProcess")) return

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      MultiDex.install(this)
    }

    // MMKV storage
    val mmkvDir = filesDir.absolutePath + "/mmkv"
    // Must run before UmApm is used, because UmApm's crash store is an MMKV instance; the native
    // library is loaded through loadMmkvLibrary.
    MMKV.initialize(mmkvDir) { loadMmkvLibrary(it) }

    // Umeng SDK
    UMConfigure.setLogEnabled(BuildConfig.DEBUG)

    // Crash report buffer
    UmApm.registerCrashCallback()

    // Channel detection: cached channel, then installer source, then the packaged channel
    val channel = CacheUtil.getRawChannel()
      ?.takeIf { it.isNotEmpty() }
      ?: InstallerSourceUtil.getInstallerName(applicationContext)
      ?: ChannelReaderUtil.getChannel(applicationContext)
           ?.takeIf { it.isNotEmpty() }
      ?: "website"
    // An empty cached value falls through to the next source. With nothing cached, no installer
    // name and an empty packaged channel, "website" is stored.
    CacheUtil.setChannel(channel)

    // Runs on every launch with the resolved channel, while the full push setup below waits for a
    // launch that is not the first.
    PushManager.preInit(this, channel)

    // Skipped while isFirstLaunch() is true, so DNS, Umeng, push and the crash upload wait for
    // a later launch.
    if (!CacheUtil.isFirstLaunch()) {
      HttpDnsProvider.init(this)

      UMConfigure.init(
        this,
        "YOUR_UMENG_APP_KEY",
        CacheUtil.getChannel(),
        UMConfigure.DEVICE_TYPE_PHONE,
        "YOUR_UMENG_PUSH_SECRET"
      )

      // Push init
      PushManager.initPush(this)

      // Report crashes buffered from earlier runs
      val appProps = Bundle().apply { putBoolean("mCallNativeDefaultHandler", true) }
      // Kill-after-crash is switched on before the buffer from earlier runs is sent, so it also
      // covers crashes from this run.
      UmApm.enableKillAfterCrash(appProps)
      UmApm.reportPendingCrashes()

      // Emulator detection
      DeviceUtils.isEmulator()
    }

    // Uncaught exception handler
    if (BuildConfig.DEBUG) {
      // The previous handler is captured first so the new one can chain to it; without the call
      // below, logging would replace the platform's normal crash handling instead of adding to it.
      val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
      Thread.setDefaultUncaughtExceptionHandler { thread: Thread, throwable: Throwable ->
        Log.e("APP_CRASH", "FATAL EXCEPTION on thread ${thread.name}", throwable)
        defaultHandler?.uncaughtException(thread, throwable)
      }
    }

    // LoadSir
    LoadSir.beginBuilder()
      .addCallback(LoadingCallback())
      .addCallback(ErrorCallback())
      .addCallback(EmptyCallback())
      .setDefaultCallback(SuccessCallback::class.java)
      .commit()

    // MVVM Jetpack
    setJetpackMvvmLog(BuildConfig.DEBUG)

    // RxJava undeliverable error handler
    RxJavaPlugins.setErrorHandler { error ->
      if (error is UndeliverableException) return@setErrorHandler
      // UndeliverableException is dropped silently and all other errors are only logged. Because a
      // handler is set, RxJava does not pass these errors to the thread's uncaught-exception
      // handler.
      Log.w("APP", "RxJava undelivered error", error)
    }
  }

  /**
   * MMKV calls this with a library name so the native code is loaded through ReLinker.
   */
  private fun loadMmkvLibrary(library: String) {
    ReLinker.loadLibrary(this, library)
  }

  companion object {
    /**
     * Reading this before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var instance: XApplication
    fun instance() = instance
    val appContext: Context get() = instance.applicationContext
    fun appContext() = appContext
    /**
     * The JVM name avoids a signature clash with the getter generated for the appContext property.
     */
    @JvmName("_getAppContext") fun getAppContext() = appContext
  }
}
