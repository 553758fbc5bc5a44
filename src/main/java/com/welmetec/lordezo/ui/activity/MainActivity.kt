/*
 * Hosts the app's main navigation graph and loads the shared startup data. initView requests
 * notification permission and installs a back handler that walks the nav graph. It then fetches
 * base info when none is cached, and fetches the user profile when a login is cached.
 * createObserver writes successful results into CacheUtil and the shared appViewModel. Failures
 * show a retry dialog for base info, or clear the session and post a LogoutEvent for the user
 * profile. onDestroy drops a cached app list and broadcasts a MainEvent.
 */
package com.welmetec.lordezo.ui.activity

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.navigation.Navigation
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseActivity
import com.welmetec.lordezo.app.ext.CollectionExt
import com.welmetec.lordezo.app.ext.navigateUpSafe
import com.welmetec.lordezo.app.ext.showActivityApiError
import com.welmetec.lordezo.app.ext.showMessageDoubleBtnActivity
import com.welmetec.lordezo.app.util.CacheManager
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.app.util.SystemCompat
import com.welmetec.lordezo.data.bean.LogoutEvent
import com.welmetec.lordezo.data.bean.MainEvent
import com.welmetec.lordezo.databinding.ActivityMainBinding
import com.welmetec.lordezo.push.PushManager
import com.welmetec.lordezo.viewmodel.request.RequestBaseInfoViewModel
import com.welmetec.lordezo.viewmodel.request.RequestUserInfoViewModel
import com.welmetec.lordezo.viewmodel.state.MainActivityViewModel
import com.blankj.utilcode.util.LogUtils
import me.hgj.jetpackmvvm.ext.parseState
import org.greenrobot.eventbus.EventBus

class MainActivity : BaseActivity<MainActivityViewModel,ActivityMainBinding>() {

    internal val requestBaseInfoModel: RequestBaseInfoViewModel by viewModels()
    private val requestUserInfoViewModel: RequestUserInfoViewModel by viewModels()

    private var finishPrelogin: Boolean = true

    override fun layoutId(): Int = R.layout.activity_main

    override fun initView(savedInstanceState: Bundle?) {
        SystemCompat.instance.requestNotificationPermission(
            this, REQUEST_CODE_POST_NOTIFICATIONS
        )



        // 注册默认返回按钮，用于 NavigationGraph（nav_graph）内部的返回逻辑
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val nav = Navigation.findNavController(this@MainActivity, R.id.main_fragment)
                    if (nav.currentDestination == null || nav.currentDestination!!.id == R.id.mainFragment) {
                        // 导航图已退到底部（或未加载）时，拦截系统返回并将任务退到后台
                        moveTaskToBack(true)
                        // Returning here keeps navigateUpSafe from running once the graph is
                        // already at its root.
                        return
                    }
                    // The NavHost fragment's child manager is passed so navigateUpSafe can see the
                    // fragments inside the graph; if the host is not found, null is passed.
                    val host = supportFragmentManager.findFragmentById(R.id.main_fragment)
                    nav.navigateUpSafe(host?.childFragmentManager)
                }
            })
        //初始化数据（基础信息、用户信息）
        if (CacheUtil.getBaseInfo() == null) {
            // This is fetched only when the cache is empty, so an existing cached copy skips the
            // request and the baseData observer never fires.
            requestBaseInfoModel.getBaseInfo(true)
        }
        if (CacheUtil.isLoggedIn()) {
            // The profile is refreshed only for a cached login, and the push binding below uses
            // the cached user id without waiting for this response.
            requestUserInfoViewModel.getUserInfo(false)
            PushManager.bindUser(this, CacheUtil.getUserId())
        }

    }

    override fun createObserver() {
        super.createObserver()
        requestBaseInfoModel.baseData.observe(this) { resultState ->

            parseState(resultState, {
                // Clearing before setting replaces any earlier cached copy with the fresh
                // response.
                CacheUtil.clearBaseInfo()
                CacheUtil.setBaseInfo(it)

            }) {
                // Retry re-issues the same request, and its result comes back through this
                // observer, so a repeated failure reopens the dialog until the user succeeds or
                // exits.
                showMessageDoubleBtnActivity(
                    getString(R.string.dialog_network_failed),
                    btnLeftText = getString(R.string.drop_out),
                    onCancel = { finish() },
                    btnRightText = getString(R.string.retry),
                    onConfirm = {
                        requestBaseInfoModel.getBaseInfo(true)
                    }
                )
            }
        }

        //获取用户数据
        requestUserInfoViewModel.userInfoResult.observe(this) { resultState ->
            parseState(
                resultState,
                { userInfo ->
                    LogUtils.j("--------MainActivity-----getinfo"+ CollectionExt.toJson(userInfo))
                    // The cache is written before the shared LiveData is set, so cached and
                    // observed user info hold the same object.
                    CacheUtil.setLoggedIn(true)
                    CacheUtil.setUserInfo(userInfo)
                    appViewModel.userinfo.value = userInfo
                },
                { appException ->
                    // 请求失败时清除身份信息
                    CacheUtil.clearUserSession()
                    // Observers of the shared userinfo now see null after the session was wiped.
                    appViewModel.userinfo.value = null
                    showActivityApiError(
                        this@MainActivity,
                        appException,
                        false
                    ) {
                        // The logout itself is left to EventBus subscribers of LogoutEvent.
                        EventBus.getDefault().post(LogoutEvent(true, 1))
                    }
                })
        }
    }

    override fun onDestroy() {
        // Removing this entry on destroy means the next launch has to rebuild the app list.
        CacheManager.get(this).remove("all_apps_list")
        EventBus.getDefault().post(MainEvent(true, 1))
        super.onDestroy()
    }

    companion object {
        /**
         * This is the request code the notification permission result is matched by.
         */
        private const val REQUEST_CODE_POST_NOTIFICATIONS = 9011
    }

}
