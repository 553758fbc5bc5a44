/*
 * Provides a device identifier and a heuristic emulator check. getDeviceId reads ANDROID_ID once
 * into a cache held by this object and appends CacheUtil.getVersion() to it. isEmulator runs a
 * chain of independent checks: the ABI list, known emulator files, system properties read by
 * reflection, Build fields, fingerprint and model strings, and /proc/cpuinfo. It returns true at
 * the first match, and any exception thrown in the chain yields false.
 */
package com.welmetec.lordezo.app.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.welmetec.lordezo.FeatureFlags
import com.blankj.utilcode.util.LogUtils
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

object DeviceUtils {
    /**
     * ANDROID_ID 会在(刷机/恢复出厂)之后改变
     */
    private var cachedAndroidId = ""

    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String {
        // ANDROID_ID is fetched only until a value has been cached, so a later change is not seen
        // until the process restarts.
        if (cachedAndroidId == "") {
            cachedAndroidId = Settings.Secure.getString(
                context.contentResolver, Settings.Secure.ANDROID_ID
            )

        }
        // The prefix, the raw ID and the version string are joined with no separator; an ID abc
        // with version 1.2 gives android_abc1.2.
        return "android_$cachedAndroidId${CacheUtil.getVersion()}"
    }

    /**
     * The checks are short-circuited with ||, so the cpuinfo process starts only if every earlier
     * check returned false; runCatching turns any throwable into false.
     */
    fun isEmulator(): Boolean = runCatching {
        // Build fields are logged only when the flag is on, and before any check runs.
        if (FeatureFlags.ENABLED) {
            logBuildInfo()
        }
        hasX86Abi() || checkQemuFiles() || checkHardwareProperty()
                || checkBuildHardware() || checkBuildFingerprint() || checkCpuInfo()
    }.getOrDefault(false)

    /**
     * SUPPORTED_ABIS is treated as nullable; a null array counts as no match.
     */
    private fun hasX86Abi(): Boolean =
        Build.SUPPORTED_ABIS?.any { it.lowercase(Locale.US).contains("x86") } == true

    private fun checkBuildHardware(): Boolean {
        // Five Build fields are lowercased and joined with spaces, so a keyword hits if any one
        // field contains it; a board named intel_xyz matches intel.
        val fields = listOf(
            Build.HARDWARE, Build.PRODUCT, Build.BOARD,
            Build.BOOTLOADER, Build.DEVICE
        ).joinToString(" ") { it.lowercase(Locale.US) }

        // 常见模拟器标识
        val kw = listOf(
            "goldfish",     // Android Studio 模拟器
            "ranchu",       // Android Studio 模拟器
            "vbox", "vbox86", // VirtualBox
            "ttvm", "ttvm_x86", // ttVM
            "nox", "ldplayer", // Nox / 雷电
            "android_x86",  // Android-x86
            "cancro",
            "microvirt",    // 逍遥模拟器
            "windroye",
            "genymotion",   // Genymotion
            "bluestacks",   // BlueStacks
            "intel",        // x86 模拟器 CPU 厂商
            "amd",          // x86 模拟器 CPU 厂商
            "emulator"      // emulator-5556 等命名模式
        )
        // Matching is by substring, so a keyword hits any field that merely contains those
        // letters.
        return kw.any { fields.contains(it) }
    }

    /**
     * A ro.kernel.qemu value of "1" decides at once; otherwise ro.hardware, lowercased, is
     * searched for a shorter keyword list, and a failed property read yields no match.
     */
    private fun checkHardwareProperty(): Boolean =
        if (getSystemProperty("ro.kernel.qemu") == "1") true
        else getSystemProperty("ro.hardware").lowercase(Locale.US).let {
            it.contains("goldfish") || it.contains("ranchu") || it.contains("vbox")
                    || it.contains("nox") || it.contains("ttvm") || it.contains("intel")
        }

    private fun checkQemuFiles(): Boolean {
        val paths = arrayOf(
            "/dev/socket/qemud", "/dev/qemu_pipe",
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace", "/system/bin/qemu-props",
            "/dev/socket/genyd", "/dev/socket/baseband_genyd",
            "/system/bin/nox", "/system/bin/noxd", "/system/bin/noxspeedup",
            "/system/bin/nox-prop",
            "/system/bin/ttVM-prop", "/system/bin/droid4x-prop",
            "/system/bin/microvirt-prop", "/system/bin/windroyed", "/system/bin/microvirtd",
            "/system/lib/libdroid4x.so",
            "/data/.bluestacks.prop", "/system/bin/bstk", "/system/bin/bstshutdown",
            "/system/app/AntStore", "/system/app/AntLauncher",
            "/mnt/windows/BstSharedFolder"
        )
        // Each existence test is wrapped on its own, so an exception on one path counts as absent
        // and the scan continues.
        return paths.any { runCatching { File(it).exists() }.getOrDefault(false) }
    }

    @SuppressLint("PrivateApi")
    private fun getSystemProperty(key: String): String = runCatching {
        Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java)
            .invoke(null, key) as? String ?: ""
    }.getOrDefault("")

    private fun logBuildInfo() {
        LogUtils.j(
            "isSimulator check -> " +
                    "ABIS=${Build.SUPPORTED_ABIS?.joinToString(",")} " +
                    "HARDWARE=${Build.HARDWARE} " +
                    "PRODUCT=${Build.PRODUCT} " +
                    "BOARD=${Build.BOARD} " +
                    "DEVICE=${Build.DEVICE} " +
                    "MODEL=${Build.MODEL} " +
                    "MANUFACTURER=${Build.MANUFACTURER} " +
                    "FINGERPRINT=${Build.FINGERPRINT}"
        )
    }

    /**
     * The first matching rule returns true; the generic prefix test on FINGERPRINT is
     * case-sensitive, while the vbox and test-keys tests lowercase first.
     */
    private fun checkBuildFingerprint(): Boolean {
        val fingerprint = Build.FINGERPRINT
        if (fingerprint.startsWith("generic")) return true
        if (fingerprint.lowercase(Locale.US).contains("vbox")) return true
        if (fingerprint.lowercase(Locale.US).contains("test-keys")) return true
        if (Build.MODEL.contains("google_sdk")) return true
        if (Build.MODEL.contains("Emulator")) return true
        if (Build.MODEL.contains("Android SDK built for x86")) return true
        if (Build.MANUFACTURER.contains("Genymotion")) return true
        // Brand and device must both start with generic; either one alone is not enough.
        if (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) return true
        if ("google_sdk" == Build.PRODUCT) return true
        return false
    }

    private fun checkCpuInfo(): Boolean {
        val cpuInfo = readCpuInfo()
        // readCpuInfo has already lowercased its output, so lowercase keywords suffice; a failed
        // read matches nothing.
        return cpuInfo.contains("intel")
                || cpuInfo.contains("amd")
    }

    private fun readCpuInfo(): String {
        var result = ""
        try {
            // /proc/cpuinfo is read by running cat, and its output lines are concatenated without
            // separators.
            val process = ProcessBuilder("/system/bin/cat", "/proc/cpuinfo").start()
            val sb = StringBuffer()
            BufferedReader(InputStreamReader(process.inputStream, "utf-8")).use { reader ->
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    sb.append(line)
                }
            }
            // The default locale is used for lowercasing here, unlike the Locale.US used elsewhere
            // in this object.
            result = sb.toString().lowercase(Locale.getDefault())
            process.destroy()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return result
    }

}
