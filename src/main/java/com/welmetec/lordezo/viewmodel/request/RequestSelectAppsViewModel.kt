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

    fun getLocalInstalledApps(mcontext: Activity?) {
        if (mcontext != null) {
            val packs = mcontext.packageManager.getInstalledPackages(0)

            val pm = mcontext.packageManager

            val newlist = ArrayList<SelectAppBean>()

            if (packs.isNotEmpty()) {
                packs.indices.forEach {
                    val pi = packs[it]
                    // 只保留非系统应用
                    if ((pi.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM) <= 0) {
                        val newinfo = SelectAppBean()
                        newinfo.appName = pi.applicationInfo!!.loadLabel(pm).toString()
                        val drawableImg = pi.applicationInfo!!.loadIcon(pm)
                        newinfo.appIcon = i.d(drawableImg)
                        newinfo.package_ame = pi.packageName
                        newlist.add(newinfo)
                    }
                }
                //缓存24小时
                CacheManager.get(mcontext).put("all_apps_list", newlist, 60 * 60 * 24)
            }
            // An empty list is still posted, and postValue allows this to run off the main thread;
            // a null context posts nothing.
            appListData.postValue(newlist)
        }
    }


}
