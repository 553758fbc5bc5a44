/*
 * Holds one compile-time constant switch, set to false.
 */
package com.welmetec.lordezo

/**
 * 调试开关：打开时走测试环境接口并打印设备信息；发布包关闭
 */
object FeatureFlags {
    const val ENABLED = false
}
