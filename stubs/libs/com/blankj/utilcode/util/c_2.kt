// Stands in for utilcode's ActivityUtils under its renamed name `c_2`: `e` = finish every activity
package com.blankj.utilcode.util

object c_2 {
    /** Finishes all activities the app runs, top first; without [isLoadAnim] they close with no transition. */
    @JvmStatic
    fun e(isLoadAnim: Boolean) {
        for (activity in Utils.getActivities().asReversed()) {
            activity.finish()
            if (!isLoadAnim) activity.overridePendingTransition(0, 0)
        }
    }
}
