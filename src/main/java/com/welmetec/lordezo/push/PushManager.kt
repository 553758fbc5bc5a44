/*
 * Manages Umeng push registration, user alias binding and backend device and click reports.
 * initPush sets up the agent and registers on its own thread. On success, vendor channels are
 * registered, and on the main thread the current user's alias is bound, stale aliases are deleted
 * and the device is reported. bindUser and logoutUser update an in-memory user id that the
 * asynchronous alias callbacks read. Aliases that outlive their user go into a persisted stale set
 * until a delete succeeds. Device reports are skipped when nothing changed within 12 hours.
 */
package com.welmetec.lordezo.push

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.core.app.NotificationManagerCompat

import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.network.getApiService
import com.tencent.mmkv.MMKV
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushRegisterCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.android.agoo.honor.HonorRegister
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.mezu.MeizuRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

/**
 * 友盟推送管理器：注册、厂商通道、别名绑定/清理、设备与点击上报。
 */
object PushManager {

    /**
     * Persists the bound alias, the stale alias set and the last successful device report
     * fingerprint with its timestamp.
     */
    private val kv by lazy { MMKV.mmkvWithID("upush") }

    // 注册成功（onSuccess 回调）后置 true
    @Volatile private var registered = false

    // initPush 已进入注册流程
    @Volatile private var registering = false

    // 内存态当前登录用户 id：bindUser/logoutUser 置位，
    // 异步回调（addAlias/deleteAlias）读它判定陈旧别名
    @Volatile private var currentUserId: String? = null

    private const val BOUND_ALIAS_KEY = "bound_alias"

    // 陈旧别名集合，以逗号拼接的 String 单值存储
    private const val STALE_ALIASES_KEY = "stale_aliases"
    /**
     * Moves the post-registration alias and report steps off the SDK callback thread onto the main
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private const val CID = "202611160"

    private const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"
    private const val UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET"
    private const val XM_ID = "YOUR_XIAOMI_APP_ID"
    private const val XM_KEY = "YOUR_XIAOMI_APP_KEY"
    private const val HW_ID = "YOUR_HUAWEI_APP_ID"
    private const val HONOR_ID = "YOUR_HONOR_APP_ID"
    private const val OPPO_ID = "YOUR_OPPO_APP_KEY"
    private const val OPPO_KEY = "YOUR_OPPO_APP_SECRET"
    private const val VIVO_ID = "YOUR_VIVO_APP_ID"
    private const val MEZU_ID = "YOUR_MEIZU_APP_ID"
    private const val MEZU_KEY = "YOUR_MEIZU_APP_KEY"

    /**
     * Gates every public method; logoutUser still clears currentUserId before checking it.
     */
    private val isPushEnabled get() = UMENG_MESSAGE_SECRET.isNotEmpty()

    // 友盟预初始化，不注册推送
    fun preInit(context: Context, channel: String) {
        if (!isPushEnabled) return
        UMConfigure.preInit(context, UMENG_APP_KEY, channel)
    }

    fun initPush(context: Context) {
        if (!isPushEnabled) {
            Log.w("UPush", "UMENG_MESSAGE_SECRET 未配置，跳过推送注册")
            return
        }
        // registering is set before the SDK result arrives and cleared if registration fails. It
        // blocks repeat calls and is what resumePush and reportDevice check.
        if (registering) return // 已进入注册流程
        registering = true

        // The application context is what the register thread and later callbacks hold.
        val app = context.applicationContext

        val pushAgent = PushAgent.getInstance(app)
        pushAgent.setPullUpEnable(false)
        pushAgent.setSmartEnable(false)
        pushAgent.setNotificationOnForeground(false)
        // Installed before register so clicks from the first push are already reported.
        pushAgent.setNotificationClickHandler(PushClickHandler())

        // register runs off the caller's thread; its result arrives only through the callback.
        Thread({ registerDevice(pushAgent, app) }, "upush-register").start()
    }

