/*
 * Holds app-wide shared state as LiveData fields that any screen can observe or set. The init
 * block seeds them when the ViewModel is built, so observers find the cached user and the stored
 * select-app hint flag at once. All other fields start as null or 0. isRunning is the only plain
 * MutableLiveData, and it is created lazily.
 */
package com.welmetec.lordezo.viewmodel.state

import androidx.lifecycle.MutableLiveData
import com.welmetec.lordezo.app.util.AllowedAppsStore
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.data.bean.IpLinesDetailResponse
import com.welmetec.lordezo.data.bean.NodeInfo
import com.welmetec.lordezo.data.bean.SelectAppBean
import com.welmetec.lordezo.data.bean.ServersSonResponse
import com.welmetec.lordezo.data.bean.UserInfo
import com.welmetec.lordezo.data.event.BaseSettingEvent
import com.welmetec.lordezo.data.event.SuccessEvent
import com.welmetec.lordezo.data.event.VerifiedEvent
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData

/**
 * description : 应用全局共享数据
 */
class AppViewModel : BaseViewModel() {
    // 是否退出应用程序
    var finishApp = false

    // 用户信息
    var userinfo: UnPeekLiveData<UserInfo> = UnPeekLiveData()

    /**
     * Starts at 0 from init.
     */
    var usingOnline: UnPeekLiveData<Int> = UnPeekLiveData()

    // 线路信息
    var linesInfo: UnPeekLiveData<ArrayList<ServersSonResponse>?> = UnPeekLiveData()

    // 当前节点信息
    var nodeInfo: UnPeekLiveData<NodeInfo> = UnPeekLiveData()

    // 切换记录
    var changeHistory: UnPeekLiveData<IpLinesDetailResponse?> = UnPeekLiveData()

    // 基础配置
    var baseSetting: UnPeekLiveData<BaseSettingEvent?> = UnPeekLiveData()

    // 跳转到购买界面
    var jumpToPurchaseFragment: UnPeekLiveData<SuccessEvent?> = UnPeekLiveData()

    // 已选择的应用
    var selectedAppData: UnPeekLiveData<ArrayList<SelectAppBean>?> = UnPeekLiveData()

    // 添加或删除收藏成功
    var addOrDelFavoritesEvent: UnPeekLiveData<SuccessEvent?> = UnPeekLiveData()

    // 验证事件
    var verifiedEvent: UnPeekLiveData<VerifiedEvent?> = UnPeekLiveData()

    // 服务运行状态
    val isRunning: MutableLiveData<Int> by lazy {
        // Built on the first read of isRunning and given no initial value, because init does not
        // touch it.
        MutableLiveData<Int>()
    }

    // 是否显示可指定单独应用的提示
    var selectAppHint: UnPeekLiveData<Boolean?> = UnPeekLiveData()

    /**
     * LiveData setValue must run on the main thread, so this ViewModel has to be constructed
     * there.
     */
    init {
        // Fills userinfo from the cache so that observers start with the stored user without a
        // network call.
        userinfo.value = CacheUtil.getUserInfo()
        // These explicit null values, and the 0 below, give each field a set starting value.
        linesInfo.value = null
        // The hint flag comes from AllowedAppsStore, so the stored choice survives restarts.
        selectAppHint.value = AllowedAppsStore.getSelectAppEnabled()
        usingOnline.value = 0
        baseSetting.value = null
        changeHistory.value = null
        jumpToPurchaseFragment.value = null
        selectedAppData.value = null
        addOrDelFavoritesEvent.value = null
        verifiedEvent.value = null
    }
}
