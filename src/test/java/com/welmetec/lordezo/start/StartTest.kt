/*
 * Robolectric tests of the app's start-up path: the consent dialog, the version check, the
 * base-info request, the guide that leads to registration, the status bar colour and loading
 * dialogs. Each test launches the splash screen, waits for the consent buttons to appear, taps
 * one, then follows the screens that open next. All tests share the backend object from
 * AppTestSupport and the cached flags in CacheUtil. A test that changes the backend's version or
 * failing paths, or stops the server, puts it back in a finally block so later tests get the
 * default backend.
 */
package com.welmetec.lordezo.start

import android.content.Intent
import android.graphics.Color
import com.afollestad.materialdialogs.MaterialDialog
import com.welmetec.lordezo.AppTestSupport.backend
import com.welmetec.lordezo.AppTestSupport.idle
import com.welmetec.lordezo.AppTestSupport.launch
import com.welmetec.lordezo.AppTestSupport.launchToRegister
import com.welmetec.lordezo.AppTestSupport.next
import com.welmetec.lordezo.AppTestSupport.shows
import com.welmetec.lordezo.AppTestSupport.tap
import com.welmetec.lordezo.AppTestSupport.waitUntil
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.ui.activity.LoginActivity
import com.welmetec.lordezo.ui.activity.SplashActivity
import com.welmetec.lordezo.ui.activity.WelcomeActivity
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun firstLaunchAsksForConsentThenCachesBaseInfoAndGoesThroughTheGuideToRegister() {
        // The test relies on no base info being cached when it starts, because the consent and
        // guide flow is what stores it.
        assertNull(CacheUtil.getBaseInfo())
        val login = launchToRegister()
        assertTrue(login is LoginActivity)
        // The register-account heading confirms that the guide ended on the registration form and
        // not elsewhere in LoginActivity.
        assertTrue(shows("注册Lordezo账号"))
        assertTrue(CacheUtil.getBaseInfo() != null)
        // Once the flow reaches registration, both the first-launch and first-in flags read false.
        assertEquals(false, CacheUtil.isFirstLaunch())
        assertEquals(false, CacheUtil.isFirstIn())
    }

    @Test
    fun disagreeingFinishesTheApp() {
        val splash = launch()
        // The consent dialog appears asynchronously, so the test waits for the "disagree and exit"
        // label before tapping it.
        waitUntil { shows("不同意并退出") }
        tap("不同意并退出")
        assertTrue(waitUntil { splash.isFinishing })
        // Declining leaves the first-launch flag set, unlike the accepting path in the first test.
        assertEquals(true, CacheUtil.isFirstLaunch())
    }

    @Test
    fun aNewerServerVersionOffersTheUpdate() {
        val old = backend.version
        // The backend answers member/user/version with this value, and the test expects the app to
        // treat it as newer than its own version.
        backend.version = "202612010"
        try {
            val splash = launch()
            waitUntil { shows("同意") }
            tap("同意")
            // The update dialog names the served version, which shows that the value set above
            // reached the dialog.
            assertTrue(waitUntil { shows("发现新版本202612010") })
            tap("稍后更新")
            assertTrue(next(splash) is WelcomeActivity)
        } finally {
            // The original version is restored even when an assertion fails, so later tests see
            // the backend's default.
            backend.version = old
        }
    }

    @Test
    fun aFailedVersionCheckStillMovesOn() {
        // The backend answers any path in this set with code -1 and a "service busy" message, not
        // real data.
        backend.failing = setOf("member/user/version")
        try {
            val splash = launch()
            waitUntil { shows("同意") }
            tap("同意")
            assertTrue(waitUntil { shows("服务繁忙") })
            tap("确定")
            assertTrue(next(splash) is WelcomeActivity)
        } finally {
            // The set is cleared in finally so that no later test gets the version failure.
            backend.failing = emptySet()
        }
    }

    @Test
    fun aFailedBaseInfoCallOffersRetry() {
        // The port is read before the server stops so that it can be restarted on the same port,
        // which the app's base URL already points at.
        val port = URI(backend.base).port
        val splash = launch()
        waitUntil { shows("同意") }
        // The server is stopped after the consent dialog shows but before "agree" is tapped, so
        // only the request made on agreeing fails.
        backend.stop()
        try {
            tap("同意")
            assertTrue(waitUntil { shows("重试") })
        } finally {
            // The restart sits in finally so that a failed wait does not leave every later test
            // without a backend.
            backend.start(port)
        }
        tap("重试")
        // After a retry against the restarted server, start-up moves on to the welcome screen and
        // the base info is cached.
        assertTrue(next(splash) is WelcomeActivity)
        assertTrue(CacheUtil.getBaseInfo() != null)
    }

    @Test
    fun screensDrawUnderATransparentStatusBar() {
        assertEquals(Color.TRANSPARENT, launch().window.statusBarColor)
    }

    @Test
    fun aLoadingDialogLeftByAClosedScreenIsNotShownAgainOnTheNext() {
        val splash = launch() as SplashActivity
        // A second splash screen is built and set up directly, shows its own loading dialog, and
        // is then destroyed while that dialog is still open.
        val closed = Robolectric.buildActivity(SplashActivity::class.java, Intent()).setup()
        closed.get().showLoading("请求网络中...")
        closed.pause().stop().destroy()
        // Idling runs the work that the destroyed screen posted before the live screen shows its
        // dialog.
        idle()
        splash.showLoading("请求网络中...")
        // The newest dialog must belong to the live splash screen, not to the destroyed one.
        assertSame(splash, (ShadowDialog.getLatestDialog() as MaterialDialog).windowContext)
        // The dialog is dismissed so that it does not stay open after the test.
        splash.dismissLoading()
    }
}
