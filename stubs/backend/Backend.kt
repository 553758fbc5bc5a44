// Stand-in for the app's back end (the "app-api" server behind network/ApiService.kt): accounts, configuration, lines,
// plans and orders, answered on 127.0.0.1 from its own state and backend-data.json, and the node end the lines point at.
// Payments stay unpaid; only a test may mark an order paid (markPaid). The app is pointed here by
// -Dlordezo.api.base=<baseUrl>.
package lordezo.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.math.abs

class Backend {

    companion object {
        const val PROPERTY = "lordezo.api.base"

        /** One server per class loader, started on first use, with the app's base-URL property set to it. */
        val shared: Backend by lazy { Backend().apply { System.setProperty(PROPERTY, start()) } }
    }

    private class Fail(val code: Int, msg: String, val data: Any? = null) : Exception(msg)

    private inner class User(val id: Long, val mobile: String, var pwd: String, var endTime: Long, var online: Int) {
        var coin = 0L
        var point = 0L
        var subordinate = 0
        var autoKick = false
        var inviter: User? = null
        val linkpass = token().take(10)
        val invite = id.toString(36) + token().take(4)
    }

    private class Session(val token: String, val user: User, val device: String, val name: String, val ip: String) {
        val login = now()
        var active = login
        var node: Node? = null
    }

    private class Node(val id: Int, val name: String, val area: String, val group: String, val g: JsonObject)

    private class Order(val id: String, val user: User, val body: String, val amount: Long, val num: Int,
                        val plan: JsonObject?, val renew: Boolean, val cash: Boolean) {
        val created = now()
        var paid = 0L
    }

    private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val data = JsonParser.parseString(Backend::class.java.getResourceAsStream("/backend-data.json")!!
        .reader(Charsets.UTF_8).readText()).asJsonObject
    private val rnd = SecureRandom()
    private val nodes = ArrayList<Node>()
    private val users = LinkedHashMap<String, User>()
    private val sessions = LinkedHashMap<String, Session>()
    private val pending = HashMap<String, User>()           // preToken -> login waiting for a free device
    private val sms = HashMap<String, Pair<String, Long>>()
    private val lastSms = HashMap<String, String>()
    private val captchas = HashMap<String, String>()
    private val certs = HashMap<String, Pair<User, Boolean>>() // certifyId -> user, passed (nothing here verifies)
    private val orders = ArrayList<Order>()
    private val popupSeen = HashMap<String, Int>()
    private val pushDevices = HashMap<String, String>()
    private val pushClicks = HashMap<String, Int>()
    private val crashReports = ArrayList<String>()
    private var seq = 0L
    private lateinit var server: HttpServer

    /** The base URL the app is given, e.g. http://127.0.0.1:PORT/app-api/ */
    lateinit var base: String
        private set

    /** The version member/user/version answers (settable by tests). */
    @Volatile
    var version: String = data.o("version").s("ver")

    /** Tests: the paths answered with a server failure instead. */
    @Volatile
    var failing: Set<String> = emptySet()

    init {
        for (r in data["regions"].asJsonArray) for (g in r.asJsonObject["groups"].asJsonArray) {
            val go = g.asJsonObject
            for (i in 1..go["nodes"].asInt) nodes += Node(nodes.size + 1, "${go.s("name")}#$i", r.asJsonObject.s("area"), go.s("name"), go)
        }
    }

    fun start(port: Int = 0): String {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.executor = Executors.newFixedThreadPool(4) { Thread(it, "backend").apply { isDaemon = true } }
        server.createContext("/") { handle(it) }
        server.start()
        base = "http://127.0.0.1:${server.address.port}/app-api/"
        startNode()
        return base
    }

    // ---- the node end the lines point at: TCP listeners echoing what they get, and a UDP echo ----

    private val peers = java.util.concurrent.CopyOnWriteArrayList<Socket>()
    private var listeners = emptyList<ServerSocket>()
    private var acceptors = emptyList<Thread>()

