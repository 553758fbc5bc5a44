package com.afollestad.date.data.snapshot

import androidx.annotation.CheckResult
import java.util.Calendar

/**
 * Returns a [DateSnapshot] of the date represented by this Calendar.
 */
@CheckResult
internal fun Calendar.snapshot() = DateSnapshot(
  month = com.afollestad.date.a.d(this),
  day = com.afollestad.date.a.b(this),
  year = com.afollestad.date.a.f(this)
)
