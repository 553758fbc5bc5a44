package com.welmetec.lordezo.account

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.welmetec.lordezo.AppTestSupport.backend
import com.welmetec.lordezo.AppTestSupport.find
import com.welmetec.lordezo.AppTestSupport.tap
import com.welmetec.lordezo.AppTestSupport.texts
import com.welmetec.lordezo.AppTestSupport.type
import com.welmetec.lordezo.AppTestSupport.waitUntil
import com.welmetec.lordezo.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** What the account tests share beyond AppTestSupport. */
object AccountSupport {
    /** Lets the 500 ms repeat guard of taps and navigation pass on the Robolectric clock. */
    fun pass() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** The activity [from] asked to start next, without starting it. */
    fun started(from: Activity): Intent? =
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(from).nextStartedActivity

    /** Taps the countdown button and waits for the stand-in's code to [phone]. */
    fun smsCode(phone: String): String {
        find<View>(R.id.tv_countGetCode).performClick()
        check(waitUntil { toast() == "验证码已发送" }) { "no code sent: ${texts()}" }
        return backend.lastSmsCode(phone)!!
    }

    /** Fills the password screen (forgotten or modified password), with the SMS code sent unless [code] is given, and taps 确认. */
    fun submitPassword(mobile: String, password: String, code: String? = null) {
        type(R.id.textAccount, mobile)
        type(R.id.textVerificationCode, code ?: smsCode(mobile))
        type(R.id.textPassword, password)
        pass()
        tap("确认")
    }
}
