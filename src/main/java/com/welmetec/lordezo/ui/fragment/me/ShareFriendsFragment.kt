/*
 * Shows the user's invite count and rebate figures and lets them copy an invite link. initView
 * first fills the numbers from the cached UserInfo, then requests fresh data. The observer caches
 * any successful result and redraws the same fields through bindStats. The share button reads the
 * link from the cache at click time, so it picks up the newest fetched value.
 */
package com.welmetec.lordezo.ui.fragment.me

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.ext.initClose
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.app.util.ClipboardUtil
import com.welmetec.lordezo.data.bean.UserInfo
import com.welmetec.lordezo.databinding.FragmentShareBinding
import com.welmetec.lordezo.viewmodel.request.RequestUserInfoViewModel
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat

class ShareFriendsFragment : BaseFragment<RequestUserInfoViewModel, FragmentShareBinding>() {

    private val requestUserInfoViewModel: RequestUserInfoViewModel by viewModels()

    override fun layoutId(): Int = R.layout.fragment_share

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .keyboardEnable(true)
            .titleBar(view?.findViewById<Toolbar>(R.id.toolbar))
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<Toolbar>(R.id.toolbar).initClose(
            "推广返利",
            titleColor = R.color.black,
            backgroundColor = R.color.white
        ) { nav().navigateUp() }
        // 预填充缓存中的用户信息
        CacheUtil.getUserInfo()?.let { bindStats(it) }
        requestUserInfoViewModel.getUserInfo(false)
        // 分享链接
        requireView().findViewById<View>(R.id.btn_share).clickNoRepeat {
            // inviteUrl may be null when no user is cached, and the toast appears only when
            // copyToClipboard reports true.
            val inviteUrl = CacheUtil.getUserInfo()?.inviteUrl
            if (ClipboardUtil.copyToClipboard(inviteUrl, requireActivity())) {
                ToastUtils.u("邀请链接已复制到剪贴板")
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        // 请求回调结果
        requestUserInfoViewModel.userInfoResult.observe(this) {
            // Only a success callback is passed, so a failed request leaves the cached numbers on
            // screen.
            parseState(it, { userInfo ->
                CacheUtil.setUserInfo(userInfo)
                // 绑定数据
                bindStats(userInfo)
            })
        }
    }

    /**
     * 统计数据展示
     */
    fun bindStats(user: UserInfo){
        // 被邀请人数
        requireView().findViewById<TextView>(R.id.tv_invite_num).text = user.subordinate.ifEmpty { "0" }
        // 总返利（积分换算成元）
        val rebateYuan = user.point.fenToYuan()
        // Total rebate and balance both show the same converted point value.
        requireView().findViewById<TextView>(R.id.tv_total_rebate).text = rebateYuan
        // 余额（积分换算成元）
        requireView().findViewById<TextView>(R.id.tv_balance).text = rebateYuan
    }

    /**
     * Reads the string as cents and formats it as yuan, so "300" gives "3" and "1250" gives 12.50
     * through %.2f in the device's default locale. Text that is not a whole number counts as 0 and
     * gives "0".
     */
    private fun String.fenToYuan():String{
        val fen = toLongOrNull() ?: 0
        val yuan = if (fen % 100 == 0L) {
            (fen/100).toString()
        } else {
            String.format("%.2f",fen/ 100.0)
        }
        return yuan
    }

}
