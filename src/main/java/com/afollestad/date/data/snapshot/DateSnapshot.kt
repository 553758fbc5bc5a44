package com.afollestad.date.data.snapshot

import androidx.annotation.CheckResult
import com.afollestad.date.dayOfMonth
import com.afollestad.date.month
import com.afollestad.date.year
import java.util.Calendar
import java.util.Locale

/**
 * A snapshot of a date, consisting of its month, day, and year.
 */
data class DateSnapshot(
  val month: Int,
  val day: Int,
  val year: Int
) {

  @CheckResult fun asCalendar(): Calendar {
    val calendar: Calendar = Calendar.getInstance(Locale.getDefault())
    calendar.year = year
    calendar.month = month
    calendar.dayOfMonth = day
    return calendar
  }

  /**
   * - If `this` is after [other], this emits a number greater than 0.
   * - If `this` is before [other], this emits a number less than 0.
   * - If `this` is the same as [other], this emits 0.
   */
  fun compareTo(other: DateSnapshot): Int {
    // Compares year, then month, then day; only the sign is meaningful, since any unequal pair
    // yields exactly -1 or 1.
    if (month == other.month && year == other.year && day == other.day) {
      return 0
    }
    if (year < other.year) {
      return -1
    }
    if (year == other.year && month < other.month) {
      return -1
    }
    if (year == other.year && month == other.month && day < other.day) {
      return -1
    }
    // Reached only when this is later, because equality and every earlier case returned above.
    return 1
  }
}
