/*
 * Holds one random UUID without hyphens, created once and reused for the life of the process.
 */
package com.welmetec.lordezo.app.util

import java.util.UUID

/**
 * 生成一个唯一的标识符uuid（去掉连字符）
 * 单例
 */
object UuidUtil {
    private val uuid: String = UUID.randomUUID().toString().replace("-", "")

    fun getUuid(): String {
        return uuid
    }
}
