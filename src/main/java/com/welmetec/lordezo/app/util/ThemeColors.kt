/*
 * Reads the app's primary colour from default shared preferences and falls back to the
 * colorPrimary resource.
 */
package com.welmetec.lordezo.app.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.preference.PreferenceManager

import androidx.core.content.ContextCompat

import com.welmetec.lordezo.R

object ThemeColors {
    fun getPrimaryColor(context: Context): Int {
        val setting = PreferenceManager.getDefaultSharedPreferences(context)
        val defaultColor = ContextCompat.getColor(context, R.color.colorPrimary)
        val customColor = setting.getInt("color", defaultColor)
        // A stored value such as 0x80FF0000 has alpha 128, so it yields the default. 0 is returned
        // unchanged.
        return if (customColor == 0 || Color.alpha(customColor) == 255) {
            customColor
        } else {
            defaultColor
        }
    }

    fun getPrimaryColorStateList(context: Context): ColorStateList {
        val colors = intArrayOf(getPrimaryColor(context))
        // A single empty state set matches every state, so the colour applies to all states.
        val states = arrayOf(IntArray(0))
        return ColorStateList(states, colors)
    }
}
