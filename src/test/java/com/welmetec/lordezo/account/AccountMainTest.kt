/*
 * Covers what a logged-in user does from the Mine page: the cached session after login, logging
 * out, closing the account, identity verification and copying the invite link. Each test starts
 * logged in through startLoggedIn, and mine() then switches the main pager. Clicks are followed by
 * idle() so the screen settles, and by pass() before the next tap. Logging out and closing the
 * account are both checked through loggedOut, which reads CacheUtil and the activity starts that
 * Robolectric recorded.
 */
package com.welmetec.lordezo.account

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.CompoundButton
import androidx.viewpager2.widget.ViewPager2
import com.welmetec.lordezo.AppTestSupport.find
import com.welmetec.lordezo.AppTestSupport.idle
import com.welmetec.lordezo.AppTestSupport.shows
import com.welmetec.lordezo.AppTestSupport.startLoggedIn
import com.welmetec.lordezo.AppTestSupport.tap
import com.welmetec.lordezo.AppTestSupport.texts
import com.welmetec.lordezo.AppTestSupport.type
import com.welmetec.lordezo.AppTestSupport.views
import com.welmetec.lordezo.AppTestSupport.waitUntil
import com.welmetec.lordezo.R
import com.welmetec.lordezo.account.AccountSupport.pass
import com.welmetec.lordezo.account.AccountSupport.toast
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountMainTest {


    /** Logged in, on the Mine tab. */
    private fun mine(mobile: String): Activity {
        val main = startLoggedIn(mobile)
        // Takes the first ViewPager2 under the decor view and sets page index 2 directly, without
        // a swipe or a tab tap.
        views(main.window.decorView).filterIsInstance<ViewPager2>().first().currentItem = 2
        idle()
        pass()
        return main
    }

    /** Logged out: the session cleared and the app started again from its launcher entry. */
    private fun loggedOut() = waitUntil {
        // nextStartedActivity takes the intent off Robolectric's queue, so each poll that finds
        // one consumes it. The wait ends once the session is gone and some start has been
        // recorded.
        !CacheUtil.isLoggedIn && shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null
    }

    @Test
    fun passwordLoginReachesMainWithTheUserCached() {
        val main = startLoggedIn("13800002001")
        assertTrue(main is MainActivity)
        assertTrue(CacheUtil.isLoggedIn)
        assertEquals("13800002001", CacheUtil.getUserInfo()?.mobile)
    }

    @Test
    fun logOutFromSettingsReturnsToLogin() {
        mine("13800002002")
        find<View>(R.id.ll_setting).performClick()
        idle()
        pass()
        find<View>(R.id.buttonLogout).performClick()
        idle()
        tap("确定")
        assertTrue(loggedOut())
        // Besides clearing the session, logging out leaves CacheUtil.isRelaunch set.
        assertTrue(CacheUtil.isRelaunch)
    }

    @Test
    fun logOffTheAccount() {
        mine("13800002003")
        find<View>(R.id.ll_setting).performClick()
        idle()
        pass()
        find<View>(R.id.buttonLogoff).performClick()
        idle()
        // The final close-account button stays disabled until cb_confirm is ticked, and its state
        // is checked both before and after that click.
        assertFalse(find<View>(R.id.buttonLogOff2).isEnabled)
        find<CompoundButton>(R.id.cb_confirm).performClick()
        assertTrue(find<View>(R.id.buttonLogOff2).isEnabled)
        find<View>(R.id.buttonLogOff2).performClick()
        idle()
        tap("确定")
        assertTrue(loggedOut())
    }

    @Test
    fun verificationRefusesABadIdNumberThenReachesTheStandIn() {
        mine("13800002004")
        find<View>(R.id.ll_verified).performClick()
        idle()
        type(R.id.ed_userName, "张三")
        type(R.id.ed_cardNo, "110105194912310021")
        pass()
        find<View>(R.id.btn_verify).performClick()
        // The toast is read without waiting, so the refusal of this number must happen
        // synchronously on the click. The accepted number differs from it only in its last
        // character.
        assertEquals("身份证号码格式错误", toast())
        type(R.id.ed_cardNo, "11010519491231002X")
        pass()
        find<View>(R.id.btn_verify).performClick()
        assertTrue(texts().toString(), waitUntil { shows("扫码") })
        pass()
        tap("确定")
        assertTrue(texts().toString(), waitUntil { shows("实名认证未完成") })
    }

    @Test
    fun shareCopiesTheInviteLink() {
        mine("13800002005")
        find<View>(R.id.rl_goPurchase).performClick()
        idle()
        pass()
        find<View>(R.id.btn_share).performClick()
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(CacheUtil.getUserInfo()!!.inviteUrl, cm.primaryClip!!.getItemAt(0).text.toString())
        // The clipboard must hold exactly the cached user's inviteUrl, and that URL must carry a
        // promotion code query.
        assertTrue(cm.primaryClip!!.getItemAt(0).text.contains("promotion?code="))
    }
}
