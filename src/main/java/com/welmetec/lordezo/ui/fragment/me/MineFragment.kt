/*
 * Shows the signed-in user's "me" page: account name, expiry time and device counts, badge dots,
 * and rows that open other screens or confirm a request to clear online sessions. User info comes
 * from RequestUserInfoViewModel.getUserInfo and is stored in CacheUtil and appViewModel.userinfo.
 * The userinfo observer redraws the page through initUI whenever a non-null value arrives, and
 * onVisible pushes the cached value again so the page redraws each time it is shown. A failed
 * fetch clears the session and passes showFragmentApiError a callback that posts LogoutEvent. A
 * successful delete asks the user to log in again, and confirming posts the same event.
 */
package com.welmetec.lordezo.ui.fragment.me

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.dialog.MessagePopup
import com.welmetec.lordezo.app.ext.showFragmentApiError
import com.welmetec.lordezo.app.ext.showMessageDoubleBtnFragment
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.app.util.CustomerServiceUtil
import com.welmetec.lordezo.app.util.DateUtil
import com.welmetec.lordezo.data.bean.LogoutEvent
import com.welmetec.lordezo.databinding.FragmentMeBinding
import com.welmetec.lordezo.viewmodel.request.RequestUserInfoViewModel
import com.welmetec.lordezo.viewmodel.state.MainFragmentViewModel
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.fragment_me.*
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat
import org.greenrobot.eventbus.EventBus

class MineFragment : BaseFragment<MainFragmentViewModel, FragmentMeBinding>() {
    companion object {

        fun newInstance() = MineFragment()
    }

    /**
     * Kept in a field so the popup's own button handlers can dismiss it; it is rebuilt on every
     * tap of the delete row.
     */
    private var offlineDialog: MessagePopup? = null
    /**
     * Scoped to this fragment through viewModels(), so its LiveData outlives configuration changes
     * of the fragment.
     */
    private val requestUserInfoViewModel: RequestUserInfoViewModel by viewModels()

    override fun layoutId(): Int = R.layout.fragment_me

