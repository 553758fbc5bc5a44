/*
 * Holds the tunnel's current state, connection info, detail and hint in volatile fields, keeps the
 * latest 400 timestamped log lines, and forwards changes to a single listener. setState and the
 * hint setter post onStateChanged to the main thread, and appendLog posts onLog. Each post catches
 * listener exceptions and logs them instead of letting them escape. Assigning a listener replays
 * the current state at once.
 */
package com.welmetec.lordezo.tunnel

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** 隧道状态、提示与日志的事件总线，界面回调统一投递到主线程 */
object TunnelBus {
    enum class State { IDLE, CONNECTING, CONNECTED, RECONNECTING, HOLD }

    data class Info(
        val cip: String,
        val sip: String,
        val mtu: Int,
        val dns: String,
        val sid: String,
        val version: Int,
        val mode: String,
        val cip6: String,
        val dns6: String,
        val server: String
    ) {
        /**
         * Mode "tcp" gives "TCP"; any other mode is labelled UDP with the version, e.g. mode
         * "udp", version 2 gives "UDP v2".
         */
        val protocolLabel get() = if (mode == "tcp") "TCP" else "UDP v$version"
    }

    @Volatile var state: State = State.IDLE
        private set
    @Volatile var detail: String = ""
        private set
    @Volatile var currentInfo: Info? = null
        private set
    /** 提示文字变化时写日志，并通知界面刷新状态 */
    @Volatile var hint: String = ""
        set(value) {
            // An equal value returns early, so a repeated hint neither logs nor notifies; an empty
            // hint still notifies but writes no log line.
            if (field == value) return
            field = value
            if (value.isNotEmpty()) appendLog("提示：$value")
            // State and info are read when the hint is set, so the posted callback gets those
            // values rather than later ones.
            val s = state; val i = currentInfo
            mainHandler.post { try { listener?.onStateChanged(s, i) } catch (t: Throwable) { Log.e("xcapp", "界面显示状态", t) } }
        }
    val busyLive = MutableLiveData<Boolean>()

    private val mainHandler = Handler(Looper.getMainLooper())
    private val logLines = ArrayDeque<String>()
    private val timeFmt = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)

    /**
     * Returns a copy taken under the lock, so callers can iterate while logging continues.
     */
    val logs: List<String> get() = synchronized(logLines) { logLines.toList() }

    interface TunnelListener {
        /** 状态或连接信息变化 */
        fun onStateChanged(state: State, info: Info?)
        /** 有新日志 */
        fun onLog(msg: String)
    }

    /** 设置后立即重放当前状态 */
    var listener: TunnelListener? = null
        set(value) {
            field = value
            // Called directly rather than through mainHandler, so this first callback runs on
            // whatever thread assigns the listener.
            value?.onStateChanged(state, currentInfo)
        }

    fun appendLog(msg: String) {
        Log.i("xcapp", msg)
        // SimpleDateFormat is not thread-safe, hence the lock on the formatter.
        val line = "${synchronized(timeFmt) { timeFmt.format(Date()) }}  $msg"
        synchronized(logLines) {
            logLines.addLast(line)
            // Once more than 400 lines are held, the oldest are dropped first.
            while (logLines.size > 400) logLines.removeFirst()
        }
        mainHandler.post { try { listener?.onLog(line) } catch (t: Throwable) { Log.e("xcapp", "界面显示日志", t) } }
    }

    fun setState(s: State, info: Info?, d: String) {
        state = s
        currentInfo = info
        detail = d
        mainHandler.post { try { listener?.onStateChanged(s, info) } catch (t: Throwable) { Log.e("xcapp", "界面显示状态", t) } }
    }
}