    /**
     * The ports every line announces: the tunnel's defaults, UDP 7000 and TCP 7002, when free, else free ones.
     * The UDP port takes TCP as well, as the tunnel stand-in's UDP mode connects over TCP.
     */
    var udpPort = 0
        private set
    var tcpPort = 0
        private set

    private fun startNode() {
        val lo = InetAddress.getLoopbackAddress()
        var want = 7000
        while (udpPort == 0) {
            val s = try { ServerSocket(want, 50, lo) } catch (e: IOException) { want = 0; continue }
            val udp = try { DatagramSocket(InetSocketAddress(lo, s.localPort)) } catch (e: IOException) { s.close(); want = 0; continue }
            udpPort = s.localPort
            listeners = listOf(s, try { ServerSocket(7002, 50, lo) } catch (e: IOException) { ServerSocket(0, 50, lo) })
            tcpPort = listeners[1].localPort
            acceptors = listeners.map { accept(it) }
            daemon { val p = DatagramPacket(ByteArray(1500), 1500); while (true) { p.length = 1500; udp.receive(p); udp.send(p) } }
        }
    }

    private fun accept(s: ServerSocket) = daemon {
        while (true) {
            val c = try { s.accept() } catch (e: IOException) { break }
            peers += c
            daemon { runCatching { c.getInputStream().copyTo(c.getOutputStream()) }; c.close(); peers -= c }
        }
    }

    private fun daemon(body: () -> Unit) = Thread(body, "backend-node").apply { isDaemon = true; start() }

    /** Tests: the node goes down (its listeners and every session closed) or comes back on the same ports. */
    @Synchronized
    fun setNodeUp(up: Boolean) {
        if (!up) {
            listeners.forEach { it.close() }
            listeners = emptyList()
            acceptors.forEach { it.join(2000) } // the ports are free once the accepting threads have let go
            peers.forEach { runCatching { it.close() } }
        } else if (listeners.isEmpty()) {
            listeners = listOf(udpPort, tcpPort).map { ServerSocket().apply { reuseAddress = true; bind(InetSocketAddress(InetAddress.getLoopbackAddress(), it)) } }
            acceptors = listeners.map { accept(it) }
        }
    }

    fun stop() = server.stop(0)

    /** Tests: the last SMS code sent to [phone]. */
    @Synchronized
    fun lastSmsCode(phone: String): String? = lastSms[phone]

    /** Tests: a registered user whose membership runs [days] more days (created or updated). */
    @Synchronized
    fun seedUser(mobile: String, password: String, days: Int, online: Int = 1, coin: Long = 0) {
        val u = users.getOrPut(mobile) { User(++seq, mobile, "", 0, online) }
        u.pwd = sha(password)
        u.endTime = now() + days * 86_400_000L
        u.online = online
        u.coin = coin
    }

    /** Tests: how often a push click of [pid] was reported, and what was reported for a device token. */
    @Synchronized
    fun pushClicks(pid: String) = pushClicks[pid] ?: 0

    @Synchronized
    fun pushDevice(token: String) = pushDevices[token]

