package com.welmetec.lordezo

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import com.welmetec.lordezo.tunnel.XcVpnService
import com.welmetec.lordezo.ui.activity.SplashActivity
import lordezo.backend.Backend
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.time.Duration

/** Drives the app as a user would under Robolectric: the launcher's start, the screens' texts, taps and typing. */
object AppTestSupport {
    val backend: Backend get() = Backend.shared

    /** Starts the launcher activity as the launcher does, after the back-end stand-in is up. */
    fun launch(): Activity {
        backend
        // the looper's clock starts again with each test, while navigateUpSafe keeps its last time in a static
        Class.forName("com.welmetec.lordezo.app.ext.AppExtKt").getDeclaredField("lastNavigateTime")
            .run { isAccessible = true; setLong(null, 0L) }
        // a device has an ANDROID_ID; Robolectric's settings start without one
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver,
            android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), SplashActivity::class.java.name)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return start(intent)
    }

    fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Runs the main looper and waits (network calls run on other threads) until [done] holds. */
    fun waitUntil(timeoutMs: Long = 8000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            serveVpn()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Lets time pass on the main looper (and a little in real time for other threads). */
    fun idle(ms: Long = 600) = waitUntil(ms) { false }

    /**
     * The activity that [from] started last, started as the system would; null when it started none. The system's
     * VPN consent (an intent without a component) is answered as the user allowing it.
     */
    fun follow(from: Activity): Activity? {
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            ?: shadowOf(from).nextStartedActivity ?: return null
        if (next.component == null) {
            shadowOf(from).receiveResult(next, Activity.RESULT_OK, null)
            return null
        }
        return start(next)
    }

    private var vpnApp: android.app.Application? = null
    private var vpnService: ServiceController<XcVpnService>? = null
    private var vpnSeen = 0

    /** Runs XcVpnService as the system does: one instance, handed each intent the app starts it with. */
    fun serveVpn() {
        val app = RuntimeEnvironment.getApplication()
        if (vpnApp !== app) { vpnApp = app; vpnService = null; vpnSeen = 0 }
        val all = shadowOf(app).allStartedServices
        while (vpnSeen < all.size) {
            val i = all[vpnSeen++]
            if (i.component?.className != XcVpnService::class.java.name) continue
            (vpnService ?: Robolectric.buildService(XcVpnService::class.java, i).create().also { vpnService = it })
                .withIntent(i).startCommand(0, vpnSeen)
        }
    }

    /** Every window on screen: activities (not those finishing), dialogs and popups. */
    fun roots(): List<View> = WindowManagerGlobal.getInstance().let { g ->
        g.viewRootNames.mapNotNull { g.getRootView(it) }.filter { it.isShown && activityOf(it)?.isFinishing != true }
    }

    /** The activity whose window [v] is the decor of: a decor view's context is not its activity, its window's is. */
    private fun activityOf(v: View): Activity? = runCatching {
        (v.javaClass.getDeclaredField("mWindow").apply { isAccessible = true }.get(v) as android.view.Window).context as? Activity
    }.getOrNull()

    fun views(root: View = roots().last()): List<View> =
        if (root is ViewGroup) listOf(root) + (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else listOf(root)

    /** The texts shown in every window, top window last. */
    fun texts(): List<String> = roots().flatMap { r -> views(r) }
        .filter { it is TextView && it.isShown && it.text.isNotBlank() }.map { (it as TextView).text.toString() }

    fun shows(text: String) = texts().any { text in it }

    /** Taps the top-most shown view whose text is [text]. */
    fun tap(text: String) = tap(roots().reversed().asSequence().flatMap { views(it).asSequence() }
        .firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
        ?: error("no \"$text\" on screen: ${texts()}"))

    /** Taps [v]: the touch lands on it or its nearest clickable parent, and fails, changing nothing, where either is not enabled. */
    fun tap(v: View) {
        val target = generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } ?: v
        check(v.isEnabled && target.isEnabled) { "not enabled: ${(v as? TextView)?.text ?: v}" }
        target.performClick()
        idle(100)
    }

    /** The top-most shown view with [id] (a hidden screen kept below can hold the same id). */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> find(id: Int): T = roots().reversed().asSequence().flatMap { views(it) }.first { it.id == id && it.isShown } as T

    /** Follows the activity that [from] starts, waiting for it. */
    fun next(from: Activity): Activity {
        var a: Activity? = null
        check(waitUntil { follow(from)?.also { a = it } != null }) { "${from.javaClass.simpleName} started nothing: ${texts()}" }
        idle()
        return a!!
    }

    /** First launch, as a new user goes: privacy popup agreed, the guide pages, then the register screen. */
    fun launchToRegister(): Activity {
        val splash = launch()
        waitUntil { shows("同意") }
        tap("同意")
        val guide = next(splash)
        views(guide.window.decorView).filterIsInstance<androidx.viewpager2.widget.ViewPager2>().first().currentItem = 2
        idle()
        find<View>(R.id.tvexperienceNow).performClick()
        return next(guide)
    }

    /** A new user's first launch to the login screen: from the register screen, "have an account". */
    fun launchToLogin(): Activity {
        val login = launchToRegister()
        find<View>(R.id.buttonHaveAccount).performClick()
        idle()
        return login
    }

    /** Logs in with phone and password on the login screen (privacy box ticked) and returns MainActivity. */
    fun loginAs(login: Activity, mobile: String, password: String): Activity {
        find<View>(R.id.tabPasswordLogin).performClick()
        type(R.id.textAccountName, mobile)
        type(R.id.textPassword, password)
        find<android.widget.CompoundButton>(R.id.deal).isChecked = true
        find<View>(R.id.buttonLogin).performClick()
        return next(login)
    }

    /** A user with [days] of membership left, logged in through the login screen: MainActivity. */
    fun startLoggedIn(mobile: String, password: String = "abc123", days: Int = 30): Activity {
        backend.seedUser(mobile, password, days)
        return loginAs(launchToLogin(), mobile, password)
    }

    fun type(id: Int, text: String) {
        val v = find<View>(id)
        (v as? EditText ?: views(v).filterIsInstance<EditText>().first()).setText(text)
    }
}
