/*
 * Drives the login, SMS-login, register and reset-password screens under Robolectric against the
 * backend from AppTestSupport. It checks visible texts, toasts, started intents and the user
 * cached in CacheUtil. Each test launches its own screen and fills the form with a seeded
 * account's password or with an SMS code fetched through AccountSupport.smsCode. pass() comes
 * before each tap so the app's 500 ms repeat guard does not swallow it.
 */
package com.welmetec.lordezo.account

import android.view.View
import android.widget.CompoundButton
import com.welmetec.lordezo.AppTestSupport.backend
import com.welmetec.lordezo.AppTestSupport.find
import com.welmetec.lordezo.AppTestSupport.idle
import com.welmetec.lordezo.AppTestSupport.launchToLogin
import com.welmetec.lordezo.AppTestSupport.shows
import com.welmetec.lordezo.AppTestSupport.launchToRegister
import com.welmetec.lordezo.AppTestSupport.tap
import com.welmetec.lordezo.AppTestSupport.texts
import com.welmetec.lordezo.AppTestSupport.type
import com.welmetec.lordezo.AppTestSupport.waitUntil
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.welmetec.lordezo.account.AccountSupport.pass
import com.welmetec.lordezo.account.AccountSupport.smsCode
import com.welmetec.lordezo.account.AccountSupport.started
import com.welmetec.lordezo.account.AccountSupport.submitPassword
import com.welmetec.lordezo.account.AccountSupport.toast

@RunWith(RobolectricTestRunner::class)
class AccountLoginTest {


    /**
     * Sets the agreement checkbox directly instead of clicking it, so no click listener or repeat
     * guard is involved.
     */
    private fun tick(id: Int) { find<CompoundButton>(id).isChecked = true }

    private fun passwordTab(phone: String, pwd: String) {
        // If the password-login label never appears, the check fails and lists every visible text,
        // so a stuck launch is readable in the report.
        check(waitUntil { shows("密码登录") }) { texts().toString() }
        find<View>(R.id.tabPasswordLogin).performClick()
        type(R.id.textAccountName, phone)
        type(R.id.textPassword, pwd)
    }

    @Test
    fun wrongPasswordShowsItsMessage() {
        backend.seedUser("13800001001", "abc123", 30)
        val login = launchToLogin()
        passwordTab("13800001001", "abc999")
        tick(R.id.deal)
        pass()
        tap("登录")
        assertTrue(texts().toString(), waitUntil { shows("手机号或密码错误") })
        // A refused login must not navigate, so started returns null when neither the application
        // nor the login activity recorded a start.
        assertEquals(null, started(login))
    }

    @Test
    fun smsLoginOfNewNumberGoesOnToSetPassword() {
        val login = launchToLogin()
        find<View>(R.id.tabSmsLogin).performClick()
        type(R.id.textAccountName, "13800001002")
        type(R.id.textSmsCode, smsCode("13800001002"))
        // Right after a code is sent, the countdown button is either disabled or shows a running
        // count whose text ends in s.
        assertTrue(find<View>(R.id.tv_countGetCode).let { !it.isEnabled || (it as android.widget.TextView).text.endsWith("s") })
        tick(R.id.deal)
        pass()
        tap("登录")
        assertTrue(texts().toString() + toast(), waitUntil { shows("设置密码") })
        type(R.id.textPassword, "pass1234")
        pass()
        tap("完成")
        // The new number has no password yet, so login leads through the set-password screen
        // before MainActivity is started.
        assertTrue(waitUntil { started(login)?.component?.className == MainActivity::class.java.name })
        assertEquals("13800001002", CacheUtil.getUserInfo()?.mobile)
    }

    @Test
    fun registerFromTheGuidePagesAction() {
        val reg = launchToRegister()
        type(R.id.textAccount, "13800001003")
        type(R.id.textVerificationCode, smsCode("13800001003"))
        type(R.id.textPassword, "pass1234")
        tick(R.id.deal_r)
        pass()
        tap("注册并登录")
        assertTrue(waitUntil { started(reg)?.component?.className == MainActivity::class.java.name })
        assertTrue(CacheUtil.isLoggedIn)
        assertEquals("13800001003", CacheUtil.getUserInfo()?.mobile)
    }

    @Test
    fun resetPasswordFromLogin() {
        backend.seedUser("13800001004", "abc123", 30)
        launchToLogin()
        pass()
        tap("忘记密码？")
        idle()
        submitPassword("13800001004", "newpass1")
        assertTrue(waitUntil { toast() == "密码修改成功" })
        idle()
        // After the success toast the reset screen closes and the login screen, with its
        // forgot-password link, shows again.
        assertTrue(shows("忘记密码？"))
    }
}
