/*
 * Persists login state, preferences, server lists and version data as MMKV entries in two stores.
 * kv is named by kvId and holds session and preference values; kvUuid, named "uuid", holds
 * channel, base and version info and first-launch flags. Objects are stored as Gson JSON strings,
 * and readers turn missing or unparsable data into defaults, empty collections or null. User info,
 * selected servers, cached server lists and node scores also keep a volatile in-memory copy, which
 * their setters and clear calls drop so the next read parses storage again. The closing wrappers
 * forward Java-style getters and setters to the Kotlin properties.
 */
package com.welmetec.lordezo.app.util

import android.text.TextUtils
import com.welmetec.lordezo.app.ext.fixRecentServerNulls
import com.welmetec.lordezo.app.ext.fixServersSonNulls
import com.welmetec.lordezo.data.bean.BaseInfoResponse
import com.welmetec.lordezo.data.bean.LastSelectMemory
import com.welmetec.lordezo.data.bean.NodeScoreResponse
import com.welmetec.lordezo.data.bean.RecentServerEntry
import com.welmetec.lordezo.data.bean.ServersListResponse
import com.welmetec.lordezo.data.bean.ServersSonResponse
import com.welmetec.lordezo.data.bean.UserInfo
import com.welmetec.lordezo.data.bean.VersionInfoResponse
import com.welmetec.lordezo.network.NetworkApi
import com.welmetec.lordezo.push.PushManager
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import me.hgj.jetpackmvvm.base.appContext

object CacheUtil {
    /**
     * kv is opened lazily from this value, so changing kvId after kv is first used does not switch
     * stores.
     */
    var kvId = "lordezo"
    private var websiteChannel = "website" // 网站
    private var oneChannel = "1"
    private var vivoXiaomiChannel = "vivo-xiaomi"
    private var homesiteChannel = "homesite"
    private var huaweiChannel = "Huawei"

    var ready = false
        private set

    /**
     * cachedUser and userCached memoize the userInfo getter; the setter resets only the flag, so
     * the next read loads and parses kv again.
     */
    @Volatile private var cachedUser: UserInfo? = null
    @Volatile private var userCached = false
    /**
     * getSelectServers hands out ArrayList copies of this list, so callers that add or remove
     * items do not change the cache; the elements themselves are shared.
     */
    @Volatile private var selectServersCache: ArrayList<com.welmetec.lordezo.data.bean.ServersSonResponse>? = null
    /**
     * getNodeScores returns this map itself rather than a copy; saveNodeScores merges into a fresh
     * map, so this one is not changed in place.
     */
    @Volatile private var nodeScoreCache: Map<String, com.welmetec.lordezo.data.bean.NodeScoreResponse>? = null
    @Volatile private var cachedServers: ArrayList<ServersListResponse>? = null

    /**
     * Both stores open on first access; MMKV must already be initialized by then, or opening
     * fails.
     */
    private val kv: MMKV by lazy { MMKV.mmkvWithID(kvId) }
    private val kvUuid by lazy { MMKV.mmkvWithID("uuid") }

    /**
     * Channel codes are matched exactly and case-sensitively, so "huawei" in lower case has no
     * abbreviation.
     */
    private val channelAbbreviations = mapOf(
        "Huawei" to "HW",
        "xiaomi" to "MI",
        "oppo" to "OP",
        "vivo-xiaomi" to "VV",
        "meizu" to "MZ",
        "homesite" to "HS",
        "website" to "WEB",
        "1" to "GF"
    )

    val channelAbbreviation: String
        get() {
            val code = channel
            // Unknown codes pass through unchanged: "oppo" gives "OP", while "samsung" gives
            // "samsung"; an unset channel gives "WEB" via the website fallback.
            return channelAbbreviations[code] ?: code
        }
    val isVivoXiaomiChannel: Boolean
        get() = vivoXiaomiChannel == channel

    val isHuaweiChannel: Boolean
        get() = huaweiChannel == channel

    /**
     * The version string itself is the key in kvUuid, so it shares a namespace with "channel",
     * "baseInfo" and the other kvUuid entries.
     */
    fun disableVersion(version: String) {
        kvUuid.encode(version, false)
    }

