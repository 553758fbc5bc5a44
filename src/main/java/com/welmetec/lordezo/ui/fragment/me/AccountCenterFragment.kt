/*
 * Shows the signed-in user's account summary and links to the verification and password screens.
 * initView sets up the toolbar and the two click targets as navigation actions. initData fills the
 * fields once from cached user info, and createObserver refills them whenever the shared
 * appViewModel publishes a non-null userinfo. Both paths go through initUserData, the one place
 * that maps cached data onto the views.
 */
package com.welmetec.lordezo.ui.fragment.me

import android.graphics.Color
import android.os.Bundle

import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.ext.initClose
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.app.util.DateUtil
import com.welmetec.lordezo.app.util.UserStatus
import com.welmetec.lordezo.databinding.FragmentAccountCenterBinding
import com.welmetec.lordezo.viewmodel.state.MainFragmentViewModel
import com.blankj.utilcode.util.LogUtils
import com.gyf.immersionbar.ImmersionBar

import kotlinx.android.synthetic.main.fragment_account_center.*

import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat

class AccountCenterFragment: BaseFragment<MainFragmentViewModel, FragmentAccountCenterBinding>() {
    override fun layoutId(): Int = R.layout.fragment_account_center

    override fun initImmersionBar() {
        // Passing the toolbar as titleBar makes ImmersionBar pad it below the transparent status
        // bar; statusBarDarkFont(false) keeps light status icons.
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .keyboardEnable(true)
            .titleBar(toolbar)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        toolbar.initClose(getString(R.string.mine_account_center), backImageRes = R.color.black, backgroundColor = R.color.transparent, onBackAction = {
            nav().navigateUp()
        })

        ll_verified.clickNoRepeat {
            nav().navigateAction(R.id.action_to_verifiedUserFragment)
        }

        ll_password.clickNoRepeat {
            // The destination reads its heading from the "title" argument, so the password screen
            // opens with the modify-password title.
            nav().navigateAction(R.id.action_to_modifyPasswordFragment,Bundle().apply {
                putString("title",getString(R.string.title_modify_password))
            })
        }
    }

    override fun initData() {
        super.initData()

        initUserData()
    }

    private fun initUserData() {
        // The !! throws if no user is cached, so this screen must only be reached once user info
        // has been stored.
        val userinfo = CacheUtil.getUserInfo()!!

        tv_mobile.text = userinfo.mobile

        // Verification and expiry come from UserStatus rather than from userinfo, so the labels
        // follow those checks.
        if(UserStatus.isCertified()){
            tv_verify_status.text = "已认证"
            tv_verify_status.setTextColor(Color.parseColor("#4580ff"))
        }else{
            tv_verify_status.text = "未认证"
            tv_verify_status.setTextColor(Color.parseColor("#999999"))
        }

        if(UserStatus.isExpired()){
            tv_vip_status.text = "会员已到期"
        }else{
            tv_vip_status.text = "普通会员"
        }
        // endTime goes through toLong, which throws on a non-numeric string; a null endTime passes
        // null to formatMillis.
        tv_time.text = DateUtil.formatMillis(userinfo.endTime?.toLong(), "yyyy-MM-dd HH:mm")
        tv_online_num.text = userinfo.online
    }

    override fun createObserver() {
        super.createObserver()

        appViewModel.userinfo.observe(viewLifecycleOwner) {
            LogUtils.j("-------------用户中心")
            // Null emissions are skipped, so the last shown values stay in place.
            if (it != null) {
                initUserData()
            }
        }
    }
}
