/*
 * Identifies the device maker by substring checks on the lower-cased Build.BRAND and
 * Build.MANUFACTURER; isMiui also reads a system property.
 */
package com.welmetec.lordezo.app.util

import android.os.Build
import java.util.Locale

/** 按 Build.BRAND / MANUFACTURER 判断手机品牌 */
object RomBrandUtil {

    private fun brandIs(vararg names: String): Boolean {
        val brand = Build.BRAND.orEmpty().lowercase(Locale.ROOT)
        val maker = Build.MANUFACTURER.orEmpty().lowercase(Locale.ROOT)
        // Matching is by substring, so a name counts if it appears anywhere in either value.
        return names.any { brand.contains(it) || maker.contains(it) }
    }

    /**
     * SystemProperties is not in the public SDK, so it is reached by reflection; any failure or a
     * non-string result gives an empty string.
     */
    private fun systemProperty(key: String): String = try {
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
            .invoke(null, key) as? String ?: ""
    } catch (e: Exception) {
        ""
    }

    fun isMiui(): Boolean = systemProperty("ro.miui.ui.version.name").isNotEmpty() || isXiaomi()

    fun isHuawei(): Boolean = brandIs("huawei", "honor")

    fun isXiaomi(): Boolean = brandIs("xiaomi", "redmi")

    fun isVivo(): Boolean = brandIs("vivo")

    fun isMeizu(): Boolean = brandIs("meizu")

    fun isSamsung(): Boolean = brandIs("samsung")

    fun isLetv(): Boolean = brandIs("letv", "leeco")

    fun isSmartisan(): Boolean = brandIs("smartisan")

    fun isOneplus(): Boolean = brandIs("oneplus")

    fun isGoogle(): Boolean = brandIs("google")
}
