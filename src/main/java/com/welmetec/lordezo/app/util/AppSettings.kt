/*
 * Exposes the chosen-apps flag kept by AllowedAppsStore under a second name.
 */
package com.welmetec.lordezo.app.util

object AppSettings {
    /** 是否按设置只让指定应用走加速 */
    fun connectWithSetting(): Boolean = AllowedAppsStore.getSelectAppEnabled()
}
