/*
 * Answers account-status questions from the cached UserInfo, and turns off app selection when the
 * stored list is empty or unreadable.
 */
package com.welmetec.lordezo.app.util

import com.welmetec.lordezo.data.bean.UserInfo

import me.hgj.jetpackmvvm.base.appContext

object UserStatus {
    val instance get() = this
    /**
     * Renamed on the JVM so this getter does not clash with the isVipExpired() function.
     */
    val isVipExpired: Boolean @JvmName("_isVipExpired") get() = isVipExpired()

    fun isVipExpired(): Boolean {
        // Compares in epoch milliseconds, as endTime is sent and shown. Missing user info counts as
        // endTime 0, which means expired. A non-numeric endTime throws NumberFormatException.
        val endTime = System.currentTimeMillis()
        val vipEndTime = CacheUtil.getUserInfo()?.endTime ?: "0"
        return vipEndTime.toLong() < endTime
    }

    fun isExpired(): Boolean {
        // A null user, or any value other than "1", gives false.
        val isExpired =CacheUtil.getUserInfo()?.isExpired == "1"
        return isExpired
    }

    fun isCertified(): Boolean {
        return CacheUtil.getUserInfo()?.certStatus=="1"
    }

    // 选中的应用列表为空（或读取失败）时关闭选择开关
    fun resetSelectedAppsIfEmpty(){
        try {
            val cacheFolder = CacheManager.get(appContext)

            // A stored object that is not an ArrayList throws ClassCastException, which the catch
            // below handles the same way as an empty list.
            val lastSelectedApps = cacheFolder.getAsObject("selected_apps_list") as ArrayList<*>?
            if (lastSelectedApps == null || lastSelectedApps.size <= 0) {
                AllowedAppsStore.setSelectAppEnabled(false)
            }
        }catch (e: Exception){
            AllowedAppsStore.setSelectAppEnabled(false)
            e.printStackTrace()
        }

    }
}
