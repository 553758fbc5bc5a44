/*
 * Runs a countdown on a text view. startCountDown fixes an end time, and the tick runnable redraws
 * the time left once per unit until finish restores the idle state. While counting, the view is
 * disabled unless made clickable. With keepOnDetach the end time goes into a shared map keyed by
 * view id, so a later instance with the same id can pick it up through resumeCountDown.
 */
package com.welmetec.lordezo.app.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.concurrent.TimeUnit

/**
 * 获取验证码的倒计时按钮。两套链式设置同义：
 * setIdleText = setNormalText，setCountDownFormat = setCountDownText，setKeepOnDetach = setCloseKeepCountDown，
 * setTimeUnit = setIntervalUnit。
 * 保留倒计时时，页面关闭后剩余时间仍在走，重新打开后 resumeCountDown 接着显示。
 */
class CountDownTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * Captures the text set in XML, because the superclass constructor has already applied the
     * attributes when this initializer runs.
     */
    private var idleText: CharSequence = text
    private var prefix = ""
    private var suffix = ""
    private var resetOnFinish = true
    private var keepOnDetach = false
    private var autoStart = false
    private var clickableWhileCounting = false
    private var showFormatTime = false
    private var unit = TimeUnit.SECONDS
    private var lastTime = 60L
    /**
     * End time on the elapsedRealtime clock in milliseconds, so changes to the wall clock do not
     * shift the countdown.
     */
    private var endAt = 0L
    private var counting = false

    private val tick = object : Runnable {
        override fun run() {
            val left = endAt - SystemClock.elapsedRealtime()
            if (left <= 0) {
                finish()
                return
            }
            val unitMs = unit.toMillis(1)
            // Time left is rounded up to whole units: with seconds, 59001 ms left shows 60 and 1
            // ms shows 1, so 0 is never shown while counting.
            text = "$prefix${format((left + unitMs - 1) / unitMs)}$suffix"
            // Waiting no longer than the time left lets the final tick reach the end time and call
            // finish.
            postDelayed(this, minOf(unitMs, left))
        }
    }

    fun setIdleText(text: CharSequence) = apply {
        idleText = text
        if (!counting) this.text = text
    }

    fun setNormalText(text: CharSequence) = setIdleText(text)

    fun setCountDownFormat(prefix: String, suffix: String) = apply {
        this.prefix = prefix
        this.suffix = suffix
    }

    fun setCountDownText(prefix: String, suffix: String) = setCountDownFormat(prefix, suffix)

    fun setResetOnFinish(reset: Boolean) = apply { resetOnFinish = reset }

    fun setKeepOnDetach(keep: Boolean) = apply { keepOnDetach = keep }

    fun setCloseKeepCountDown(keep: Boolean) = setKeepOnDetach(keep)

    /** 为 true 时点击即开始倒计时（时长为上次的时长，默认 60） */
    fun setAutoStart(auto: Boolean) = apply { autoStart = auto }

    fun setCountDownClickable(clickable: Boolean) = apply { clickableWhileCounting = clickable }

    /** 为 true 时剩余时间显示为 时:分:秒 / 分:秒 */
    fun setShowFormatTime(show: Boolean) = apply { showFormatTime = show }

    fun setTimeUnit(unit: TimeUnit) = apply { this.unit = unit }

    fun setIntervalUnit(unit: TimeUnit) = setTimeUnit(unit)

    /** 以当前时间单位开始倒计时 */
    fun startCountDown(time: Long) {
        lastTime = time
        // A zero or negative time puts the end in the past, so the first tick finishes at once.
        endAt = SystemClock.elapsedRealtime() + unit.toMillis(time)
        if (keepOnDetach) kept[id] = endAt
        run()
    }

    /** 接着显示仍在进行的（被保留的）倒计时 */
    fun resumeCountDown() {
        if (counting) return
        val saved = kept[id] ?: return
        if (saved <= SystemClock.elapsedRealtime()) {
            kept.remove(id)
            return
        }
        endAt = saved
        run()
    }

    /** 停止显示并恢复初始文字；保留倒计时时剩余时间仍记着，供 resumeCountDown */
    fun cancelCountDown() {
        removeCallbacks(tick)
        counting = false
        isEnabled = true
        text = idleText
    }

    private fun run() {
        removeCallbacks(tick)
        counting = true
        if (!clickableWhileCounting) isEnabled = false
        tick.run()
    }

    private fun finish() {
        kept.remove(id)
        counting = false
        isEnabled = true
        if (resetOnFinish) text = idleText
    }

    private fun format(left: Long): String {
        if (!showFormatTime) return left.toString()
        // Conversion goes through the current unit; with showFormatTime, 3725 seconds shows
        // 1:02:05 and 125 seconds shows 02:05.
        val seconds = unit.toSeconds(left)
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%02d:%02d".format(m, s)
    }

    override fun performClick(): Boolean {
        val handled = super.performClick()
        // Click listeners run before the auto start, and a click during a countdown never restarts
        // it.
        if (autoStart && !counting) startCountDown(lastTime)
        return handled
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        counting = false
        // Unless kept, detaching forgets the end time, so a later resumeCountDown finds nothing to
        // resume.
        if (!keepOnDetach) kept.remove(id)
        super.onDetachedFromWindow()
    }

    companion object {
        /** 被保留的倒计时结束时刻，按控件 id */
        private val kept = HashMap<Int, Long>()
    }
}
