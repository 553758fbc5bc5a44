/*
 * Robolectric tests drive the Mine tab and the screens it opens against the test back end, each
 * with a freshly seeded user logged in through the login screen. main() seeds the account and logs
 * in, mine() then switches the bottom navigation to the Mine tab, and open() clicks a row and lets
 * the main looper settle; tests reach their screen through these in that order. loginElsewhere()
 * skips the app and posts straight to the back end, so a second session exists before the app logs
 * in. Each test uses its own mobile number, so no two tests share an account.
 */
package com.welmetec.lordezo.mine

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx
import com.welmetec.lordezo.AppTestSupport.backend
import com.welmetec.lordezo.AppTestSupport.find
import com.welmetec.lordezo.AppTestSupport.idle
import com.welmetec.lordezo.AppTestSupport.shows
import com.welmetec.lordezo.AppTestSupport.launchToLogin
import com.welmetec.lordezo.AppTestSupport.loginAs
import com.welmetec.lordezo.AppTestSupport.tap
import com.welmetec.lordezo.AppTestSupport.texts
import com.welmetec.lordezo.AppTestSupport.waitUntil
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.ui.adapter.MessageAdapter
import com.welmetec.lordezo.ui.adapter.OnlineDeviceAdapter
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineTest {

    /** Logged in to MainActivity. */
    private fun main(mobile: String, online: Int = 1): Activity {
        // Every account here uses the same password, which loginAs and loginElsewhere repeat. The
        // 30 passed here is what the summary test turns into an end date 30 days out.
        backend.seedUser(mobile, "abc123", 30, online)
        return loginAs(launchToLogin(), mobile, "abc123")
    }

    /** The Mine tab of a logged-in MainActivity. */
    private fun mine(mobile: String, online: Int = 1): Activity {
        val main = main(mobile, online)
        // Selecting the item in code switches the tab. idle() lets the resulting fragment change
        // run before any view is looked up.
        main.findViewById<BottomNavigationViewEx>(R.id.mainBottom).selectedItemId = R.id.menu_mine
        idle()
        return main
    }

    private fun open(main: Activity, id: Int) {
        main.findViewById<View>(id).performClick()
        idle()
    }

    /** The same account logged in on another device, straight at the back end. */
    private fun loginElsewhere(mobile: String) {
        // Posts a form-encoded login directly, outside the app's own network calls. check() throws
        // if the reply lacks "code":0, so a failed login stops the test at setup rather than at a
        // later device count.
        val c = URL(backend.base + "member/login").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("User-Agent", "Dalvik/2.1.0 (Linux; U; Android 14; SDK 34; Tablet)")
        c.outputStream.use { it.write("mobile=$mobile&password=abc123&clearOnline=false".toByteArray()) }
        check("\"code\":0" in c.inputStream.reader().readText())
    }

    @Test
    fun theSummaryShowsTheUser() {
        val main = mine("13800140001")
        // 30 * 86_400_000L is 2,592,000,000 ms, which is more than Int.MAX_VALUE, so the Long
        // literal keeps the product from overflowing. Formatted as yyyy-MM-dd, it must equal the
        // expiry date the page shows for a 30-day seed.
        val end = SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis() + 30 * 86_400_000L))
        assertTrue(waitUntil { shows("13800140001") && shows("到期时间：$end") })
        // The summary's device count reflects the single session created by the app's login.
        assertEquals("1", main.findViewById<TextView>(R.id.textDeviceCount).text.toString())
    }

    @Test
    fun theDeviceListShowsTwoAndKickingOneLeavesOne() {
        backend.seedUser("13800140002", "abc123", 30, 2)
        // The second session must exist before the app logs in, so the list fetched later holds
        // two entries.
        loginElsewhere("13800140002")
        val main = mine("13800140002", online = 2)
        open(main, R.id.ll_current_online)
        // The device list is the primary navigation fragment inside main_fragment, so its views
        // are searched there rather than in the activity.
        val page = (main as FragmentActivity).supportFragmentManager.findFragmentById(R.id.main_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitUntil { list.adapter?.itemCount == 2 })
        // Picks the entry not flagged as current, so the kick targets the other session and not
        // the one the app itself is using.
        val other = (list.adapter as OnlineDeviceAdapter).data.indexOfFirst { !it.isCurrent }
        // The row may not be bound until layout runs, so the test waits for its view holder before
        // clicking.
        assertTrue(waitUntil { list.findViewHolderForAdapterPosition(other) != null })
        list.findViewHolderForAdapterPosition(other)!!.itemView.findViewById<View>(R.id.tv_offline).performClick()
        idle()
        // Confirms the kick dialog. The list must then drop to one entry, and the online counter
        // must read 1.
        tap("确定")
        assertTrue(waitUntil { list.adapter?.itemCount == 1 })
        assertEquals("1", page.findViewById<TextView>(R.id.tv_online_num).text.toString())
    }

    @Test
    fun clearingOnlineDevicesLogsOut() {
        val main = mine("13800140003")
        // Visiting About and backing out first means the delete row is clicked after a back
        // navigation, not on a freshly shown tab.
        open(main, R.id.ll_about_us)
        (main as FragmentActivity).onBackPressedDispatcher.onBackPressed()
        idle()
        open(main, R.id.ll_delete_account)
        tap("确定")
        assertTrue(waitUntil { shows("清空成功,请重新登陆") })
        idle()
        // Exactly one view may carry the success text, so the message was shown once and not
        // stacked.
        assertEquals(1, texts().count { it == "清空成功,请重新登陆" })
        tap("确定")
        // Confirming the message must finish MainActivity, clear the login and set the relaunch
        // flag in CacheUtil.
        assertTrue(waitUntil { main.isFinishing })
        assertFalse(CacheUtil.isLoggedIn())
        assertEquals(true, CacheUtil.isRelaunch())
    }

    @Test
    fun theMessageCentreListsTheNotices() {
        // Uses main() rather than mine(), since the notice row is clicked without switching tabs.
        val main = main("13800140004")
        open(main, R.id.ll_notice)
        val list = find<RecyclerView>(R.id.recyclerView)
        assertTrue(waitUntil { (list.adapter as? MessageAdapter)?.data?.size == 3 })
        assertEquals(listOf("版本更新", "线路维护", "新增线路"), (list.adapter as MessageAdapter).data.map { it.title })
        assertTrue(shows("版本更新"))
    }

    @Test
    fun checkForUpdateOffersANewerVersionAndSaysLatestOtherwise() {
        val main = mine("13800140005")
        open(main, R.id.ll_about_us)
        open(main, R.id.ll_checkUpdate)
        assertTrue(waitUntil { shows("当前已是最新版本") })
        tap("确定")
        idle()
        // the About screen, recreated with its activity, is not handed that result again
        main.recreate()
        idle()
        // texts() is the failure message, so a failure lists everything on screen.
        assertTrue(texts().toString(), shows("关于我们"))
        assertFalse(shows("当前已是最新版本"))
        val old = backend.version
        // With this version on the back end, the check must offer an update. The finally block
        // restores the old value because backend is shared with later tests.
        backend.version = "202612010"
        try {
            find<View>(R.id.ll_checkUpdate).performClick()
            idle()
            assertTrue(waitUntil { shows("发现新版本202612010") })
            tap("立即更新")
            val app = shadowOf(RuntimeEnvironment.getApplication())
            var install: Intent? = null
            // Each nextStartedActivity call removes one intent, so intents other than ACTION_VIEW
            // are discarded while waiting; the matching one is kept in install.
            assertTrue(waitUntil { app.nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.also { install = it } != null })
            // This is the MIME type of an Android package file.
            assertEquals("application/vnd.android.package-archive", install!!.type)
        } finally {
            backend.version = old
        }
    }
}
