/*
 * Shows the account deletion page, colouring key warning phrases red and keeping the delete button
 * disabled until the confirmation checkbox is ticked. A click on the button opens a confirm popup,
 * whose positive action calls logoff on the fragment's view model. createObserver watches that
 * view model's logOffAccount result. A true result posts a LogoutEvent on EventBus, and a failure
 * is shown through showActivityApiError. The toolbar's left action and the cancel text both
 * navigate back.
 */
package com.welmetec.lordezo.ui.fragment.me

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.dialog.MessagePopup
import com.welmetec.lordezo.app.ext.initToolbar
import com.welmetec.lordezo.app.ext.showActivityApiError
import com.welmetec.lordezo.app.weight.CustomCheckBox
import com.welmetec.lordezo.databinding.FragmentAboutUsBinding
import com.welmetec.lordezo.viewmodel.request.RequestUserInfoViewModel
import com.welmetec.lordezo.data.bean.LogoutEvent
import com.gyf.immersionbar.ImmersionBar
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat
import org.greenrobot.eventbus.EventBus

/**
 * @desc   :注销账号
 */
class LogOffFragment : BaseFragment<RequestUserInfoViewModel, FragmentAboutUsBinding>() {
    /**
     * Held in a field so the popup's own button callbacks can dismiss it; it is replaced by a new
     * popup on every button click.
     */
    private var logOffDialog: MessagePopup? = null

    /**
     * The logoff call and the observer in createObserver both use this fragment-scoped instance,
     * so they must stay the same one for the result to arrive.
     */
    private val requestUserInfoViewModel: RequestUserInfoViewModel by viewModels()

    override fun layoutId(): Int = R.layout.fragment_log_off


    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .apply {
                transparentStatusBar()
                statusBarDarkFont(false)
                keyboardEnable(true)
                // Pads the toolbar by the status bar height so it does not sit under the
                // transparent status bar.
                titleBar(this@LogOffFragment.view?.findViewById<View>(R.id.toolbar)).init()
            }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.initToolbar("注销账号", leftcolor = R.color.black, right_color = R.color.transparent) {
            // 左侧事件
            nav().navigateUp()
        }

        // 关键词标红
    requireView().findViewById<TextView>(R.id.tv_level1).text =
        redSpan("1、账号需处于安全状态，近7天内无异常登录被盗或违规记录。", "安全状态")
    requireView().findViewById<TextView>(R.id.level2).text =
        redSpan("2、注销完成后，当前账号、会员权益、购买记录及相关数据将被永久清除，无法恢复。", "永久清除，无法恢复")
    requireView().findViewById<TextView>(R.id.level3).text =
        redSpanMulti(
            "3、注销后，您将无法再使用当前账号登录也无法继续使用相关服务。",
            listOf("无法再使用", "无法继续")
        )
        // The checkbox toggles itself on click, and the log-off button is enabled only while it is
        // checked.
        requireView().findViewById<CustomCheckBox>(R.id.cb_confirm).setOnClickListener {
            val confirmed = requireView().findViewById<CustomCheckBox>(R.id.cb_confirm).isChecked
            requireView().findViewById<TextView>(R.id.buttonLogOff2).isEnabled = confirmed

        }

        // clickNoRepeat ignores rapid repeat taps, so one tap cannot open two popups at once.
        requireView().findViewById<View>(R.id.buttonLogOff2).clickNoRepeat {
            logOffDialog =
                MessagePopup.Builder(requireActivity())
                    .setTitle("温馨提示")
                    .setMessage("确定注销账号？")
                    .setPositiveButton(resources.getText(R.string.btn_ok).toString()) {
                    logOffDialog?.dismiss()
                    // The popup closes before the request starts; the outcome comes back only
                    // through logOffAccount in createObserver.
                    requestUserInfoViewModel.logoff(false)
                }
                .setNegativeButton(resources.getText(R.string.btn_cancel).toString()) {
                    logOffDialog?.dismiss()
                }
                .create(1)

            logOffDialog?.showPopupWindow()
        }

        // 取消关闭
        requireView().findViewById<View>(R.id.tv_cancel).clickNoRepeat {
            // 关闭页面
            nav().navigateUp()
        }

    }

    // 工具函数
    private fun redSpan(text: String, keyword: String): SpannableString {
        val ss = SpannableString(text)
        // indexOf finds only the first occurrence, for example "安全状态" at its first index, spanning
        // 4 characters; if the keyword is absent it returns -1 and the text is returned unstyled.
        val start = text.indexOf(keyword)
        if (start >= 0) {
            // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either edge
            // of the span.
            ss.setSpan(
                ForegroundColorSpan(Color.parseColor("#F44336")),
                start, start + keyword.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return ss
    }

    // 多区段变红（需要传多个关键词）
    private fun redSpanMulti(text: String, keywords: List<String>): SpannableString {
        val ss = SpannableString(text)
        // Each keyword is coloured on its own at its first match, so keywords that overlap get two
        // spans over the shared characters.
        keywords.forEach { keyword ->
            val start = text.indexOf(keyword)
            if (start >= 0) {
                ss.setSpan(
                    ForegroundColorSpan(Color.parseColor("#F44336")),
                    start, start + keyword.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return ss
    }

    override fun createObserver() {
        super.createObserver()
        /**
         * 注销账号结果
         */
        requestUserInfoViewModel.logOffAccount.observe(this) { resultState ->
            parseState(resultState, { result ->
                if (result) {
                    // Only a true result triggers logout; a false result does nothing here, and
                    // the fragment leaves handling of the event to its subscribers.
                    EventBus.getDefault().post(LogoutEvent(true, 1))
                }
            }, { error ->

                showActivityApiError(error)
            })
        }
    }
}
