/*
 * Spins a 90-degree arc while isSpinning is set. Each draw advances the start angle by 6 degrees
 * and asks for another frame, so a full turn takes 60 frames. stopSpinning hides the view, and the
 * early return in onDraw ends the frame requests.
 */
package com.welmetec.lordezo.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** 连接中转圈的进度轮 */
class ProgressWheel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val barWidth = 4 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = barWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.parseColor("#3EADFF")
    }
    private val bounds = RectF()
    private var startAngle = 0f

    var isSpinning = false
        private set

    fun startSpinning() {
        isSpinning = true
        visibility = VISIBLE
        invalidate()
    }

    fun stopSpinning() {
        isSpinning = false
        visibility = GONE
    }

    override fun onDraw(canvas: Canvas) {
        if (!isSpinning) return
        // Insetting by half the stroke width keeps the round-capped stroke inside the padded area.
        val inset = barWidth / 2
        bounds.set(paddingLeft + inset, paddingTop + inset, width - paddingRight - inset, height - paddingBottom - inset)
        canvas.drawArc(bounds, startAngle, 90f, false, paint)
        startAngle = (startAngle + 6f) % 360f
        postInvalidateOnAnimation()
    }
}
