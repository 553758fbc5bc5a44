package com.welmetec.lordezo

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start (tools/start.sh): the back-end stand-in on 127.0.0.1, then the launcher activity as the launcher starts
 * it, under Robolectric. It prints the activity and the texts on screen, and saves a PNG where drawing works, and the
 * stand-in prints each SMS code it sends. It taps nothing by itself: `-Dstart.taps="text1|text2"` takes these steps in
 * order, printing the screen after each: a text taps that text, `@NAME` taps the view with id NAME, `NAME=text` types
 * the text into the field with id NAME (`NAME=sms:PHONE` types the last SMS code sent to PHONE), `back` presses back
 * on the top activity, `swipe` turns the shown pager to its next page.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    private var shot = 0

    @Test
    fun start() {
        println("back end: ${AppTestSupport.backend.base}")
        var activity: Activity = AppTestSupport.launch()
        AppTestSupport.idle(3000)
        activity = show(activity)
        for (text in System.getProperty("start.taps").orEmpty().split('|').filter { it.isNotBlank() }) {
            println("== tap \"$text\"")
            val typed = Regex("(\\w+)=(.*)").matchEntire(text)?.groupValues
            if (text == "swipe") AppTestSupport.roots().flatMap { AppTestSupport.views(it) }
                .filterIsInstance<androidx.viewpager2.widget.ViewPager2>().first().let { it.currentItem = it.currentItem + 1 }
            else if (text == "back") activity.onBackPressed()
            else if (text.startsWith("@")) AppTestSupport.tap(AppTestSupport.find<android.view.View>(id(text.drop(1))))
            else if (typed != null) AppTestSupport.type(id(typed[1]), if (!typed[2].startsWith("sms:")) typed[2]
                else typed[2].drop(4).let { AppTestSupport.backend.lastSmsCode(it) ?: error("no SMS code sent to $it") })
            else AppTestSupport.tap(text)
            AppTestSupport.idle(3000)
            activity = show(activity)
        }
    }

    private fun id(name: String) = RuntimeEnvironment.getApplication().let { it.resources.getIdentifier(name, "id", it.packageName) }
        .takeIf { it != 0 } ?: error("no view id $name")

    private fun show(current: Activity): Activity {
        var activity = current
        while (true) activity = AppTestSupport.follow(activity)?.also { AppTestSupport.idle(3000) } ?: break
        println("== screen: ${activity.javaClass.simpleName}")
        AppTestSupport.texts().forEach { println("  $it") }
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
            val root = AppTestSupport.roots().last()
            val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bmp))
            val f = File("target/start/screen-${shot++}.png").apply { parentFile.mkdirs() }
            f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  (picture: ${f.absolutePath})")
        }
        return activity
    }
}