    private fun registerDevice(pushAgent: PushAgent, app: Context) {
        pushAgent.register(object : UPushRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                Log.i("UPush", "注册成功 deviceToken=$deviceToken")
                // From here on bindUser and logoutUser call the alias APIs directly instead of
                // only recording state.
                registered = true
                registerVendorChannels(app)
                mainHandler.post {
                    // register 期间若已 bind/logout，currentUserId 反映的是最新状态
                    currentUserId?.let { bindAlias(app, it) }
                    // Clears stale aliases left from logouts or failed deletes that happened
                    // before registration finished.
                    removeStaleAliases(app)
                    reportDevice(app, true)
                }
            }

            override fun onFailure(errCode: String, errDesc: String) {
                Log.e("UPush", "注册失败 code=$errCode desc=$errDesc")
                // registered stays false; clearing registering lets a later initPush retry.
                registering = false
            }
        })
    }

    /**
     * 已进入注册流程时通知 SDK 应用启动，并校正设备上报。
     */
    fun resumePush(context: Context) {
        if (!isPushEnabled || !registering) return
        PushAgent.getInstance(context.applicationContext).onAppStart()
        reportDevice(context.applicationContext, true)
    }

    fun bindUser(context: Context, userId: String) {
        // An empty or "0" id is ignored and leaves currentUserId untouched.
        if (!isPushEnabled || userId.isEmpty() || userId == "0") return
        currentUserId = userId // 维护内存态，供 register/addAlias/deleteAlias 异步回调读取
        // Before registration only currentUserId is recorded; the onSuccess callback binds it
        // later.
        if (registered) {
            bindAlias(context.applicationContext, userId)
        }
        reportDevice(context.applicationContext, true)
    }

    fun logoutUser(context: Context) {
        currentUserId = null // 同步清内存态，陈旧别名判定依据刷新
        if (!isPushEnabled) return
        // The bound alias is moved to the stale set before deleting, so a failed delete is retried
        // by a later removeStaleAliases.
        val oldAlias = kv.decodeString(BOUND_ALIAS_KEY).orEmpty()
        if (oldAlias.isNotEmpty()) {
            kv.removeValueForKey(BOUND_ALIAS_KEY)
            addStaleAlias(oldAlias)
        }
        if (registered) {
            removeStaleAliases(context.applicationContext)
        }
        // bind=false empties the alias in the fingerprint, so it differs from a logged-in report
        // and is sent.
        reportDevice(context.applicationContext, false)
    }

    // 把 token、登录用户（bind 为 false 或未登录时为 ""）、通知开关与 CID 折叠为指纹；
    // 指纹变化，或同指纹但距上次成功上报已超 12h 时才调后端，成功后记下「指纹|时间戳」。
    private fun reportDevice(app: Context, bind: Boolean) {
        if (!isPushEnabled || !registering) return
        val token = PushAgent.getInstance(app).getRegistrationId()
        if (token.isNullOrEmpty()) return
        val notificationOn = NotificationManagerCompat.from(app).areNotificationsEnabled()
        // The alias comes from CacheUtil, not from currentUserId, and is empty when not logged in.
        val alias = if (bind && CacheUtil.isLoggedIn()) CacheUtil.getUserId() else ""
        val state = "$token|$alias|$notificationOn|$CID"
        // 上次上报 sig + 时间戳（sig|ts）；时间戳解析失败按 0 处理
        val lastState = kv.decodeString("device_reported").orEmpty()
        val now = System.currentTimeMillis()
        // The timestamp is the part after the last '|', the fingerprint everything before it.
        // Stored "tok|42|true|<CID>|5000" gives lastTs 5000 and sig "tok|42|true|<CID>".
        val lastTs = lastState.substringAfterLast('|', "").toLongOrNull() ?: 0L
        val sig = lastState.substringBeforeLast('|', "")
        // 12 * 60 * 60 * 1000 = 43,200,000 ms. A report with the same fingerprint within that
        // window is skipped.
        if (sig == state && now - lastTs < 12 * 60 * 60 * 1000L) return

        // Fire-and-forget. Exceptions count as failure, and only a success stores the fingerprint,
        // so a failed report is retried on the next call.
        GlobalScope.launch(Dispatchers.IO) {
            val ok = runCatching {
                getApiService().reportPushDevice(token, notificationOn, bind).isSucces()
            }.getOrDefault(false)
            if (ok) kv.encode("device_reported", "$state|$now")
        }
    }

    fun reportClick(extra: Map<String, String>?) {
        if (!isPushEnabled) return
        // Without a numeric pid in extra nothing is reported.
        val pid = extra?.get("pid")?.toLongOrNull() ?: return
        GlobalScope.launch(Dispatchers.IO) {
            // A failure is only logged; clicks are never retried.
            runCatching { getApiService().reportPushClick(pid) }
                .onFailure { Log.w("UPush", "点击上报失败 pid=$pid", it) }
        }
    }

    private fun bindAlias(app: Context, userId: String) {
        // Takes the new alias out of the stale set so a pending cleanup cannot delete it.
        removeStaleAlias(userId)
        val oldAlias = kv.decodeString(BOUND_ALIAS_KEY).orEmpty()
        // Same alias already bound: no SDK call.
        if (oldAlias == userId) return
        // The previous user's alias is queued for deletion before the new one is added.
        if (oldAlias.isNotEmpty()) {
            kv.removeValueForKey(BOUND_ALIAS_KEY)
            addStaleAlias(oldAlias)
            removeStaleAliases(app)
        }
        // The alias type must match the one removeStaleAliases uses for deleteAlias.
        PushAgent.getInstance(app).addAlias(userId, "LORDEZO_UID") { isSucceed, message ->
            onAliasAdded(userId, app, isSucceed, message)
        }
    }

    private fun onAliasAdded(userId: String, app: Context, isSucceed: Boolean, message: String?) {
        Log.i("UPush", "addAlias $userId ok=$isSucceed msg=$message")
        if (!isSucceed) return
        // 回调到达前用户可能已登出或换号：此时不写 bound_alias，而是记为陈旧别名并删除
        if (currentUserId == userId) {
            kv.encode(BOUND_ALIAS_KEY, userId)
        } else {
            addStaleAlias(userId)
            removeStaleAliases(app)
        }
    }

    private fun removeStaleAliases(app: Context) {
        val pushAgent = PushAgent.getInstance(app)
        // The current user's alias is skipped, so an id that logged out and back in is not
        // deleted.
        getStaleAliases().forEach { alias ->
            if (alias == currentUserId) return@forEach
            // Each delete is asynchronous; the alias stays in the set until its success callback,
            // so failures are retried on the next call.
            pushAgent.deleteAlias(alias, "LORDEZO_UID") { isSucceed, message ->
                onAliasDeleted(alias, isSucceed, message)
            }
        }
    }

    private fun onAliasDeleted(alias: String, isSucceed: Boolean, message: String?) {
        Log.i("UPush", "deleteAlias $alias ok=$isSucceed msg=$message")
        if (!isSucceed) return
        removeStaleAlias(alias)
    }

    /**
     * A missing or empty value yields an empty set because the lone "" is filtered; "7,9" yields
     * {"7","9"}.
     */
    private fun getStaleAliases(): Set<String> =
        // 读 String 单值，逗号 split 后滤掉空串
        kv.decodeString(STALE_ALIASES_KEY)
            .orEmpty()
            .split(",")
            .filter { it.isNotEmpty() }
            .toSet()

    /**
     * add and remove are each a read-modify-write of the whole stored string; synchronizing them
     * keeps concurrent alias callbacks from overwriting each other.
     */
    @Synchronized
    private fun addStaleAlias(alias: String) {
        saveStaleAliases(getStaleAliases() + alias)
    }

    @Synchronized
    private fun removeStaleAlias(alias: String) {
        saveStaleAliases(getStaleAliases() - alias)
    }

    // 空集 removeValueForKey（不留脏键）；非空存 String 单值（逗号拼接，与 getStaleAliases 对称）
    private fun saveStaleAliases(aliases: Set<String>) {
        // Clearing the key on an empty set makes getStaleAliases read an empty set again.
        if (aliases.isEmpty()) {
            kv.removeValueForKey(STALE_ALIASES_KEY)
        } else {
            kv.encode(STALE_ALIASES_KEY, aliases.joinToString(","))
        }
    }

    /**
     * Runs only after Umeng registration succeeds. Each vendor with an empty id is skipped. One
     * try wraps all vendors, so a throwing vendor skips the ones after it, and the Throwable is
     * logged instead of escaping into the SDK callback.
     */
    private fun registerVendorChannels(app: Context) {
        try {
            if (XM_ID.isNotEmpty()) {
                MiPushRegistar.register(app, XM_ID, XM_KEY, false)
            }
            if (HW_ID.isNotEmpty()) {
                HuaWeiRegister.register(app)
            }
            if (HONOR_ID.isNotEmpty()) {
                HonorRegister.register(app)
            }
            if (OPPO_ID.isNotEmpty()) {
                OppoRegister.register(app, OPPO_ID, OPPO_KEY)
            }
            if (VIVO_ID.isNotEmpty()) {
                VivoRegister.register(app)
            }
            if (MEZU_ID.isNotEmpty()) {
                MeizuRegister.register(app, MEZU_ID, MEZU_KEY)
            }
        } catch (e: Throwable) {
            Log.e("UPush", "厂商通道注册异常", e)
        }
    }

}
