/*
 * Checks an 18-character ID number in three stages and stops at the first failure. The stages are
 * the shape (seventeen digits, then a digit or X), a real birth date in characters 7 to 14 that
 * falls between 1900 and today, and the check character. The check character comes from a weighted
 * sum of the first seventeen digits, taken modulo 11 as an index into CHECK_CODES.
 */
package com.welmetec.lordezo.app.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** 18 位居民身份证号校验：格式、出生日期与校验码 */
object IdCardValidator {
    private val WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private const val CHECK_CODES = "10X98765432"

    fun isValid(idCard: CharSequence?): Boolean {
        // Trimming and upper-casing first means a lower-case x is also accepted.
        val id = idCard?.toString()?.trim()?.uppercase(Locale.ROOT) ?: return false
        if (!Regex("\\d{17}[\\dX]").matches(id)) return false
        if (!isValidDate(id.substring(6, 14))) return false
        val sum = (0 until 17).sumOf { (id[it] - '0') * WEIGHTS[it] }
        // For example, a weighted sum of 200 gives 200 % 11 = 2, and CHECK_CODES[2] is X, so the
        // last character must be X.
        return CHECK_CODES[sum % 11] == id[17]
    }

    private fun isValidDate(yyyyMMdd: String): Boolean {
        if (yyyyMMdd.substring(0, 4).toInt() < 1900) return false
        // Non-lenient parsing rejects impossible days such as a 30th of February instead of
        // rolling them into the next month.
        val format = SimpleDateFormat("yyyyMMdd", Locale.ROOT).apply { isLenient = false }
        val date = try {
            format.parse(yyyyMMdd)
        } catch (e: ParseException) {
            return false
        }
        // A birth date later than the current moment fails.
        return date != null && !date.after(Date())
    }
}
