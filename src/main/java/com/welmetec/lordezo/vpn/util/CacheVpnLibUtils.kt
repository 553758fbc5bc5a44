/*
 * Keeps the list of servers connected to before and the finished VPN config in an MMKV store that
 * several processes share, and reads the config template from the app's external files. The
 * history is a Gson JSON array under one key, and each save overwrites the whole list. Reads fall
 * back to an empty list, and to an empty string for the template.
 */
package com.welmetec.lordezo.vpn.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.welmetec.lordezo.data.bean.IpLinesDetailResponse
import me.hgj.jetpackmvvm.base.appContext
import java.io.File

/**
 * 连接历史与 VPN 配置：历史和替换后的配置存于多进程共享的 YIJIASU_MAIN；
 * 配置模板是首页下载到 downloads/lordezo_v2ray_config.json 的文件。
 */
object CacheVpnLibUtils {
    /**
     * Opened lazily on first use. MULTI_PROCESS_MODE lets another process of the app see writes
     * made here.
     */
    private val kv: MMKV by lazy { MMKV.mmkvWithID("YIJIASU_MAIN", MMKV.MULTI_PROCESS_MODE) }

    /**
     * A TypeToken subclass keeps the generic element type, so Gson builds IpLinesDetailResponse
     * objects instead of generic maps.
     */
    private class ServersToken : TypeToken<ArrayList<IpLinesDetailResponse>>()

    fun getConnectedServersList(): ArrayList<IpLinesDetailResponse> {
        val json = kv.decodeString("connected_servers", "")
        /**
         * A missing or empty value gives a new empty list. Malformed JSON falls into the catch,
         * and the JSON literal null falls to the elvis; both also return an empty list.
         */
        if (json.isNullOrEmpty()) return ArrayList()
        return try {
            Gson().fromJson<ArrayList<IpLinesDetailResponse>>(json, ServersToken().type) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }

    fun setConnectedServersList(list: ArrayList<IpLinesDetailResponse>) {
        // Replaces the stored history with the whole list passed in. To append, callers read,
        // modify and write back.
        kv.encode("connected_servers", Gson().toJson(list))
    }

    /** 配置模板（含 %address% 等占位符），未下载时为空串 */
    fun getInnerConfigJson(): String {
        val file = File(appContext.getExternalFilesDir(null), "downloads/lordezo_v2ray_config.json")
        return if (file.isFile) file.readText() else ""
    }

    fun setReplacedConfigJson(json: String) {
        kv.encode("replaced_config", json)
    }
}
