/*
 * Asks the package manager which package installed this app and turns that into a channel label
 * through a fixed table. Callers get null for a sideloaded install, an installer the table does
 * not list, or a lookup that throws.
 */
package com.welmetec.lordezo.app.util

import android.content.Context
import android.os.Build

/** 由安装来源（应用商店）得出渠道名，无法识别时为 null */
object InstallerSourceUtil {
    private val storeChannels = mapOf(
        "com.huawei.appmarket" to "Huawei",
        "com.xiaomi.market" to "xiaomi",
        "com.heytap.market" to "oppo",
        "com.oppo.market" to "oppo",
        "com.bbk.appstore" to "vivo-xiaomi",
        "com.meizu.mstore" to "meizu"
    )

    fun getInstallerName(context: Context): String? {
        val installer = try {
            val pm = context.packageManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                pm.getInstallSourceInfo(context.packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION")
                pm.getInstallerPackageName(context.packageName)
            }
        } catch (e: Exception) {
            null
        }
        // A null installer also misses the map and yields null, so callers see one result for
        // every unrecognised case.
        return storeChannels[installer]
    }
}
