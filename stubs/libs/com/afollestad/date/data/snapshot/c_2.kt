// Stands in for date-picker's MonthSnapshot under its renamed name `c_2`: a month and year (a() month, b() year)
package com.afollestad.date.data.snapshot

data class c_2(private val month: Int, private val year: Int) {
    fun a(): Int = month

    fun b(): Int = year
}
