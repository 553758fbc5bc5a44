package com.welmetec.lordezo.app.util

import java.math.BigDecimal
import java.math.RoundingMode

object MoneyUtil {

    /**
     * BigDecimal 精确乘法，保留 2 位小数（向上取整）
     *
     * @param num1   第一个数（如单价）
     * @param num2   第二个数（如数量）
     * @return 精确结果，保留 2 位小数（向上取整）
     */
    fun multiplyToString(num1: String, num2: String): String {
        // Throws NumberFormatException if either string is not a decimal.
        val decimalNum1 = BigDecimal(num1)
        val decimalNum2 = BigDecimal(num2)

        // CEILING rounds toward positive infinity: "1.001" × "1" gives "1.01", but "-1.009" gives
        // "-1.00".
        return decimalNum1
            .multiply(decimalNum2)
            .setScale(2, RoundingMode.CEILING)  // 向上取整
            .toString()
    }
}