    /** Tests: the payment of [orderId] arrives. */
    @Synchronized
    fun markPaid(orderId: String) = pay(orders.first { it.id == orderId })

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.removePrefix("/app-api/")
        try {
            val p = params(ex)
            val data = synchronized(this) { route(ex, path, p) }
            if (data !== Unit) reply(ex, 0, "", data)
        } catch (e: Fail) {
            reply(ex, e.code, e.message, e.data, if (e.code == 401) mapOf("exit" to "1") else emptyMap())
        } catch (e: Exception) {
            reply(ex, 500, "服务器错误: $e", null)
        }
    }

    private fun route(ex: HttpExchange, path: String, p: Map<String, String>): Any? = when {
        path in failing -> throw Fail(-1, "服务繁忙，请稍后再试")
        path.startsWith("download/android/") -> apk(ex)
        path.startsWith("page/") -> send(ex, 200, page(path.substringAfter('/')), "text/html;charset=UTF-8")
        path == "conf/client.json" -> send(ex, 200, gson.toJson(data["clientConf"]).toByteArray(), "application/json")
        path == "conf/servers.json" -> send(ex, 200, gson.toJson(areas()).toByteArray(), "application/json")
        else -> when (path) {
            "member/captcha/get-image" -> {
                val uuid = token()
                val code = "%04d".format(rnd.nextInt(10000)).also { captchas[uuid] = it }
                val svg = "<svg xmlns='http://www.w3.org/2000/svg' width='100' height='40'><text x='12' y='30' font-size='26'>$code</text></svg>"
                mapOf("uuid" to uuid, "img" to "data:image/svg+xml;base64," + Base64.getEncoder().encodeToString(svg.toByteArray()))
            }
            "member/verify-and-send-v2" -> {
                checkSign(p.s("phone"), p.s("validate"))
                sendSms(p.s("phone"), p.s("scene"))
            }
            "member/send-sms-code2" -> {
                if (captchas.remove(p.s("uuid")) != p.s("code")) throw Fail(-7, "图形验证码错误")
                sendSms(p.s("mobile"), p.s("scene"))
            }
            "member/register" -> register(ex, p)
            "member/login" -> login(ex, users[p.s("mobile")]?.takeIf { it.pwd == sha(p.s("password")) }
                ?: throw Fail(-8, "手机号或密码错误"), p.s("clearOnline") == "true")
            "member/login-by-code" -> {
                // a number with no account gets, as one-tap login does, a code to register it with a password
                val m = phone(p.s("mobile"))
                useCode(m, p.s("code"))
                users[m]?.let { login(ex, it, false) } ?: mapOf("mobile" to m, "code" to issueCode(m))
            }
            "member/reset-password" -> {
                val u = registered(p.s("mobile"))
                val pwd = password(p.s("password"))
                useCode(u.mobile, p.s("code"))
                u.pwd = sha(pwd)
                true
            }
            "member/one-tap-login" -> {
                // opToken carries the phone number the carrier confirmed
                val m = phone(p.s("opToken"))
                if (p.s("token").isEmpty()) throw Fail(-6, "一键登录失败，请使用其他方式登录")
                users[m]?.let { login(ex, it, false) } ?: mapOf("mobile" to m, "code" to issueCode(m))
            }
            "member/user/conf" -> conf()
            "member/user/version" -> data.o("version").deepCopy().apply {
                addProperty("ver", version)
                addProperty("download_url", base + "download/")
                addProperty("server_url", base + "conf/servers.json")
            }
            "member/pre/device/list" -> devices(preUser(p), null)
            "member/pre/device/kick" -> {
                val u = preUser(p)
                sessions.values.removeIf { it.user == u && it.device == p.s("deviceCode") }
                pending.remove(p.s("preToken"))
                login(ex, u, false)
            }
            "member/crash/report" -> crashReports.add(p.s("content").also { println("[backend] crash report: ${it.take(200)}") })
            "member/push-device/report" -> {
                pushDevices[p.s("deviceToken")] = "notify=${p.s("notifyEnabled")} bind=${p.s("bind")}"
                true
            }
            "member/push/click" -> {
                pushClicks.merge(p.s("pid"), 1, Int::plus)
                true
            }
            else -> if (path.substringBefore('/') in listOf("member", "user", "pay")) signedIn(ex, path, p, session(ex))
            else throw Fail(404, "接口不存在: $path")
        }
    }

    private fun signedIn(ex: HttpExchange, path: String, p: Map<String, String>, s: Session): Any? = when (path) {
        "member/user/get" -> userInfo(s.user, s.token)
        "member/popup/fetch" -> data["popups"].asJsonArray.map { it.asJsonObject }
            .firstOrNull { it.s("scene") == p.s("scene") && (popupSeen["${s.user.id}/${it.s("id")}"] ?: 0) < it["times"].asInt }
            ?.deepCopy()?.apply {
                for (k in listOf("primaryTarget", "secondaryTarget")) if (has(k) && !s(k).startsWith("http")) addProperty(k, base + s(k))
            }
        "member/popup/report" -> {
            val k = "${s.user.id}/${p.s("id")}"
            // 1 shown, 2/3 a button taken (not offered again), 4 closed
            when (p.s("event")) {
                "1" -> popupSeen.merge(k, 1, Int::plus)
                "2", "3" -> popupSeen[k] = Int.MAX_VALUE
            }
            true
        }
        "member/cert" -> {
            if (p.s("certName").isBlank() || !Regex("\\d{17}[\\dXx]").matches(p.s("certNo"))) throw Fail(-21, "姓名或身份证号有误")
            val id = token()
            certs[id] = s.user to false
            mapOf("certId" to id, "img" to base + "page/cert?certifyId=" + id)
        }
        "member/cert-query" -> {
            val c = certs[p.s("certifyId")]?.takeIf { it.first == s.user } ?: throw Fail(-22, "认证记录不存在")
            if (!c.second) throw Fail(-23, "实名认证未完成")
            true
        }
        "member/user/device/list" -> devices(s.user, s)
        "member/notice/list" -> notices()
        "member/user/device/kick" -> sessions.values.removeIf { it.user == s.user && it.device == p.s("deviceCode") }
        "member/user/auto-kick" -> s.user.autoKick
        "member/user/update-auto-kick" -> (p.s("enabled") == "true").also { s.user.autoKick = it }
        "member/mobile-logout" -> sessions.remove(s.token) != null
        "member/user/logoff" -> {
            users.remove(s.user.mobile)
            sessions.values.removeIf { it.user == s.user }
        }
        "user/node/deleteAll" -> sessions.values.removeIf { it.user == s.user }
        "user/game/list" -> data["games"].asJsonArray.map { mapOf("gameName" to it.asString) }
        "user/node/list/version" -> mapOf("version" to sha(data["regions"].toString()).take(8))
        "user/node/v2/list" -> {
            val body = envelope(0, "", areas())
            val tag = "\"" + sha(String(body)).take(16) + "\""
            if (ex.requestHeaders.getFirst("If-None-Match") == tag) send(ex, 304, ByteArray(0), "application/json")
            else send(ex, 200, body, "application/json;charset=UTF-8", mapOf("ETag" to tag))
        }
        "user/node/scores" -> p.s("areas").split(',').let { a -> nodes.filter { it.group in a || it.area in a }.map { score(it) } }
        "user/node/auto-pick" -> nodes.filter { it.g.s("status").isEmpty() }.map { score(it) }
            .let { l -> l.filter { it["score"] == l.minOf { s -> s["score"] as Int } } }
        "user/node/getNode", "user/node/switch" -> line(s, p.s("nodeName"))
        "user/node/verifyApp-v2" -> {
            notExpired(s.user)
            if (p.s("password") != s.user.linkpass) throw Fail(-28, "线路账号验证失败")
            emptyMap<String, Any>()
        }
        "user/combo/list" -> data["plans"]
        "user/combo/cashList" -> data["coinPlans"]
        "user/combo/calculate" -> mapOf("endTime" to extend(s.user, plan(p.s("id")), count(p), p.s("renew") == "1").first)
        "pay/coin-order/create", "pay/coin-order/recharge" -> {
            val plan = plan(p.s("comboId"))
            val cost = plan.s("coin").toLong() * count(p)
            if (s.user.coin < cost) throw Fail(-11, "金币不足，请先充值")
            s.user.coin -= cost
            pay(Order(orderId(), s.user, plan.s("packageName"), cost, count(p), plan, path.endsWith("recharge"), false).also { orders += it })
            userInfo(s.user, s.token)
        }
        "pay/coin-order/createV2" -> {
            val plan = plan(p.s("comboId"))
            order(p, Order(orderId(), s.user, plan.s("packageName"), plan.s("coin").toLong() * count(p), count(p), plan, p.s("hasRenew") == "1", true))
        }
        "pay/order/charge" -> {
            val amount = p.s("amount").toLongOrNull()?.takeIf { it > 0 } ?: throw Fail(-1, "充值金额有误")
            order(p, Order(orderId(), s.user, "金币充值", amount, 0, null, false, true))
        }
        "pay/order/status" -> {
            val o = orders.find { it.id == p.s("orderId") && it.user == s.user } ?: throw Fail(-13, "订单不存在")
            if (o.paid == 0L) throw Fail(-12, "订单未支付")
            true
        }
        "pay/order/page" -> {
            val mine = orders.filter { it.user == s.user }.asReversed()
            val page = (p.s("pageNo").toIntOrNull() ?: 1).coerceAtLeast(1)
            mapOf("total" to mine.size, "list" to mine.drop((page - 1) * 10).take(10).map {
                mapOf("id" to it.id, "body" to it.body, "totalCoin" to "${it.amount}", "nodeNum" to "${it.num}",
                    "status" to if (it.paid > 0) "1" else "0", "createTime" to "${it.created}")
            })
        }
        else -> throw Fail(404, "接口不存在: $path")
    }

    // ---- accounts ----

    private fun registered(m: String) = users[phone(m)] ?: throw Fail(-19, "该手机号未注册")

    private fun phone(m: String) = m.also { if (!Regex("1\\d{10}").matches(it)) throw Fail(-5, "手机号格式错误") }

    private fun password(pw: String) = pw.also { if (it.length !in 6..20) throw Fail(-16, "密码长度需为6-20位") }

    /** The token SmsVerifyUtil signs: "<4 sorted indices>|<seconds>|sha256(reversed digits at indices + phone + seconds)". */
    private fun checkSign(phone: String, v: String) {
        val parts = v.split('|')
        val ts = parts.getOrNull(1)?.toLongOrNull()
        if (parts.size != 3 || ts == null || abs(now() / 1000 - ts) > 300 || splits(parts[0], 4, -1, phone.length)
                .none { idx -> sha(idx.map { phone[it] }.joinToString("").reversed() + phone + parts[1]) == parts[2] }
        ) throw Fail(-10, "校验失败，请重试")
    }

    private fun splits(s: String, n: Int, prev: Int, len: Int): List<List<Int>> =
        if (n == 0) (if (s.isEmpty()) listOf(emptyList()) else emptyList())
        else (1..minOf(2, s.length)).flatMap { k ->
            val i = s.substring(0, k).toInt()
            if (i <= prev || i >= len || (k == 2 && s[0] == '0')) emptyList() else splits(s.substring(k), n - 1, i, len).map { listOf(i) + it }
        }

    /** Sends a code; answers 1 for a registered phone, 0 for a new one. */
    private fun sendSms(m: String, scene: String): Int {
        val known = phone(m) in users
        if (scene.endsWith("register") && known) throw Fail(-18, "该手机号已注册，请直接登录")
        if (scene.endsWith("reset-password") && !known) throw Fail(-19, "该手机号未注册")
        issueCode(m)
        return if (known) 1 else 0
    }

    private fun issueCode(m: String) = "%06d".format(rnd.nextInt(1_000_000)).also {
        sms[m] = it to now()
        lastSms[m] = it
        println("[backend] SMS code for $m: $it")
    }

    private fun useCode(m: String, code: String) {
        val c = sms[m]
        if (c == null || c.first != code || now() - c.second > 600_000) throw Fail(-6, "验证码错误或已过期")
        sms.remove(m)
    }

    private fun register(ex: HttpExchange, p: Map<String, String>): Any? {
        val m = phone(p.s("mobile"))
        if (m in users) throw Fail(-17, "该手机号已注册")
        val pwd = password(p.s("password"))
        useCode(m, p.s("code"))
        val u = User(++seq, m, sha(pwd), now(), data.o("conf")["reg_maxonline"].asInt)
        users.values.find { it.invite == p.s("channel") }?.let { u.inviter = it; it.subordinate++ }
        users[m] = u
        return login(ex, u, false)
    }

    /** A session for this device; a full device list is cleared (clearOnline), trimmed (auto-kick) or refused with a preToken. */
    private fun login(ex: HttpExchange, u: User, clearOnline: Boolean): Any? {
        val ua = ex.requestHeaders.getFirst("User-Agent") ?: ""
        val device = sha(ua).take(16)
        sessions.values.removeIf { it.user == u && it.device == device }
        val others = sessions.values.filter { it.user == u }
        if (others.size >= u.online) when {
            clearOnline -> others.forEach { sessions.remove(it.token) }
            u.autoKick -> others.take(others.size - u.online + 1).forEach { sessions.remove(it.token) }
            else -> throw Fail(-9, "在线设备已达上限", mapOf("preToken" to token().also { pending[it] = u }))
        }
        val name = Regex("SDK [^;]*; ([^)]*)\\)").find(ua)?.groupValues?.get(1) ?: ua
        val s = Session(token(), u, device, name, ex.remoteAddress.address.hostAddress)
        sessions[s.token] = s
        return userInfo(u, s.token)
    }

    private fun session(ex: HttpExchange): Session {
        val s = ex.requestHeaders["Authorization"].orEmpty().firstNotNullOfOrNull { sessions[it.removePrefix("Bearer").trim()] }
            ?: throw Fail(401, "登录已失效，请重新登录")
        s.active = now()
        return s
    }

    private fun preUser(p: Map<String, String>) = pending[p.s("preToken")] ?: throw Fail(-14, "请重新登录")

    private fun userInfo(u: User, token: String) = mapOf(
        "id" to "${u.id}", "token" to token, "mobile" to u.mobile, "endTime" to "${u.endTime}",
        "isExpired" to if (u.endTime < now()) "1" else "0",
        "certStatus" to if (certs.values.any { it.first == u && it.second }) "1" else "0",
        "online" to "${u.online}", "coin" to "${u.coin}", "linkpass" to u.linkpass,
        "inviteUrl" to base + "page/promotion?code=" + u.invite, "subordinate" to "${u.subordinate}", "point" to "${u.point}"
    )

    private fun devices(u: User, current: Session?) = sessions.values.filter { it.user == u }.map {
        mapOf("nasid" to "${it.node?.id ?: ""}", "nasname" to (it.node?.name ?: ""), "acctstarttime" to stamp(it.login),
            "clientip" to it.ip, "deviceName" to it.name, "deviceCode" to it.device, "activeTime" to stamp(it.active),
            "isCurrent" to (it == current), "deviceType" to "phone")
    }

    // ---- configuration ----

    private val born = now()

    /** Notices made from the data: the served version's notes, then each line group under maintenance or newly added. */
    private fun notices() = (listOf("版本更新" to "v$version${data.o("version").s("info")}") +
        data["regions"].asJsonArray.flatMap { it.asJsonObject["groups"].asJsonArray }.map { it.asJsonObject }.mapNotNull {
            when {
                it.s("status").isNotEmpty() -> "线路${it.s("status")}" to "${it.s("name")}线路${it.s("status")}中，请选择其他线路"
                it.s("newAdd") == "1" -> "新增线路" to "${it.s("name")}线路已上线"
                else -> null
            }
        }).mapIndexed { i, (title, content) ->
        mapOf("id" to "${i + 1}", "title" to title, "createtime" to "${born - i * 3_600_000L}", "content" to content, "status" to "1")
    }

    private fun conf() = data.o("conf").deepCopy().apply {
        for ((k, v) in listOf("services_clause" to "terms", "privacy_clause" to "privacy", "aboutus" to "about", "help" to "help",
            "purchase" to "purchase", "promotion" to "promotion", "qrUrl" to "service")) addProperty(k, base + "page/" + v)
        addProperty("client_conf", base + "conf/client.json")
    }

    private fun page(name: String): ByteArray {
        val title = data.o("pages").s(name).ifEmpty { throw Fail(404, "页面不存在") }
        return "<html><head><meta charset='utf-8'><title>$title</title></head><body><h3>$title</h3><p>${data.o("conf").s("softname")}</p></body></html>".toByteArray()
    }

    /** The update package: a small archive of the served version, resumable by Range/If-Range. */
    private fun apk(ex: HttpExchange) {
        val bytes = ByteArrayOutputStream().also { b ->
            ZipOutputStream(b).use { it.putNextEntry(ZipEntry("version.txt").apply { time = 0 }); it.write(version.toByteArray()) }
        }.toByteArray()
        val tag = "\"apk-$version\""
        val from = Regex("bytes=(\\d+)-").find(ex.requestHeaders.getFirst("Range") ?: "")?.groupValues?.get(1)?.toInt()
        if (from != null && ex.requestHeaders.getFirst("If-Range") == tag && from < bytes.size) {
            send(ex, 206, bytes.copyOfRange(from, bytes.size), "application/vnd.android.package-archive",
                mapOf("ETag" to tag, "Content-Range" to "bytes $from-${bytes.size - 1}/${bytes.size}"))
        } else send(ex, 200, bytes, "application/vnd.android.package-archive", mapOf("ETag" to tag))
    }

    // ---- lines ----

    private fun load(n: Node) = minOf(100, sessions.values.count { it.node == n } * 100 / data.o("node")["capacity"].asInt)

    private fun score(n: Node) = mapOf("nodeName" to n.name, "score" to load(n), "ip" to data.o("node").s("ip"),
        "port" to "$tcpPort", "isp" to n.g.s("isp"))

    private fun areas() = data["regions"].asJsonArray.mapIndexed { i, r ->
        val son = nodes.filter { it.area == r.asJsonObject.s("area") }.map { n ->
            mapOf("nodeName" to n.name, "prower" to r.asJsonObject.s("prower"), "area" to n.area, "parentid" to "${i + 1}",
                "count" to "${sessions.values.count { it.node == n }}", "isp" to n.g.s("isp"), "status" to n.g.s("status"),
                "newAdd" to n.g.s("newAdd").ifEmpty { "0" }, "ip" to data.o("node").s("ip"), "port" to "$tcpPort")
        }
        mapOf("area" to r.asJsonObject.s("area"), "nodeName" to r.asJsonObject.s("area"), "prower" to r.asJsonObject.s("prower"),
            "count" to son.size, "son" to son)
    }

    private fun notExpired(u: User) {
        if (u.endTime < now()) throw Fail(-4, "会员已到期，请续费后使用")
    }

    private fun line(s: Session, name: String): Map<String, Any?> {
        notExpired(s.user)
        val n = nodes.find { it.name == name } ?: throw Fail(-30, "线路不存在")
        if (n.g.s("status").isNotEmpty()) throw Fail(-31, "线路维护中，请选择其他线路")
        s.node = n
        val c = data.o("node")
        return mapOf("id" to "${n.id}", "nodeName" to n.name, "key" to "${n.id}", "ip" to c.s("ip"), "isp" to n.g.s("isp"),
            "account" to s.user.mobile, "password" to s.user.linkpass, "port" to "$tcpPort", "udpPort" to "$udpPort",
            "tcpPort" to "$tcpPort", "httpPort" to "$tcpPort", "content" to "${n.area} ${n.g.s("isp")}",
            "score" to load(n), "connectTime" to "${now()}")
    }

    // ---- plans and orders ----

    private fun plan(id: String) = data["plans"].asJsonArray.map { it.asJsonObject }.find { it.s("id") == id } ?: throw Fail(-15, "套餐不存在")

    private fun count(p: Map<String, String>) = p.s("num").toIntOrNull()?.takeIf { it > 0 } ?: throw Fail(-1, "设备数有误")

    /** New end time and device count: a renewal keeps the devices; adding devices spreads the time left over them. */
    private fun extend(u: User, plan: JsonObject, num: Int, renew: Boolean): Pair<Long, Int> {
        val now = now()
        val left = maxOf(0L, u.endTime - now)
        val add = !renew || num > u.online || left == 0L
        return (now + (if (add) left * u.online / num else left) + plan.s("duration").toLong() * 1000) to (if (add) num else u.online)
    }

    private fun orderId() = "${now()}${orders.size + 1}"

    private fun order(p: Map<String, String>, o: Order): Map<String, Any?> {
        val channel = p.s("channel")
        if (channel != "alipay" && channel != "wxpay") throw Fail(-1, "不支持的支付方式")
        orders += o
        val qr = p.s("qr") == "true"
        val wx = if (channel == "wxpay" && !qr) linkedMapOf("appId" to p.s("wxAppId"), "partnerId" to "lordezo", "prepayId" to "wx" + o.id,
            "nonceStr" to token().take(16), "timeStamp" to now() / 1000, "packageValue" to "Sign=WXPay") else null
        // The sign is a SHA-256 of the joined fields, cut to 32 characters. It is not a WeChat Pay
        // signature made with a merchant key, so the WeChat client would not accept these
        // parameters as a real prepay order.
        wx?.put("sign", sha(wx.entries.joinToString("&")).take(32).uppercase())
        return mapOf("orderId" to o.id, "wxpay" to wx, "result" to when {
            qr -> base + "page/pay?orderId=" + o.id
            // Unlike an order string from an Alipay server, this one carries no app id and no
            // signature, so the Alipay SDK cannot complete a payment with it.
            channel == "alipay" -> "out_trade_no=${o.id}&total_amount=${"%.2f".format(o.amount / 100.0)}&subject=${o.body}"
            else -> ""
        })
    }

    private fun pay(o: Order) {
        if (o.paid > 0) return
        o.paid = now()
        val u = o.user
        if (o.plan != null) extend(u, o.plan, o.num, o.renew).let { u.endTime = it.first; u.online = it.second } else u.coin += o.amount
        if (o.cash) u.inviter?.let { it.point += o.amount / 10 }
    }

    // ---- plumbing ----

    private fun params(ex: HttpExchange): Map<String, String> {
        val m = HashMap<String, String>()
        fun form(s: String?) = s?.split('&')?.filter { '=' in it }?.forEach {
            m[URLDecoder.decode(it.substringBefore('='), "UTF-8")] = URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        form(ex.requestURI.rawQuery)
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        // SignEditInterceptor sends form fields as a JSON object of strings
        if (body.trimStart().startsWith("{")) JsonParser.parseString(body).asJsonObject.entrySet()
            .forEach { (k, v) -> m[k] = if (v.isJsonPrimitive) v.asString else v.toString() }
        else form(body)
        return m
    }

    private fun envelope(code: Int, msg: String?, data: Any?) =
        gson.toJson(mapOf("code" to code, "msg" to (msg ?: ""), "data" to data)).toByteArray()

    private fun reply(ex: HttpExchange, code: Int, msg: String?, data: Any?, headers: Map<String, String> = emptyMap()) =
        send(ex, 200, envelope(code, msg, data), "application/json;charset=UTF-8", headers)

    private fun send(ex: HttpExchange, status: Int, body: ByteArray, type: String, headers: Map<String, String> = emptyMap()) {
        ex.responseHeaders.add("Content-Type", type)
        headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        ex.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    private fun token() = ByteArray(16).also { rnd.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    private fun Map<String, String>.s(k: String) = this[k] ?: ""
    private fun JsonObject.s(k: String) = get(k)?.takeIf { !it.isJsonNull }?.asString ?: ""
    private fun JsonObject.o(k: String) = getAsJsonObject(k)
}

private fun now() = System.currentTimeMillis()

/** A time as the device list shows it: yyyy-MM-dd HH:mm:ss. */
private fun stamp(ms: Long) = "%tF %<tT".format(ms)

private fun sha(s: String) = MessageDigest.getInstance("SHA-256").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

/** Start command: serves until the process ends; prints the base URL and every SMS code it sends. */
fun main(args: Array<String>) {
    val url = Backend().start(args.firstOrNull()?.toInt() ?: 0)
    println("[backend] listening at $url (run the app with -D${Backend.PROPERTY}=$url)")
}
