// Stands in for utilcode's RegexUtils: `b` (a renamed name) = mainland mobile number check
package com.blankj.utilcode.util

object RegexUtils {
    private val MOBILE = Regex("^1[3-9]\\d{9}$")

    @JvmStatic
    fun b(input: CharSequence?): Boolean = input != null && MOBILE.matches(input)
}
