/*
 * Shared string constants: server base addresses for debug and release, cache keys for app lists,
 * the Chrome package name and a WeChat app ID.
 */
package com.welmetec.lordezo.data.constant

object Constant {

    const val SERVER_URL_DEBUG: String = "https://api.service.example/app-api/"
    val SERVER_URL_RELEASE: String = "https://api.service.example/app-api/"

    const val cache_app_list: String = "all_apps_list"
    const val cache_selected_app_list: String = "selected_apps_list"
    const val chrome_packageName: String = "com.android.chrome"

    const val WECHAT_APPID: String = "YOUR_WECHAT_APP_ID"


}
