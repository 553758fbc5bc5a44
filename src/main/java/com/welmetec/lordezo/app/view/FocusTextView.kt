/*
 * Scrolls a single line as an endless marquee; because isFocused always returns true, the marquee
 * runs even though the view never holds focus.
 */
package com.welmetec.lordezo.app.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** 始终视为获得焦点的单行跑马灯文字（首页公告） */
class FocusTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        isSingleLine = true
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
    }

    override fun isFocused(): Boolean = true
}