    /**
     * Any version never passed to disableVersion counts as enabled.
     */
    fun isVersionEnabled(version: String): Boolean = kvUuid.decodeBool(version, true)


    var isFirstConnect: Boolean
        get() = kv.decodeBool("first_connect", false)
        set(isConnect) {
            kv.encode("first_connect", isConnect)
        }

    /**
     * Setting userInfo to null also clears isLoggedIn and writes an empty user entry; token,
     * userId and the selected-server lists are not touched here.
     */
    fun clearUserSession() {
        PushManager.logoutUser(appContext)
        userInfo = null
        setLinesInfo(null)
        clearFavorites()
        NetworkApi.INSTANCE.cookieJar.clear()
        CacheManager.getInstance(appContext).clear()
    }

    var userInfo: UserInfo?
        get() {
            // Once loaded, the memoized value is returned even if the "user" entry is written
            // later by anything other than this property's setter.
            if (userCached) return cachedUser
            val userStr = kv.decodeString("user")
            // A missing or empty entry yields a default UserInfo() rather than null, which is also
            // what a logged-out user reads back.
            val result = if (TextUtils.isEmpty(userStr)) {
                UserInfo()
            } else {
                Gson().fromJson(userStr, UserInfo::class.java)
            }
            cachedUser = result
            userCached = true
            return result
        }
        set(userResponse) {
            if (userResponse == null) {
                // The null branch keeps the stored userId; only the non-null branch overwrites it
                // with the new user's id.
                isLoggedIn = false
                kv.encode("user", "")
            } else {
                isLoggedIn = true
                userId = userResponse.id
                kv.encode("user", Gson().toJson(userResponse))
            }
            // Only the flag is reset, not cachedUser, so the next get re-reads kv instead of
            // returning the object just passed in.
            userCached = false
        }
    /**
     * userId and token fall back to "0" when nothing has been stored.
     */
    var userId: String
        get() = kv.decodeString("user_id", "0") ?: "0"
        set(id) {
            kv.encode("user_id", id)
        }
    var token: String
        get() = kv.decodeString("token", "0") ?: "0"
        set(token) {
            kv.encode("token", token)
        }

    fun clearBaseInfo() {
        kvUuid.removeValueForKey("baseInfo")
    }
    var baseInfo: BaseInfoResponse?
        get() {
            val baseData = kvUuid.decodeString("baseInfo")
            // Only a missing or empty entry maps to null here; Gson writes null as "null", which
            // also parses back to null.
            return if (TextUtils.isEmpty(baseData)) {
                null
            } else {
                Gson().fromJson(baseData, BaseInfoResponse::class.java)
            }
        }
        set(baseInfo) {
            kvUuid.encode("baseInfo", Gson().toJson(baseInfo))
            // Bypass packages are saved on every write, including a null baseInfo, which passes
            // null.
            com.welmetec.lordezo.app.util.FinanceAppBypass.saveBypassPackages(baseInfo?.finance_bypass_pkgs)
        }

    var versionInfo: VersionInfoResponse?
        get() {
            val versionData = kvUuid.decodeString("versionInfo")
            return if (TextUtils.isEmpty(versionData)) {
                null
            } else {
                Gson().fromJson(versionData, VersionInfoResponse::class.java)
            }
        }
        set(versionInfo) {
            kvUuid.encode("versionInfo", Gson().toJson(versionInfo))
        }

    fun setLinesInfo(lines: ServersSonResponse?) {
        // A null line is stored as an empty string rather than removing the key.
        kv.encode("linesInfo", if (lines == null) "" else Gson().toJson(lines))
    }

    /**
     * First-in defaults to true until written; isFirstLaunch below lives in kvUuid instead of kv.
     */
    var isFirstIn: Boolean
        get() = kv.decodeBool("first_in", true)
        set(isLogin) {
            kv.encode("first_in", isLogin)
        }

    var isLoggedIn: Boolean
        get() = kv.decodeBool("login", false)
        set(isLogin) {
            kv.encode("login", isLogin)
        }

    val isFirstLaunch: Boolean
        get() = kvUuid.decodeBool("first", true)

