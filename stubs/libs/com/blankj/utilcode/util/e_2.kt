// Stands in for utilcode's SizeUtils under its renamed name `e_2`: `a` = dp to px
package com.blankj.utilcode.util

import android.content.res.Resources

object e_2 {
    @JvmStatic
    fun a(dpValue: Float): Int = (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
