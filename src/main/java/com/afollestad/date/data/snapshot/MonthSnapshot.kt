package com.afollestad.date.data.snapshot

import androidx.annotation.CheckResult
import com.afollestad.date.dayOfMonth
import com.afollestad.date.month
import com.afollestad.date.year
import java.util.Calendar
import java.util.Locale

/**
 * @return A [MonthSnapshot] that represents the same month and year as this [Calendar].
 */
@CheckResult
fun Calendar.snapshotMonth(): MonthSnapshot = MonthSnapshot(this.month, this.year)

/**
 * @return A new [Calendar] that matches the month and year of this [MonthSnapshot] with the
 * provided [day] of the month.
 */
@CheckResult
fun MonthSnapshot.asCalendar(day: Int): Calendar {
  // Each call builds a new Calendar in the default locale, so callers may change it without
  // affecting other results.
  val calendar: Calendar = Calendar.getInstance(Locale.getDefault())
  calendar.year = this.year
  calendar.month = this.month
  calendar.dayOfMonth = day
  return calendar
}
