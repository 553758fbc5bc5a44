/*
 * Puts a ping result into the selected-server text view and tints a separate view,
 * textSelectedServerBriefResult, from the same number.
 */
package com.welmetec.lordezo.ui.fragment.main

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.welmetec.lordezo.R

import kotlin.jvm.internal.Ref

import me.hgj.jetpackmvvm.base.getAppContext

// Shows the measured latency and colors the result by how fast it was
internal fun HomeFragment.applyPingResult(result: Ref.LongRef) {
    if (result.element == unreachable) {
        view!!.findViewById<TextView>(R.id.textSelectedServerFull).text = "满载"
    } else {
        view!!.findViewById<TextView>(R.id.textSelectedServerFull).text = "${result.element}毫秒"
    }

    // The thresholds are checked in order: 150 gives green, 350 orange, and 500 or more red. The
    // unreachable marker passes through these branches by its own value.
    val color = when {
        result.element < 200 -> ContextCompat.getColor(getAppContext(), R.color.colorGreen)
        result.element < 500 -> ContextCompat.getColor(getAppContext(), R.color.colorOrange)
        else -> ContextCompat.getColor(getAppContext(), R.color.colorRedPrompt)
    }

    view!!.findViewById<TextView>(R.id.textSelectedServerBriefResult).setTextColor(color)
}
