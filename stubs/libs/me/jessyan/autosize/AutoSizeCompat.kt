// Stands in for AndroidAutoSize's AutoSizeCompat: scales the density so the screen width is the manifest's design_width_in_dp
package me.jessyan.autosize

import android.content.pm.PackageManager
import android.content.res.Resources
import com.blankj.utilcode.util.Utils

object AutoSizeCompat {
    /** the application meta-data design_width_in_dp; 0 (none) leaves the density alone */
    private val designWidth: Int by lazy {
        val app = Utils.getApp()
        app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
            .metaData?.getInt("design_width_in_dp") ?: 0
    }

    @JvmStatic
    fun autoConvertDensityOfGlobal(resources: Resources) {
        if (designWidth <= 0) return
        val system = Resources.getSystem().displayMetrics
        val density = resources.displayMetrics.widthPixels.toFloat() / designWidth
        resources.displayMetrics.apply {
            scaledDensity = density * system.scaledDensity / system.density
            this.density = density
            densityDpi = (density * 160).toInt()
        }
    }
}
