/*
 * Gathers the device's installed non-system apps for a selection list. getLocalInstalledApps reads
 * the package manager and builds a SelectAppBean for each app with its label, icon and package
 * name. It caches the list for a day under "all_apps_list" and posts it to appListData; with a
 * null activity it does nothing.
 */
package com.welmetec.lordezo.viewmodel.request

import android.app.Activity
import android.content.pm.ApplicationInfo
import androidx.lifecycle.MutableLiveData
import com.welmetec.lordezo.app.util.CacheManager
import com.welmetec.lordezo.data.bean.SelectAppBean
import com.blankj.utilcode.util.i
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class RequestSelectAppsViewModel : BaseViewModel() {
    var appListData = MutableLiveData<ArrayList<SelectAppBean>>()

    fun getLocalInstalledApps(activity: Activity?) {
        if (activity != null) {
            val packs = activity.packageManager.getInstalledPackages(0)

            val pm = activity.packageManager

            val appList = ArrayList<SelectAppBean>()

            if (packs.isNotEmpty()) {
                packs.indices.forEach {
                    val pi = packs[it]
                    // 只保留非系统应用
                    if ((pi.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM) <= 0) {
                        val app = SelectAppBean()
                        app.appName = pi.applicationInfo!!.loadLabel(pm).toString()
                        val icon = pi.applicationInfo!!.loadIcon(pm)
                        app.appIcon = i.d(icon)
                        app.package_ame = pi.packageName
                        appList.add(app)
                    }
                }
                //缓存24小时
                CacheManager.get(activity).put("all_apps_list", appList, 60 * 60 * 24)
            }
            // postValue lets this run off the main thread; with no packages an empty list is still
            // posted, but nothing is cached.
            appListData.postValue(appList)
        }
    }


}