    var isAntiFraudTipShown: Boolean
        get() = kvUuid.decodeBool("anti_fraud_tip_shown", false)
        set(shown) {
            kvUuid.encode("anti_fraud_tip_shown", shown)
        }

    /**
     * Returns MMKV's encode result; the other boolean setters below do the same.
     */
    fun setFirstLaunch(first: Boolean): Boolean = kvUuid.encode("first", first)

    var isRegistered: Boolean
        get() = kv.decodeBool("registered", false)
        set(isRegister) {
            kv.encode("registered", isRegister)
        }

    var isRedCircleShown: Boolean
        get() = kv.decodeBool("showRedCircle", true)
        set(isShow) {
            kv.encode("showRedCircle", isShow)
        }

    /**
     * Auto-reconnect, auto-connect, UDP proxy, local DNS and discussion all default to true when
     * unset; the network lock defaults to false.
     */
    val isAutoReconnecting: Boolean
        get() = kv.decodeBool("auto_reconnecting", true)

    fun setAutoReconnecting(checked: Boolean): Boolean =
        kv.encode("auto_reconnecting", checked)

    val isAutoConnecting: Boolean
        get() = kv.decodeBool("auto_connecting", true)

    fun setAutoConnecting(checked: Boolean): Boolean =
        kv.encode("auto_connecting", checked)

    val isProxyUdp: Boolean
        get() = kv.decodeBool("proxy_udp", true)

    fun setProxyUdp(checked: Boolean): Boolean = kv.encode("proxy_udp", checked)

    val isNetworkLock: Boolean
        get() = kv.decodeBool("network_lock", false)

    fun setNetworkLock(checked: Boolean): Boolean = kv.encode("network_lock", checked)

    val isDnsLocal: Boolean
        get() = kv.decodeBool("dns_local", true)

    fun setDnsLocal(checked: Boolean): Boolean = kv.encode("dns_local", checked)

    fun setVpnMode(mode: String): Boolean = kv.encode("vpnMode", mode)


    fun getVpnMode(): String {
        // Falls back to "自动" when no mode has been stored.
        return  kv.decodeString("vpnMode", "自动") ?: "自动"
    }

    val isAllowedDiscuss: Boolean
        get() = kv.decodeBool("allowed_discuss", true)

    fun setAllowedDiscuss(checked: Boolean): Boolean =
        kv.encode("allowed_discuss", checked)

    fun clearFavorites() {
        kv.remove("favorites_servers")
    }

    var favoriteServers: ArrayList<ServersSonResponse>
        get() {
            // A missing entry or a parse error gives an empty list; parsed entries pass through
            // fixServersSonNulls before being returned.
            val json = kv.decodeString("favorites_servers") ?: return arrayListOf()
            return try {
                val list = Gson().fromJson<ArrayList<ServersSonResponse>>(json, ServersSonTypeToken().type) ?: arrayListOf()
                list.forEach { fixServersSonNulls(it) }
                list
            } catch (e: Exception) {
                ArrayList()
            }
        }
        set(list) {
            // Entries pass through fixServersSonNulls again before being serialized.
            list.forEach { fixServersSonNulls(it) }
            kv.encode("favorites_servers", Gson().toJson(list))
        }

    fun getRecentServers(): ArrayList<RecentServerEntry> {
        // Same handling as favoriteServers: missing or unparsable data gives an empty list, and
        // each entry passes through fixRecentServerNulls.
        val json = kv.decodeString("recent_servers") ?: return arrayListOf()
        return try {
            val list = Gson().fromJson<ArrayList<RecentServerEntry>>(json, RecentServerTypeToken().type) ?: arrayListOf()
            list.forEach { fixRecentServerNulls(it) }
            list
        } catch (e: Exception) {
            ArrayList()
        }
    }

