// Stands in for date-picker's MonthSnapshot: a month and year (the project's MonthSnapshot.kt holds its Calendar helpers)
package com.afollestad.date.data.snapshot

data class MonthSnapshot(val month: Int, val year: Int)
