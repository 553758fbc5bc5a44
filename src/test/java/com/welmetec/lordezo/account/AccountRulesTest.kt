/*
 * Checks account rules that depend on the server's view of sessions and numbers. These cover the
 * online-device limit, SMS-code login of an unregistered number, the account centre, the one-key
 * entry and a session ended elsewhere, plus refusals of bad numbers, wrong codes and repeat
 * registrations. Where the app alone cannot show the effect, elsewhere() calls the backend
 * directly as a second device and the test asserts on the code field of the reply. The UI half of
 * each test uses the same find, type, tap and pass helpers as the other account tests, with deal()
 * and passwordLogin() filling the login form.
 */
package com.welmetec.lordezo.account

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.welmetec.lordezo.AppTestSupport.backend
import com.welmetec.lordezo.AppTestSupport.find
import com.welmetec.lordezo.AppTestSupport.idle
import com.welmetec.lordezo.AppTestSupport.launch
import com.welmetec.lordezo.AppTestSupport.launchToLogin
import com.welmetec.lordezo.AppTestSupport.launchToRegister
import com.welmetec.lordezo.AppTestSupport.loginAs
import com.welmetec.lordezo.AppTestSupport.next
import com.welmetec.lordezo.AppTestSupport.shows
import com.welmetec.lordezo.AppTestSupport.startLoggedIn
import com.welmetec.lordezo.AppTestSupport.tap
import com.welmetec.lordezo.AppTestSupport.texts
import com.welmetec.lordezo.AppTestSupport.type
import com.welmetec.lordezo.AppTestSupport.views
import com.welmetec.lordezo.AppTestSupport.waitUntil
import com.welmetec.lordezo.R
import com.welmetec.lordezo.account.AccountSupport.pass
import com.welmetec.lordezo.account.AccountSupport.smsCode
import com.welmetec.lordezo.account.AccountSupport.started
import com.welmetec.lordezo.account.AccountSupport.submitPassword
import com.welmetec.lordezo.account.AccountSupport.toast
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.ui.activity.LoginActivity
import com.welmetec.lordezo.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat

@RunWith(RobolectricTestRunner::class)
class AccountRulesTest {

    /** A call to the stand-in from another device (its own User-Agent): the reply's envelope. */
    private fun elsewhere(path: String, form: String, token: String = ""): JsonObject {
        // Setting doOutput makes HttpURLConnection send a POST with the form as its body, even
        // when the form is empty.
        val c = URL(backend.base + path).openConnection() as HttpURLConnection
        c.setRequestProperty("User-Agent", "another-phone")
        if (token.isNotEmpty()) c.setRequestProperty("Authorization", "Bearer $token")
        c.doOutput = true
        c.outputStream.use { it.write(form.toByteArray()) }
        // HttpURLConnection throws from getInputStream on an HTTP error status, so a failing call
        // ends the test here instead of returning an envelope.
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
    }

    private fun deal() { find<CompoundButton>(R.id.deal).isChecked = true }

    private fun passwordLogin(phone: String, pwd: String) {
        find<View>(R.id.tabPasswordLogin).performClick()
        type(R.id.textAccountName, phone)
        type(R.id.textPassword, pwd)
        deal()
        pass()
    }

    @Test
    fun kickOutLoginGetsInWhenTheDeviceLimitIsReached() {
        backend.seedUser("13800003001", "abc123", 30, online = 1)
        // The seeded account's online value is 1. This login from another device uses
        // clearOnline=false, which makes the app's own login meet the device limit. Its token is
        // kept for the final check.
        val other = elsewhere("member/login", "mobile=13800003001&password=abc123&clearOnline=false")
            .getAsJsonObject("data")["token"].asString
        val login = launchToLogin()
        passwordLogin("13800003001", "abc123")
        tap("登录")
        assertTrue(texts().toString(), waitUntil { shows("在线设备已达上限") })
        tap("确定")
        pass()
        find<View>(R.id.tv_kick_out).performClick()
        // Kicking out the other device logs this one in, and the next activity is MainActivity.
        assertTrue(next(login) is MainActivity)
        // The other device's token is now refused, and its user lookup answers with code 401.
        assertEquals(401, elsewhere("member/user/get", "", other)["code"].asInt)
    }

    @Test
    fun loginAnsweredWithACodeGoesOnToSetPassword() {
        // the code came on the register screen; "have an account" then logs in with it, the number still unregistered
        val screen = launchToRegister()
        type(R.id.textAccount, "13800003002")
        val code = smsCode("13800003002")
        find<View>(R.id.buttonHaveAccount).performClick()
        idle()
        find<View>(R.id.tabSmsLogin).performClick()
        type(R.id.textAccountName, "13800003002")
        type(R.id.textSmsCode, code)
        deal()
        pass()
        tap("登录")
        assertTrue(texts().toString(), waitUntil { shows("设置密码") })
        type(R.id.textPassword, "pass1234")
        pass()
        tap("完成")
        assertTrue(waitUntil { started(screen)?.component?.className == MainActivity::class.java.name })
        assertEquals("13800003002", CacheUtil.getUserInfo()?.mobile)
        // A code of 0 from a fresh login elsewhere proves that the password set after the SMS
        // login was stored on the server.
        assertEquals(0, elsewhere("member/login", "mobile=13800003002&password=pass1234&clearOnline=true")["code"].asInt)
    }

