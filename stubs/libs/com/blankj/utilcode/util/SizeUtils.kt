// Stands in for utilcode's SizeUtils: dp to px
package com.blankj.utilcode.util

import android.content.res.Resources

object SizeUtils {
    @JvmStatic
    fun dp2px(dpValue: Float): Int = (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
