/*
 * Draws a thin bar with a percentage label that rides along it. The label's left edge moves right
 * as percent rises. The reached colour fills the bar up to the label and grey fills it after the
 * label, each kept a gap away from the text.
 */
package com.welmetec.lordezo.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** 带百分比数字的水平进度条（下载进度） */
class NumberProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val density = resources.displayMetrics.density
    private val barHeight = 2 * density
    private val gap = 4 * density
    private val reachedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#3EADFF") }
    private val unreachedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#CCCCCC") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#3EADFF")
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    private var percent = 0

    fun setProgress(progress: Int) {
        // Out-of-range input is clamped, so 150 draws as 100% and -5 as 0%.
        percent = progress.coerceIn(0, 100)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is one line of label text plus vertical padding; the bar is thinner and is
        // centred within it.
        val height = (textPaint.descent() - textPaint.ascent()).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val label = "$percent%"
        val textWidth = textPaint.measureText(label)
        val left = paddingLeft.toFloat()
        val right = (width - paddingRight).toFloat()
        val centerY = height / 2f
        // The label travels over the width minus its own width, so at 100% it ends flush right;
        // with 300 px, no padding and a 30 px label, 50% puts it at 135.
        val textStart = left + (right - left - textWidth) * percent / 100f
        if (textStart - gap > left) {
            canvas.drawRect(left, centerY - barHeight / 2, textStart - gap, centerY + barHeight / 2, reachedPaint)
        }
        // Shifting the baseline by half of ascent plus descent centres the text vertically on the
        // bar.
        canvas.drawText(label, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        if (textStart + textWidth + gap < right) {
            canvas.drawRect(textStart + textWidth + gap, centerY - barHeight / 2, right, centerY + barHeight / 2, unreachedPaint)
        }
    }
}
