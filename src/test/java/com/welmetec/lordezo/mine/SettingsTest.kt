/*
 * Robolectric tests cover the settings reached from the Mine tab: reconnect options, specified
 * apps, the battery whitelist and customer service. Tunnel state and stored settings outlive each
 * test in the process, so defaults() runs both before and after every test. click() waits for a
 * view, clicks it and advances the looper past the click guard. touch() sends a raw down/up pair
 * where the test wants the path a finger takes. settings() chains startLoggedIn with two clicks to
 * land on the settings page.
 */
package com.welmetec.lordezo.mine

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welmetec.lordezo.AppTestSupport.find
import com.welmetec.lordezo.AppTestSupport.idle
import com.welmetec.lordezo.AppTestSupport.roots
import com.welmetec.lordezo.AppTestSupport.shows
import com.welmetec.lordezo.AppTestSupport.startLoggedIn
import com.welmetec.lordezo.AppTestSupport.tap
import com.welmetec.lordezo.AppTestSupport.views
import com.welmetec.lordezo.AppTestSupport.waitUntil
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.util.AllowedAppsStore
import com.welmetec.lordezo.app.util.CacheManager
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.tunnel.TunnelBus
import com.welmetec.lordezo.tunnel.XcVpnService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import java.time.Duration

/** 设置页（J24）、指定应用（J25）、防断连（J26）与联系客服（J29），从"我的"页进。 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /** 隧道与设置存在进程里跨测试：前后都断开并还原默认，未选线路、线路表待重取 */
    private fun defaults() {
        XcVpnService.requestStopAsync()
        // Waits up to 15 s for the tunnel to report IDLE, so the next test never starts while a
        // connection is still winding down.
        waitUntil(15000) { TunnelBus.state == TunnelBus.State.IDLE }
        CacheUtil.clearSelectServers()
        CacheUtil.setCachedServers("[]")
        CacheUtil.setNodeListVersion("")
        CacheUtil.setAutoConnecting(true)
        CacheUtil.setNetworkLock(false)
        CacheUtil.setReconnectNum(0)
        AllowedAppsStore.setSelectAppEnabled(false)
        AllowedAppsStore.setAllowedPackages("")
        // Removing this key as well leaves no selected apps behind from an earlier test.
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).remove("selected_apps_list")
    }

    @Before
    fun fresh() = defaults()

    @After
    fun stop() = defaults()

    /** 点一下并走过 500 ms 防连点 */
    private fun click(id: Int) {
        // find throws while the view is absent, so runCatching turns that into a condition to wait
        // on.
        waitUntil { runCatching { find<View>(id) }.isSuccess }
        find<View>(id).performClick()
        // Advancing the main looper 600 ms clears the guard, so a following click is not dropped.
        // idle(300) then runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        idle(300)
    }

    private fun back(a: Activity) {
        (a as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        idle()
    }

    /** 手指按下再抬起 */
    private fun touch(v: View) {
        val t = SystemClock.uptimeMillis()
        // Both events share downTime t, with the up 50 ms later, so the view sees one gesture at
        // point (1, 1).
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle()
    }

    private fun settings(mobile: String): Activity {
        val main = startLoggedIn(mobile)
        click(R.id.menu_mine)
        click(R.id.ll_setting)
        return main
    }

    @Test
    fun theRowsPersistAcrossVisits() {
        val main = settings("13800150001")
        touch(find(R.id.switch_auto_reconnect))
        find<View>(R.id.menuNetworkLock).findViewById<View>(R.id.sb_switch).performClick()
        // Typing 1000 is capped, so the field reads 999. One minus then gives 998, which both the
        // field and CacheUtil must still hold after leaving and reopening.
        find<EditText>(R.id.ed_connectSwitch).setText("1000")
        assertEquals("999", find<EditText>(R.id.ed_connectSwitch).text.toString())
        click(R.id.btn_time_minus)
        // Backing out and reopening rebuilds the page from stored values, so the asserts below
        // check what was saved, not the live widgets.
        back(main)
        click(R.id.ll_setting)
        assertFalse(find<CompoundButton>(R.id.switch_auto_reconnect).isChecked)
        assertFalse(CacheUtil.isAutoConnecting)
        assertTrue(find<View>(R.id.menuNetworkLock).findViewById<CompoundButton>(R.id.sb_switch).isChecked)
        assertTrue(CacheUtil.isNetworkLock)
        assertEquals("998", find<EditText>(R.id.ed_connectSwitch).text.toString())
        assertEquals(998, CacheUtil.getReconnectNum())
    }

    @Test
    fun whileConnectedTheSettingsAreLockedAndTellWhy() {
        // A null prepare result means VPN permission counts as already granted, so tapping the
        // center button connects without a consent dialog.
        ShadowVpnService.setPrepareResult(null)
        startLoggedIn("13800150002")
        click(R.id.rlCenter)
        // If no connection comes within 15 s, the last three tunnel log lines become the failure
        // message.
        assertTrue(TunnelBus.logs.takeLast(3).toString(), waitUntil(15000) { TunnelBus.state == TunnelBus.State.CONNECTED })
        click(R.id.menu_mine)
        click(R.id.ll_setting)
        val auto = find<CompoundButton>(R.id.switch_auto_reconnect)
        val was = auto.isChecked
        touch(auto)
        // While connected, the switch must keep its state, and a toast must say why.
        assertEquals(was, auto.isChecked)
        assertEquals("请断开连接后再修改设置", ShadowToast.getTextOfLatestToast())
        val count = find<EditText>(R.id.ed_connectSwitch)
        val before = count.text.toString()
        touch(find(R.id.btn_time_plus))
        assertEquals(before, count.text.toString())
        // The count field also stops taking focus, so it cannot be typed into.
        assertFalse(count.isFocusable)
        // 上网模式与指定应用：只提示，不弹窗不跳转
        ShadowToast.reset()
        click(R.id.menuVpnMode)
        click(R.id.menuSpecifyApps)
        // Each of the two rows must produce exactly one toast. The count field staying shown
        // proves no other screen replaced this one.
        assertEquals(2, ShadowToast.shownToastCount())
        assertTrue(count.isShown)
    }

    /** 列表里显示 [text] 的那一行 */
    private fun rowOf(text: String): View {
        assertTrue(waitUntil { shows(text) })
        // Only a shown TextView with the exact label counts, so a hidden copy on another page is
        // skipped.
        var row = views(roots().last()).first { it is TextView && it.text == text && it.isShown }
        // Climbs parents up to the direct child of the RecyclerView, which is the item view whose
        // click selects the app.
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    @Test
    fun removingAChosenAppTakesItOffTheTunnelsList() {
        // Two installed packages with fixed labels give the app list predictable rows to find by
        // text.
        listOf("com.example.maps" to "地图", "com.example.news" to "新闻").forEach { (p, label) ->
            shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
                packageName = p
                applicationInfo = ApplicationInfo().apply { packageName = p; nonLocalizedLabel = label }
            })
        }
        val main = settings("13800150005")
        click(R.id.menuSpecifyApps)
        // Turning the switch on shows the app list the rows are picked from.
        find<CompoundButton>(R.id.sb_switch).isChecked = true
        idle()
        rowOf("地图").performClick()
        rowOf("新闻").performClick()
        back(main)
        // Back on settings, the chosen app must be listed there too.
        rowOf("新闻")
        // The stored value is split into a set, so the order of the comma-separated names is not
        // asserted.
        assertEquals(setOf("com.example.maps", "com.example.news"), AllowedAppsStore.getAllowedPackages().split(",").toSet())
        // 长按删除
        rowOf("新闻").performLongClick()
        idle()
        // The long-click menu is the last shown ListView across all windows, and its first row
        // must read 删除.
        val menu = roots().flatMap { views(it) }.filterIsInstance<ListView>().last { it.isShown }
        assertEquals("删除", (views(menu.getChildAt(0)).first { it is TextView } as TextView).text)
        menu.performItemClick(menu.getChildAt(0), 0, 0)
        idle()
        assertFalse(shows("新闻"))
        // Removing one of two apps must leave only the other stored and keep selection enabled.
        assertEquals("com.example.maps", AllowedAppsStore.getAllowedPackages())
        assertTrue(AllowedAppsStore.getSelectAppEnabled())
    }

    @Test
    fun avoidInterruptionAsksForTheWhitelistAndShowsItOnceGranted() {
        val main = settings("13800150003")
        click(R.id.menuAvoidInterrupt)
        click(R.id.tv_battery)
        val screen = shadowOf(main)
        // The battery row must request the exemption for this package through an activity started
        // for result.
        val ask = screen.nextStartedActivityForResult
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, ask.intent.action)
        assertEquals("package:" + main.packageName, ask.intent.dataString)
        // 拒绝：弹窗说明，"知道了"再请求一次（不等结果）
        screen.receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
        idle()
        // Drains intents already queued, so the next read sees only what 知道了 starts.
        while (screen.nextStartedActivity != null) Unit
        tap("知道了")
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, screen.nextStartedActivity?.action)
        // 再点，这回允许
        click(R.id.tv_battery)
        val again = screen.nextStartedActivityForResult
        val power = RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE) as PowerManager
        // The exemption is set in PowerManager before RESULT_OK arrives, so the page finds it
        // granted when it handles the result.
        shadowOf(power).setIgnoringBatteryOptimizations(main.packageName, true)
        screen.receiveResult(again.intent, Activity.RESULT_OK, null)
        idle()
        assertEquals("已开启", find<TextView>(R.id.tv_battery).text.toString())
        back(main)
        click(R.id.menuAvoidInterrupt)
        // Once granted, the row must show disabled on reopening, so it cannot ask again.
        assertFalse(find<TextView>(R.id.tv_battery).isEnabled)
        assertEquals("已开启", find<TextView>(R.id.tv_battery).text.toString())
    }

    @Test
    fun contactCustomerServiceShowsTheQrCodeWithoutWeChat() {
        startLoggedIn("13800150004")
        click(R.id.menu_mine)
        click(R.id.ll_contact_customer)
        assertTrue(waitUntil { shows("微信扫码联系客服") })
        // The QR image must be set even though WeChat is not installed. The positive button must
        // close the dialog.
        assertNotNull(find<ImageView>(R.id.qrcode).drawable)
        find<View>(R.id.positiveButton).performClick()
        idle()
        assertFalse(shows("微信扫码联系客服"))
    }
}
