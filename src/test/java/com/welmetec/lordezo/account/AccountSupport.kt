package com.welmetec.lordezo.account

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** What the account tests share beyond AppTestSupport. */
object AccountSupport {
    /** Lets the 500 ms repeat guard of taps and navigation pass on the Robolectric clock. */
    fun pass() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
}
