// Stands in for zhpan's BannerViewPager: a ViewPager2 with a row of indicator dots at the bottom (no auto-play, no loop)
package com.zhpan.bannerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2

class BannerViewPager<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val pager = ViewPager2(context)
    private val indicator = Indicator(context)
    private var adapter: BaseBannerAdapter<T>? = null

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val density = resources.displayMetrics.density
        addView(indicator, LayoutParams(LayoutParams.MATCH_PARENT, (24 * density).toInt(), Gravity.BOTTOM).apply {
            bottomMargin = (16 * density).toInt()
        })
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                indicator.current = position
                indicator.invalidate()
            }
        })
    }

    /** dot radii in px */
    fun setIndicatorSliderRadius(normalRadius: Int, checkedRadius: Int): BannerViewPager<T> = apply {
        indicator.normalRadius = normalRadius.toFloat()
        indicator.checkedRadius = checkedRadius.toFloat()
        indicator.invalidate()
    }

    fun setAdapter(adapter: BaseBannerAdapter<T>): BannerViewPager<T> = apply { this.adapter = adapter }

    /** Pages do not turn by themselves here, so there is nothing to stop or restart with the lifecycle. */
    fun setLifecycleRegistry(lifecycle: Lifecycle): BannerViewPager<T> = this

    fun registerOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback): BannerViewPager<T> = apply {
        pager.registerOnPageChangeCallback(callback)
    }

    fun create(data: List<T>) {
        val adapter = checkNotNull(adapter) { "setAdapter first" }
        adapter.data = data
        pager.adapter = adapter
        indicator.count = data.size
        indicator.invalidate()
    }

    private class Indicator(context: Context) : View(context) {
        var count = 0
        var current = 0
        var normalRadius = 8f
        var checkedRadius = 12f
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        override fun onDraw(canvas: Canvas) {
            if (count <= 1) return
            // The gap is fixed: dot centres sit one checked plus one normal diameter apart, so
            // radii 8 and 12 give 40 px. zhpan's version lets setIndicatorSliderGap choose the
            // gap.
            val step = checkedRadius * 2 + normalRadius * 2
            var x = (width - step * (count - 1)) / 2f
            for (i in 0 until count) {
                // The colours are fixed at white and half-transparent white, whereas zhpan's
                // version takes them from setIndicatorSliderColor.
                paint.color = if (i == current) 0xFFFFFFFF.toInt() else 0x80FFFFFF.toInt()
                canvas.drawCircle(x, height / 2f, if (i == current) checkedRadius else normalRadius, paint)
                x += step
            }
        }
    }
}
