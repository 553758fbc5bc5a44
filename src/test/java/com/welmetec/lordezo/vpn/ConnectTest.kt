/*
 * Robolectric tests that connect from the home tab and from the settings. Each path runs through
 * XcVpnService to the backend's node, and the tests watch TunnelBus.state and the labels on
 * screen. The tap helper clicks a view and advances the main looper past the navigation debounce.
 * The connected helper logs a user in with VPN consent already granted and waits until the tunnel
 * is up. Tunnel state, the selected lines in CacheUtil and the backend node's up or down state all
 * outlive a single test. For that reason the @Before step clears the lines, and the @After step
 * brings the node back up and stops the service, waiting until the state reads IDLE.
 */
package com.welmetec.lordezo.vpn

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.welmetec.lordezo.AppTestSupport
import com.welmetec.lordezo.AppTestSupport.find
import com.welmetec.lordezo.AppTestSupport.shows
import com.welmetec.lordezo.AppTestSupport.waitUntil
import com.welmetec.lordezo.R
import com.welmetec.lordezo.tunnel.TunnelBus
import com.welmetec.lordezo.tunnel.TunnelBus.State
import com.welmetec.lordezo.tunnel.XcVpnService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import java.time.Duration

/** The connect jobs from the home tab and the settings, through XcVpnService and the native stand-in to the back end's node. */
@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    /**
     * This is a getter, so each use reads the application of the current test; Robolectric creates
     * a new one for every test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The helper returns whether the state was reached within the 15000 given to waitUntil, and
     * the caller asserts on the result.
     */
    private fun reaches(state: State) = waitUntil(15000) { TunnelBus.state == state }

    private fun tap(id: Int) {
        find<View>(id).performClick()
        // past the navigation debounce (500 ms on the looper's clock)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // Idling runs whatever the click and the advanced clock posted to the main looper.
        AppTestSupport.idle()
    }

    /** Logged in with consent to the VPN already given, connected from the home tab. */
    private fun connected(mobile: String): Activity {
        // A null prepare result makes VpnService.prepare return null, which means consent is
        // already given, so no consent screen is started.
        ShadowVpnService.setPrepareResult(null)
        val main = AppTestSupport.startLoggedIn(mobile)
        // Tapping the centre button on the home tab starts the connection.
        tap(R.id.rlCenter)
        assertTrue(reaches(State.CONNECTED))
        return main
    }

    private fun back(a: Activity) {
        (a as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        AppTestSupport.idle()
    }

    @Before
    fun freshStart() {
        // CacheUtil keeps the selected lines in memory across tests: a new user starts with none (no auto-connect)
        com.welmetec.lordezo.app.util.CacheUtil.clearSelectServers()
    }

    @After
    fun tearDown() {
        // The node is brought back up first in case the test left it down, so that stopping and
        // the next test do not run against closed ports.
        AppTestSupport.backend.setNodeUp(true)
        XcVpnService.requestStopAsync()
        // The test waits for IDLE so that the next test does not start with a tunnel still open.
        reaches(State.IDLE)
    }

    @Test
    fun connectFromHomeAfterConsentThenDisconnect() {
        // Unlike the connected helper, this test does not set a null prepare result, so tapping
        // connect has to ask for VPN consent.
        val main = AppTestSupport.startLoggedIn("13800000001")
        tap(R.id.rlCenter)
        val screen = shadowOf(main)
        assertTrue(waitUntil { screen.peekNextStartedActivityForResult() != null })
        // The consent screen that was started for a result is answered with RESULT_OK, as if the
        // user had accepted.
        screen.receiveResult(screen.nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        assertTrue(reaches(State.CONNECTED))
        assertTrue(waitUntil { shows("已连接") && shows("UDP v2") })
        // A second tap on the same button disconnects.
        tap(R.id.rlCenter)
        assertTrue(reaches(State.IDLE))
        assertTrue(waitUntil { shows("未连接") })
    }

    @Test
    fun expiredUserIsRefusedAndTold() {
        ShadowVpnService.setPrepareResult(null)
        // The membership ended one day before the test, so the connect request is refused with the
        // "membership expired" message.
        AppTestSupport.startLoggedIn("13800000002", days = -1)
        tap(R.id.rlCenter)
        assertTrue(waitUntil { shows("会员已到期") })
        // Among all services started on the application, none is XcVpnService: the refusal comes
        // before the service starts.
        assertTrue(shadowOf(app).allStartedServices.none { it.component?.className == XcVpnService::class.java.name })
        assertEquals(State.IDLE, TunnelBus.state)
    }

    @Test
    fun pickingAnotherLineWhileConnectedSwitches() {
        connected("13800000003")
        tap(R.id.layoutSelectServer)
        assertTrue(waitUntil { shows("香港") })
        // The newest window root holds the line picker that just opened.
        val title = AppTestSupport.views(AppTestSupport.roots().last())
            .first { it.id == R.id.textCategoryTitle && (it as TextView).text == "香港" }
        var row = title
        // The loop climbs from the title to its RecyclerView row, because the arrow is looked up
        // within that row.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.findViewById<View>(R.id.imageNextLevel).performClick()
        // The switch is complete only when the state is CONNECTED again and the detail starts with
        // the new line's area. Reconnecting can take longer, so the timeout is raised.
        assertTrue(waitUntil(15000) { TunnelBus.state == State.CONNECTED && TunnelBus.detail.startsWith("香港") })
        assertTrue(shows("香港BGP"))
    }

    @Test
    fun aClosedNodeIsRetriedByTheReconnectPolicy() {
        connected("13800000004")
        // Taking the node down closes its listeners and every open connection, so the live tunnel
        // loses its server.
        AppTestSupport.backend.setNodeUp(false)
        assertTrue(reaches(State.RECONNECTING))
        assertTrue(waitUntil { shows("重连中") })
        AppTestSupport.backend.setNodeUp(true)
        assertTrue(reaches(State.CONNECTED))
        // The log records that the closed connection ("the server disconnected") was mapped to a
        // Retry decision.
        assertTrue(TunnelBus.logs.any { "服务器断开了连接 → Retry" in it })
    }

    @Test
    fun vpnModeAndChosenAppsReachTheService() {
        // A package with a visible label is installed so that it appears in the app list for
        // per-app routing.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.game"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.game"; nonLocalizedLabel = "小游戏" }
        })
        ShadowVpnService.setPrepareResult(null)
        val main = AppTestSupport.startLoggedIn("13800000005")
        // The taps go from the mine tab to the settings, the VPN mode (set to TCP) and the app
        // list. Each tap waits out the navigation debounce.
        tap(R.id.menu_mine)
        tap(R.id.ll_setting)
        tap(R.id.menuVpnMode)
        tap(R.id.layoutImplTCP)
        tap(R.id.menuSpecifyApps)
        // The switch is turned on in code, and idling lets its listener load the app list.
        find<CompoundButton>(R.id.sb_switch).isChecked = true
        AppTestSupport.idle()
        assertTrue(waitUntil { shows("小游戏") })
        val name = AppTestSupport.views(AppTestSupport.roots().last()).first { it is TextView && it.text == "小游戏" }
        var row = name
        while (row.parent !is RecyclerView) row = row.parent as View
        // The app is chosen by clicking its whole row.
        row.performClick()
        // Three back presses close the screens opened above the main one before the home tab is
        // selected.
        back(main)
        back(main)
        back(main)
        tap(R.id.menu_home)
        tap(R.id.rlCenter)
        assertTrue(reaches(State.CONNECTED))
        // The mode is "tcp" because layoutImplTCP was chosen in the settings.
        assertEquals("tcp", TunnelBus.currentInfo?.mode)
        assertEquals("TunShape(mtu=1400, dns=10.8.0.1, v6=, apps=com.example.game)", XcVpnService.currentInstance()?.shape.toString())
    }

    @Test
    fun taskerStartsAndStopsTheTunnel() {
        connected("13800000006")
        // The tunnel is disconnected first so that the broadcasts alone start and stop it.
        tap(R.id.rlCenter)
        assertTrue(reaches(State.IDLE))
        // The helper sends a plug-in FIRE_SETTING broadcast to this app's package, with a bundle
        // holding the on/off switch and a guid of "Default".
        fun fire(on: Boolean) = app.sendBroadcast(Intent("com.twofortyfouram.locale.intent.action.FIRE_SETTING")
            .setPackage(app.packageName).putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE",
                bundleOf("tasker_extra_bundle_switch" to on, "tasker_extra_bundle_guid" to "Default")))
        fire(true)
        assertTrue(reaches(State.CONNECTED))
        fire(false)
        assertTrue(reaches(State.IDLE))
        // After stopping through the broadcast, the home tab no longer shows the connected label.
        assertFalse(shows("已连接"))
    }
}
