/*
 * Computes mustUseFast lazily, once: it is true when the process is not 64-bit or when the cpuinfo
 * feature line lacks "aes".
 */
package com.welmetec.lordezo.tunnel

import android.os.Build
import android.os.Process
import java.io.File

/**
 * 设备能力探测：非 64 位进程或 CPU 不支持硬件 AES 时，mustUseFast 为 true。
 */
object DeviceCaps {
    val mustUseFast: Boolean by lazy { !check64Bit() || !checkAes() }

    private fun check64Bit(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        Process.is64Bit()
    else Build.SUPPORTED_64_BIT_ABIS.isNotEmpty()

    private fun checkAes(): Boolean {
        return try {
            File("/proc/cpuinfo").useLines { seq ->
                val flags = seq.firstOrNull { it.startsWith("Features") || it.startsWith("flags") }
                // A missing feature line or an unreadable cpuinfo counts as AES present, so only
                // an explicit absence of "aes" sets mustUseFast.
                flags?.substringAfter(':')?.trim()?.split(' ')?.contains("aes") ?: true
            }
        } catch (e: Throwable) {
            true
        }
    }
}