    /**
     * Moves a server to the front of the recent list, matched by nodeName and area, keeping at
     * most 50 entries; any error is logged and swallowed.
     */
    fun addRecentServer(server: ServersSonResponse) {
        try {
            val list = getRecentServers()
            // 用旧记录兜底，新 server 的字段为空时不覆盖已有值
            val old = list.firstOrNull { it.nodeName == server.nodeName && it.area == server.area }
            val oldIsp = old?.isp ?: ""
            val oldIp = old?.ip ?: ""
            val oldPort = old?.port ?: ""
            // removeAll drops every stored duplicate for this node and area, not just the first
            // match.
            list.removeAll { it.nodeName == server.nodeName && it.area == server.area }
            // count defaults to "1"; connectTime is stamped with the current time on each add.
            list.add(0, RecentServerEntry(
                nodeName = server.nodeName ?: "",
                area = server.area ?: "",
                count = server.count ?: "1",
                isp = server.isp.ifEmpty { oldIsp },
                delay = server.delay,
                status = server.status ?: "",
                connectTime = System.currentTimeMillis(),
                ip = server.ip.ifEmpty { oldIp },
                port = server.port.ifEmpty { oldPort }
            ))
            // Drops indices 50 and above: with 50 stored entries, adding a new one gives 51 and
            // the oldest is removed.
            if (list.size > 50) list.subList(50, list.size).clear()
            kv.encode("recent_servers", Gson().toJson(list))
        } catch (e: Throwable) {
            LogUtils.j("addRecentServer error", e)
        }
    }

    var reconnectNum: Int
        get() = kv.decodeInt("reconnect_num", 0)
        set(num) {
            kv.encode("reconnect_num", num)
        }

    fun getSelectServers(): ArrayList<ServersSonResponse> {
        // A hit returns a copy; a missing key or a parse failure is not cached, so the next call
        // reads kv again.
        selectServersCache?.let { return ArrayList(it) }
        val selectListJson = kv.decodeString("select_servers_list") ?: return ArrayList()
        return try {
            val list = Gson().fromJson<java.util.ArrayList<ServersSonResponse>>(selectListJson, SelectServersTypeToken().type) ?: ArrayList()
            selectServersCache = list
            ArrayList(list)
        } catch (e: Exception) {
            ArrayList()
        }
    }

    /**
     * The string is stored as is, and getSelectServers parses it as a JSON array of
     * ServersSonResponse; anything else reads back as an empty list.
     */
    fun setSelectServers(serversID: String) {
        kv.encode("select_servers_list", serversID)
        selectServersCache = null
    }

    fun setSelectServers(list: List<ServersSonResponse>) = setSelectServers(Gson().toJson(list))

    fun clearSelectServers() {
        kv.remove("select_servers_list")
        selectServersCache = null
    }

    fun saveLastSelectMemory(type: String, title: String, son: List<ServersSonResponse>) {
        // son is copied into a new ArrayList, so later changes to the caller's list do not affect
        // the stored value.
        val memory = LastSelectMemory(type, title, ArrayList(son))
        kv.encode("last_select_memory", Gson().toJson(memory))
    }

    fun getLastSelectMemory(): LastSelectMemory? {
        // Returns null when the entry is missing, unparsable, or lacks a title or son list.
        val json = kv.decodeString("last_select_memory") ?: return null
        return try {
            val m = Gson().fromJson(json, LastSelectMemory::class.java) ?: return null
            // null guard
            if (m.title == null || m.son == null) return null
            m.son.forEach { fixServersSonNulls(it) }
            m
        } catch (e: Exception) { null }
    }

    fun clearLastSelectMemory() {
        kv.remove("last_select_memory")
    }

    /**
     * Defaults to tab 0 when unset.
     */
    var lastSelectTab: Int
        get() = kv.decodeInt("last_select_tab", 0)
        set(index) {
            kv.encode("last_select_tab", index)
        }

    fun getCachedServers(): ArrayList<ServersListResponse> {
        // Works like getSelectServers, but also passes each parent's son entries through
        // fixServersSonNulls before caching them.
        cachedServers?.let { return ArrayList(it) }
        val json = kv.decodeString("cache_servers_json") ?: return arrayListOf()
        return try {
            val list = Gson().fromJson<java.util.ArrayList<ServersListResponse>>(json, ServersListTypeToken().type) ?: ArrayList()
            // 防 null 入缓存：子节点每条字段经 fixServersSonNulls 一轮
            list.forEach { p -> p.son?.forEach { fixServersSonNulls(it) } }
            cachedServers = list
            ArrayList(list)
        } catch (e: Exception) { ArrayList() }
    }

