package com.welmetec.lordezo.data.bean

/**
 * @Description 购买后的预计到期时间（毫秒）
 */
data class CalculateMoneyrResponse(
    var endTime: Long = 0L
)
