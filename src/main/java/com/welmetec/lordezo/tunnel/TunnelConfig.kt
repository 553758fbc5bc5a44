/*
 * Reads the tunnel node, port, mode and speed settings from the "xc_tunnel" preferences once, at
 * construction, into read-only properties. The stored manualNode flag decides whether the node
 * fields come from the "m"-prefixed keys or the plain keys. The companion functions write the same
 * file, so a TunnelConfig built earlier keeps its old values and a new instance is needed to see a
 * change.
 */
package com.welmetec.lordezo.tunnel

import android.content.Context
import android.content.SharedPreferences

/** 节点/模式/加速模式的读写 */
class TunnelConfig(ctx: Context) {
    private val prefs = ctx.getSharedPreferences("xc_tunnel", Context.MODE_PRIVATE)

    /**
     * This flag is fixed per instance and selects the key set for host, user, pass and the three
     * ports.
     */
    private val manual = prefs.getBoolean("manualNode", false)

    val host: String = prefs.getString(if (manual) "mHost" else "host", "") ?: ""
    val user: String = prefs.getString(if (manual) "mUser" else "user", "") ?: ""
    val pass: String = prefs.getString(if (manual) "mPass" else "pass", "") ?: ""
    /**
     * A manual node has no stored remarks, so its label is built from the host.
     */
    val label: String = if (manual) "指定节点 $host" else (prefs.getString("remarks", "") ?: "")

    /** 端口默认值：UDP 7000、TCP 7002、HTTP 7001 */
    val udpPort: Int = prefs.getInt(if (manual) "mPort" else "port", 7000)
    val tcpPort: Int = prefs.getInt(if (manual) "mTcpPort" else "tcpPort", 7002)
    val httpPort: Int = prefs.getInt(if (manual) "mHttpPort" else "httpPort", 7001)

    /**
     * The mode string is stored as given; "auto" is used when the key is absent.
     */
    val mode: String = prefs.getString("mode", "auto") ?: "auto"
    // 默认速度优先；设备要求时无论已存值如何都强制速度优先
    val isSpeedFirst: Boolean = DeviceCaps.mustUseFast ||
        prefs.getBoolean(KEY_SPEED_FIRST, DEFAULT_SPEED_FIRST)

    companion object {
        const val KEY_SPEED_FIRST = "speedFirst"
        const val DEFAULT_SPEED_FIRST = true

        /** 解析端口：空/非数字/越界 → 默认值 */
        fun parsePort(value: String?, def: Int): Int {
            val n = value?.trim()?.toIntOrNull()
            // For example, " 8080 " gives 8080, while "0", "70000" or null give def.
            return if (n != null && n in 1..65535) n else def
        }

        /** 保存模式 */
        fun saveMode(ctx: Context, mode: String) {
            ctx.getSharedPreferences("xc_tunnel", Context.MODE_PRIVATE)
                .edit().putString("mode", mode).apply()
        }

        /** 保存速度优先开关 */
        fun saveSpeedFirst(ctx: Context, on: Boolean) {
            ctx.getSharedPreferences("xc_tunnel", Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_SPEED_FIRST, on).apply()
        }

        /** 保存节点：写 host/user/pass/remarks 与三个端口 */
        fun saveConfig(
            ctx: Context, host: String, user: String, pass: String, remarks: String,
            udpPort: Int, tcpPort: Int, httpPort: Int,
        ) {
            // This writes only the plain keys. It does not write manualNode, so a config read with
            // manual mode on still uses the "m" keys.
            ctx.getSharedPreferences("xc_tunnel", Context.MODE_PRIVATE).edit()
                .putString("host", host).putString("user", user).putString("pass", pass)
                .putString("remarks", remarks)
                .putInt("port", udpPort)
                .putInt("tcpPort", tcpPort)
                .putInt("httpPort", httpPort)
                .apply()
        }
    }
}