    fun setCachedServers(json: String) {
        // The raw JSON is stored unvalidated; if it fails to parse, getCachedServers returns an
        // empty list on every call.
        kv.encode("cache_servers_json", json)
        cachedServers = null
    }

    fun clearCachedServers() {
        kv.remove("cache_servers_json")
        cachedServers = null
    }

    /**
     * The cached name and password are stored as given and read back as empty strings when unset.
     */
    fun setCacheUserName(userName: String): Boolean = kv.encode("cache_user_name", userName)

    fun getCacheUserName(): String = kv.decodeString("cache_user_name", "") ?: ""

    fun setCachePassword(password: String): Boolean = kv.encode("cache_password", password)

    fun getCachePassword(): String = kv.decodeString("cache_password", "") ?: ""

    var isRelaunch: Boolean
        get() = kv.decodeBool("is_relaunch", false)
        set(isRelaunch) {
            kv.encode("is_relaunch", isRelaunch)
        }

    // 设置渠道
    fun setChannel(channel: String): Boolean {
        // The channel is stored in kvUuid, alongside the version flags.
        return kvUuid.encode("channel", channel)
    }

    /**
     * 精确渠道（不降级），未设置时返回 null；带 website 兜底的见 [channel]。
     */
    val rawChannel: String?
        get() = kvUuid.decodeString("channel", null)

    val channel: String
        get() = kvUuid.decodeString("channel", websiteChannel) ?: websiteChannel

    fun getVersion(): String {
        // The first call with no stored value creates the current time in milliseconds, persists
        // it and returns it; later calls return that same value until setVersion or refreshVersion
        // changes it.
        return (kv.decodeString("version", "") ?: "").ifEmpty {
            System.currentTimeMillis().toString().also {
                setVersion(it)
            }
        }
    }

    fun setVersion(key: String) {
        kv.encode("version", key)
    }

    fun refreshVersion() {
        // Unlike getVersion, this always replaces the stored value with a new timestamp.
        kv.encode("version", System.currentTimeMillis().toString())
    }

    // 节点列表 Etag
    var nodeListEtag: String
        get() = kv.decodeString("node_list_etag_v2", "") ?: ""
        set(etag) { kv.encode("node_list_etag_v2", etag) }

    // 节点列表响应体缓存
    var nodeListBody: String
        get() = kv.decodeString("node_list_body_v2", "") ?: ""
        set(body) { kv.encode("node_list_body_v2", body) }

    // 节点列表版本
    var nodeListVersion: String
        get() = kv.decodeString("node_list_version", "") ?: ""
        set(version) { kv.encode("node_list_version", version) }

    // 合并缓存：传入的分数覆盖同名旧值（按节点名 key 去重）
    fun saveNodeScores(scores: ArrayList<NodeScoreResponse>) {
        // toMutableMap copies the memoized map, so it is not changed in place; its insertion order
        // decides the saved order.
        val merged = getNodeScores().toMutableMap()
        // Example: stored A=1, B=2 and incoming B=5, C=3 save A=1, B=5, C=3, with B keeping its
        // slot.
        scores.forEach { merged[it.nodeName] = it }
        kv.encode("node_score_cache", Gson().toJson(merged.values.toList()))
        nodeScoreCache = null
    }

    // 按节点名读缓存
    fun getNodeScores(): Map<String, NodeScoreResponse> {
        nodeScoreCache?.let { return it }
        // A missing key returns "" here, which Gson parses to null, giving an empty map.
        val json = kv.decodeString("node_score_cache", "") ?: return emptyMap()
        return try {
            val list = Gson().fromJson<ArrayList<NodeScoreResponse>>(json, NodeScoreTypeToken().type) ?: return emptyMap()
            // If the stored list repeats a node name, associateBy keeps the last entry for it.
            val map = list.associateBy { it.nodeName }
            nodeScoreCache = map
            // Only successful parses are memoized; a parse failure returns an empty map and
            // retries on the next call.
            map
        } catch (e: Exception) { emptyMap() }
    }

