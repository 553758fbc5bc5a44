// Stands in for date-picker's Calendar helpers under their renamed name `a` (month, day of month, year: get and set)
package com.afollestad.date

import java.util.Calendar

object a {
    @JvmStatic
    fun d(calendar: Calendar): Int = calendar.get(Calendar.MONTH)

    @JvmStatic
    fun b(calendar: Calendar): Int = calendar.get(Calendar.DAY_OF_MONTH)

    @JvmStatic
    fun f(calendar: Calendar): Int = calendar.get(Calendar.YEAR)

    @JvmStatic
    fun j(calendar: Calendar, year: Int) = calendar.set(Calendar.YEAR, year)

    @JvmStatic
    fun i(calendar: Calendar, month: Int) = calendar.set(Calendar.MONTH, month)

    @JvmStatic
    fun h(calendar: Calendar, day: Int) = calendar.set(Calendar.DAY_OF_MONTH, day)
}