    @Test
    fun accountCentreShowsTheUserAndModifiesThePassword() {
        backend.seedUser("13800003003", "abc123", 30, online = 3)
        val main = loginAs(launchToLogin(), "13800003003", "abc123")
        views(main.window.decorView).filterIsInstance<ViewPager2>().first().currentItem = 2
        idle()
        pass()
        find<View>(R.id.layoutAccountInfo).performClick()
        idle()
        val user = CacheUtil.getUserInfo()!!
        // Expects, in order: the mobile, the unverified state, ordinary membership, the seeded
        // online count 3, and endTime formatted to the minute in the default time zone. These are
        // compared one by one against the five views.
        assertEquals(listOf("13800003003", "未认证", "普通会员", "3",
            SimpleDateFormat("yyyy-MM-dd HH:mm").format(user.endTime!!.toLong())),
            listOf(R.id.tv_mobile, R.id.tv_verify_status, R.id.tv_vip_status, R.id.tv_online_num, R.id.tv_time)
                .map { find<TextView>(it).text.toString() })
        pass()
        find<View>(R.id.ll_password).performClick()
        idle()
        assertTrue(shows("修改密码"))
        submitPassword("13800003003", "newpass1")
        assertTrue(waitUntil { toast() == "密码修改成功" })
        idle()
        assertTrue(shows("账户中心"))
        // Logging in elsewhere with the new password and getting code 0 shows that the change
        // reached the server.
        assertEquals(0, elsewhere("member/login", "mobile=13800003003&password=newpass1&clearOnline=true")["code"].asInt)
    }

    @Test
    fun oneTapEntryLeavesTheLoginScreenAsItWas() {
        // the one-key SDK of this build refuses at once: the user stays to log in another way
        val login = launchToLogin()
        pass()
        tap(login.getString(R.string.login_one_key))
        idle()
        // Robolectric keeps Log output, so the one-key refusal is seen as that tag's message. No
        // activity start and the still-visible login button confirm that the screen is untouched.
        assertTrue(ShadowLog.getLogsForTag("OneKeyLogin").any { it.msg == "preVerify failed" })
        assertNull(started(login))
        assertTrue(shows("登录并下线其他设备"))
        assertFalse(CacheUtil.isLoggedIn)
    }

    @Test
    fun aSessionEndedElsewhereReturnsToLogin() {
        startLoggedIn("13800003005")
        // Logging in elsewhere with clearOnline=true ends this device's session on the server
        // while the app still holds it locally.
        elsewhere("member/login", "mobile=13800003005&password=abc123&clearOnline=true")
        val main = next(launch())
        assertTrue(main is MainActivity)
        assertTrue(texts().toString(), waitUntil { shows("登录已失效，请重新登录") })
        assertFalse(CacheUtil.isLoggedIn)
        // Two steps after MainActivity, the login screen is started.
        assertTrue(next(next(main)) is LoginActivity)
    }

    @Test
    fun aBadPhoneNumberIsRefusedBeforeAnyRequest() {
        val login = launchToLogin()
        passwordLogin("12800003006", "abc123")
        tap("登录")
        // Read without waiting, because the refusal toast comes straight from the click.
        assertEquals("请输入正确的手机号", toast())
        find<View>(R.id.tabSmsLogin).performClick()
        type(R.id.textAccountName, "1380000300")
        find<View>(R.id.tv_countGetCode).performClick()
        idle()
        assertEquals("请输入正确的手机号", toast())
        // No code was recorded for the ten-digit number, so the SMS request never reached the
        // backend.
        assertNull(backend.lastSmsCode("1380000300"))
        assertNull(started(login))
    }

    @Test
    fun aWrongSmsCodeShowsTheServersMessage() {
        backend.seedUser("13800003007", "abc123", 30)
        launchToLogin()
        find<View>(R.id.tabSmsLogin).performClick()
        type(R.id.textAccountName, "13800003007")
        val code = smsCode("13800003007")
        // Picks a code that cannot equal the one just sent: 000000, or 000001 when 000000 was the
        // real code.
        type(R.id.textSmsCode, if (code == "000000") "000001" else "000000")
        deal()
        pass()
        tap("登录")
        assertTrue(texts().toString(), waitUntil { shows("验证码错误或已过期") })
        tap("确定")
        idle()
        find<View>(R.id.tabPasswordLogin).performClick()
        tap("忘记密码？")
        idle()
        // Passing a code keeps submitPassword from requesting a new one. The wrong code on the
        // reset screen brings the same server message as on login.
        submitPassword("13800003007", "newpass1", code = "0000")
        assertTrue(texts().toString(), waitUntil { shows("验证码错误或已过期") })
    }

    @Test
    fun aRegisteredNumberCannotRegisterAgain() {
        backend.seedUser("13800003008", "abc123", 30)
        launchToRegister()
        type(R.id.textAccount, "13800003008")
        find<View>(R.id.tv_countGetCode).performClick()
        assertTrue(texts().toString(), waitUntil { shows("该手机号已注册，请直接登录") })
        tap("确定")
        idle()
        // registered by someone else between the code and the submit
        type(R.id.textAccount, "13800003009")
        type(R.id.textVerificationCode, smsCode("13800003009"))
        type(R.id.textPassword, "pass1234")
        // The user is seeded after the code was sent but before the submit, so the register screen
        // does not know about it. Only the final request fails, with register_failed.
        backend.seedUser("13800003009", "abc123", 30)
        find<CompoundButton>(R.id.deal_r).isChecked = true
        pass()
        tap("注册并登录")
        assertTrue(texts().toString(), waitUntil { shows(RuntimeEnvironment.getApplication().getString(R.string.register_failed)) })
    }
}
