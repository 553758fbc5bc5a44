/*
 * Robolectric tests cover push handling: a notification click that starts PushClickActivity, and
 * push registration after the user consents on first launch. Both check their result at the test
 * back end, which counts reported clicks per pid and looks up registered device tokens.
 */
package com.welmetec.lordezo.mine

import android.content.Intent
import com.umeng.message.PushAgent
import com.welmetec.lordezo.AppTestSupport.backend
import com.welmetec.lordezo.AppTestSupport.launch
import com.welmetec.lordezo.AppTestSupport.shows
import com.welmetec.lordezo.AppTestSupport.start
import com.welmetec.lordezo.AppTestSupport.tap
import com.welmetec.lordezo.AppTestSupport.waitUntil
import com.welmetec.lordezo.push.PushClickActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    /**
     * A getter, so each access reads the application of the current test run.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aPushClickOpensItsLinkAndIsReported() {
        val url = backend.base + "page/about"
        // The body names go_url as the action with the link to open. The back end must count pid
        // 7001 exactly once.
        val body = """{"body":{"after_open":"go_url","url":"$url"},"extra":{"pid":"7001"}}"""
        val page = start(Intent(app, PushClickActivity::class.java).putExtra("body", body))
        assertTrue(waitUntil { backend.pushClicks("7001") == 1 })
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(url, opened.dataString)
        // After handing the link to a viewer, the click activity must finish itself.
        assertTrue(page.isFinishing)
    }

    @Test
    fun consentRegistersPushAndReportsTheDeviceToken() {
        launch()
        waitUntil { shows("同意") }
        tap("同意")
        // Passes only once the back end knows the registration id the push SDK holds.
        assertTrue(waitUntil { backend.pushDevice(PushAgent.getInstance(app).registrationId) != null })
    }
}
