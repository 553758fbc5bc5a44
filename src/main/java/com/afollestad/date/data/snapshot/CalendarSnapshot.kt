package com.afollestad.date.data.snapshot

import androidx.annotation.CheckResult
import com.afollestad.date.dayOfMonth
import com.afollestad.date.month
import com.afollestad.date.year
import java.util.Calendar

/**
 * Returns a [DateSnapshot] of the date represented by this Calendar.
 */
@CheckResult
internal fun Calendar.snapshot() = DateSnapshot(
  month = this.month,
  day = this.dayOfMonth,
  year = this.year
)