    override fun initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar()
            .statusBarDarkFont(false)
            .keyboardEnable(true)
            .titleBar(toolbar)//解决状态栏和布局重叠问题
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        initClick()
        activity?.let { activity ->
            val navController = Navigation.findNavController(activity, R.id.main_fragment)
            // Only hides the settings badge, when navigation lands on mainFragment and the cache
            // says the red circle is not due; showing it is left to initUI.
            navController.addOnDestinationChangedListener { controller, destination, arguments ->
                if (controller.currentDestination != null) {
                    if (destination.id == R.id.mainFragment && !CacheUtil.isRedCircleShown()) {
                        badge_setting.visibility = View.GONE
                    }
                }
            }
        }

    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // The result is delivered through userInfoResult, which createObserver watches.
        requestUserInfoViewModel.getUserInfo(false)
    }


    private fun initClick() {
        layoutAccountInfo.clickNoRepeat {
            nav().navigateAction(R.id.action_to_accountCenterFragment)
        }
        rl_goPurchase.clickNoRepeat {
            nav().navigateAction(R.id.action_to_shareToFriendsFragment)
        }
        imageBanner.clickNoRepeat {
            nav().navigateAction(R.id.action_to_shareToFriendsFragment)
        }
        ll_verified.clickNoRepeat {
            nav().navigateAction(R.id.action_to_verifiedUserFragment)
        }
        ll_current_online.clickNoRepeat {
            nav().navigateAction(R.id.action_to_currentOnlineFragment)
        }
        ll_order_record.clickNoRepeat {
            nav().navigateAction(R.id.action_to_orderListFragment)
        }
        ll_contact_customer.clickNoRepeat {
            CustomerServiceUtil.openCustomerServiceChat(activity)
        }
        ll_about_us.clickNoRepeat {
            badge_about_us.visibility = View.GONE
            nav().navigateAction(R.id.action_to_aboutUsFragment)
        }
        ll_setting.clickNoRepeat {
            badge_setting.visibility = View.GONE
            nav().navigateAction(R.id.action_to_settingsFragment)
        }
        ll_delete_account.clickNoRepeat {
            // The positive button dismisses the popup and calls deleteAccount(true), whose result
            // is handled by the deleteAccount observer in createObserver.
            offlineDialog = MessagePopup.Builder(requireActivity())
                .setTitle("温馨提示")
                .setMessage("确认清空在线?")
                .setPositiveButton(resources.getText(R.string.btn_ok).toString()) {
                    offlineDialog?.dismiss()
                    requestUserInfoViewModel.deleteAccount(true)
                }
                .setNegativeButton(resources.getText(R.string.btn_cancel).toString()) {
                    offlineDialog?.dismiss()
                }
                .create(1)
            offlineDialog?.showPopupWindow()
        }
    }

    private fun initUI() {
        // Returns before touching any view when nothing is cached.
        val userInfo = CacheUtil.getUserInfo() ?: return
        textAccountName.text = userInfo.mobile
        textExpirationDate.text =
            "到期时间：${DateUtil.formatMillis(userInfo.endTime?.toLong(), "yyyy-MM-dd HH:mm")}"
        textDeviceCount.text = userInfo.online
        val versionInfo = CacheUtil.getVersionInfo()
        val newVersion = versionInfo?.ver
        // 服务端版本号高于当前版本时显示“关于我们”红点
        if (newVersion != null && "202611160".safeToInt() < newVersion.safeToInt()) {
            badge_about_us.visibility = View.VISIBLE
        }
        if (CacheUtil.isRedCircleShown()) {
            badge_setting.visibility = View.VISIBLE
        }
    }
    /**
     * A member extension, so it is callable only inside this fragment; any string that is not a
     * plain Int, including one beyond Int range, yields defaultValue.
     */
    fun String.safeToInt(defaultValue: Int = 0): Int {
        return this.toIntOrNull() ?: defaultValue
    }

    override fun createObserver() {
        super.createObserver()
        // On success the user is cached and published. On failure userinfo becomes null, which the
        // userinfo observer skips, so the last drawn values stay on screen.
        requestUserInfoViewModel.userInfoResult.observe(this) { resultState ->
            parseState(resultState, {
                CacheUtil.setUserInfo(it)
                appViewModel.userinfo.value = it
            }, {
                CacheUtil.clearUserSession()
                appViewModel.userinfo.value = null
                showFragmentApiError(this, it, false) {
                    EventBus.getDefault().post(LogoutEvent(true, 1))
                }
            })
        }
        // 实名认证成功后重新获取用户信息
        appViewModel.verifiedEvent.observe(this) { event ->
            if (event?.success == true) {
                requestUserInfoViewModel.getUserInfo(false)
            }
        }
        // Bound to viewLifecycleOwner, unlike the other observers, so it stops delivering once the
        // fragment's view is destroyed.
        appViewModel.userinfo.observe(viewLifecycleOwner) {
            // 有用户信息时刷新界面
            if (it != null) {
                initUI()
            }
        }
        requestUserInfoViewModel.deleteAccount.observe(this) { resultState ->
            parseState(resultState, {
                showMessageDoubleBtnFragment(
                    "清空成功,请重新登陆",
                    cancelable = true,
                    onRightClick = {
                        EventBus.getDefault().post(LogoutEvent(true, 1))
                    }
                )
            }, {
                // The error is only displayed; the empty callback leaves the session as it was.
                showFragmentApiError(this, it, false) {
                }
            })
        }

        appViewModel.usingOnline.observe(this) { usingOnline ->
            textDeviceOnlineCount.text = (usingOnline ?: 1).toString()
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause, so each page view is timed from resume to pause.
        MobclickAgent.onPageStart("MinePage")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("MinePage")
    }

    override fun onVisible() {
        LogUtils.j("-----------me = show")
        // Reassigning the cached value fires the userinfo observer again, which calls initUI when
        // the cache holds a user.
        appViewModel.userinfo.value = CacheUtil.getUserInfo()
    }
}
