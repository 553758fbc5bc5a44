package com.welmetec.lordezo.account

import android.os.Looper
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** What the account tests share beyond AppTestSupport. */
object AccountSupport {
    /** Robolectric leaves ANDROID_ID unset (a device always has one), and its clock starts again each test,
     *  while the navigation repeat guard keeps the last test's time: clear it. */
    fun fresh() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        Class.forName("me.hgj.jetpackmvvm.ext.NavigationExtKt").getDeclaredField("lastNavTime")
            .apply { isAccessible = true }.set(null, null)
    }

    /** Lets the 500 ms repeat guard of taps and navigation pass on the Robolectric clock. */
    fun pass() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()
}
