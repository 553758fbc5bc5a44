package com.afollestad.date.data.snapshot

import androidx.annotation.CheckResult
import java.util.Calendar
import java.util.Locale

/**
 * @return A [c_2] that represents the same month and year as this [Calendar].
 */
@CheckResult
fun Calendar.snapshotMonth(): c_2 = c_2(com.afollestad.date.a.d(this), com.afollestad.date.a.f(this))

/**
 * @return A new [Calendar] that matches the month and year of this [c_2] with the
 * provided [day] of the month.
 */
@CheckResult
fun c_2.asCalendar(day: Int): Calendar {
  // Each call builds a new Calendar in the default locale, so callers may change it without
  // affecting other results.
  val calendar: Calendar = Calendar.getInstance(Locale.getDefault())
  com.afollestad.date.a.j(calendar, this.b())
  com.afollestad.date.a.i(calendar, this.a())
  com.afollestad.date.a.h(calendar, day)
  return calendar
}