    // 调用方按 Java 形式读写上面的属性（JVM 名另起，免与属性访问器重名）
    @JvmName("_getUserInfo") fun getUserInfo() = userInfo
    @JvmName("_setUserInfo") fun setUserInfo(user: UserInfo?) { userInfo = user }
    @JvmName("_getUserId") fun getUserId() = userId
    @JvmName("_getToken") fun getToken() = token
    @JvmName("_setToken") fun setToken(value: String) { token = value }
    @JvmName("_getBaseInfo") fun getBaseInfo() = baseInfo
    @JvmName("_setBaseInfo") fun setBaseInfo(info: BaseInfoResponse?) { baseInfo = info }
    @JvmName("_getVersionInfo") fun getVersionInfo() = versionInfo
    @JvmName("_setVersionInfo") fun setVersionInfo(info: VersionInfoResponse?) { versionInfo = info }
    @JvmName("_getFavoriteServers") fun getFavoriteServers() = favoriteServers
    @JvmName("_setFavoriteServers") fun setFavoriteServers(list: ArrayList<ServersSonResponse>) { favoriteServers = list }
    @JvmName("_getReconnectNum") fun getReconnectNum() = reconnectNum
    @JvmName("_setReconnectNum") fun setReconnectNum(num: Int) { reconnectNum = num }
    @JvmName("_getLastSelectTab") fun getLastSelectTab() = lastSelectTab
    @JvmName("_setLastSelectTab") fun setLastSelectTab(index: Int) { lastSelectTab = index }
    @JvmName("_getNodeListEtag") fun getNodeListEtag() = nodeListEtag
    @JvmName("_setNodeListEtag") fun setNodeListEtag(etag: String) { nodeListEtag = etag }
    @JvmName("_getNodeListBody") fun getNodeListBody() = nodeListBody
    @JvmName("_setNodeListBody") fun setNodeListBody(body: String) { nodeListBody = body }
    @JvmName("_getNodeListVersion") fun getNodeListVersion() = nodeListVersion
    @JvmName("_setNodeListVersion") fun setNodeListVersion(version: String) { nodeListVersion = version }
    @JvmName("_getChannel") fun getChannel() = channel
    @JvmName("_getRawChannel") fun getRawChannel() = rawChannel
    @JvmName("_isVivoXiaomiChannel") fun isVivoXiaomiChannel() = isVivoXiaomiChannel
    @JvmName("_isHuaweiChannel") fun isHuaweiChannel() = isHuaweiChannel
    @JvmName("_isLoggedIn") fun isLoggedIn() = isLoggedIn
    @JvmName("_setLoggedIn") fun setLoggedIn(value: Boolean) { isLoggedIn = value }
    @JvmName("_isFirstIn") fun isFirstIn() = isFirstIn
    @JvmName("_setFirstIn") fun setFirstIn(value: Boolean) { isFirstIn = value }
    @JvmName("_isFirstLaunch") fun isFirstLaunch() = isFirstLaunch
    @JvmName("_isRegistered") fun isRegistered() = isRegistered
    @JvmName("_setRegistered") fun setRegistered(value: Boolean) { isRegistered = value }
    @JvmName("_isRedCircleShown") fun isRedCircleShown() = isRedCircleShown
    @JvmName("_setRedCircleShown") fun setRedCircleShown(value: Boolean) { isRedCircleShown = value }
    @JvmName("_isRelaunch") fun isRelaunch() = isRelaunch
    @JvmName("_setRelaunch") fun setRelaunch(value: Boolean) { isRelaunch = value }
    @JvmName("_isAutoReconnecting") fun isAutoReconnecting() = isAutoReconnecting
    @JvmName("_isAutoConnecting") fun isAutoConnecting() = isAutoConnecting
    @JvmName("_isProxyUdp") fun isProxyUdp() = isProxyUdp
    @JvmName("_isDnsLocal") fun isDnsLocal() = isDnsLocal
    @JvmName("_isAllowedDiscuss") fun isAllowedDiscuss() = isAllowedDiscuss
}
