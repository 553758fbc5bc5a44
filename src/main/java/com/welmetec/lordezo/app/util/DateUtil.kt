/*
 * Formats millisecond times with a new SimpleDateFormat on each call, in the default locale and
 * time zone, and computes times a given number of hours ahead. hours is widened to Long before the
 * multiplication, so large values do not overflow Int; for example, hours = 24 adds 86,400,000 ms.
 */
package com.welmetec.lordezo.app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {
    private const val FULL_PATTERN = "yyyy-MM-dd HH:mm:ss"

    /** 毫秒时间按 pattern 格式化，null 时为空串 */
    fun formatMillis(millis: Long?, pattern: String): String =
        if (millis == null) "" else SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    /** 从现在起 hours 小时后的时间 */
    fun getFutureTimeString(hours: Int): String =
        formatMillis(System.currentTimeMillis() + hours * 3_600_000L, FULL_PATTERN)

    /** 从 baseMillis（毫秒字符串，无效时取现在）起 hours 小时后的时间 */
    fun getFutureTimeFrom(hours: Int, baseMillis: String?): String =
        formatMillis((baseMillis?.toLongOrNull() ?: System.currentTimeMillis()) + hours * 3_600_000L, FULL_PATTERN)
}
