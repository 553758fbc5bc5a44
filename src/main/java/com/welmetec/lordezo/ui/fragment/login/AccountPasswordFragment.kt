/*
 * Runs a phone-based password reset screen. Tapping the code button checks the account and asks
 * requestSendSmsViewModel to send an SMS code; when that send succeeds, the button starts a
 * 60-second countdown. Tapping reset checks account, password and code in a fixed order and passes
 * them to requestModifyPwdViewModel. A successful reset shows a toast and navigates back, and any
 * failure shows the server message in a one-button dialog. The countdown is resumed in onResume
 * and cancelled in onDestroyView.
 */
package com.welmetec.lordezo.ui.fragment.login

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.ext.hideSoftKeyboard
import com.welmetec.lordezo.app.ext.showMessageSingleBtnFragment
import com.welmetec.lordezo.app.util.SmsVerifyUtil
import com.welmetec.lordezo.databinding.FragmentRegisterBinding
import com.welmetec.lordezo.viewmodel.request.RequestPasswordViewModel
import com.welmetec.lordezo.viewmodel.request.RequestSendSmsViewModel
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.RegexUtils
import com.gyf.immersionbar.ImmersionBar
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_reset_password.*
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat

class AccountPasswordFragment : BaseFragment<RequestPasswordViewModel, FragmentRegisterBinding>() {

    private val requestSendSmsViewModel: RequestSendSmsViewModel by viewModels()
    private val requestModifyPwdViewModel: RequestPasswordViewModel by viewModels()

    override fun layoutId(): Int {
        return R.layout.fragment_reset_password
    }

    private var uuid = ""

    override fun initView(savedInstanceState: Bundle?) {

        ImmersionBar.with(this).apply {
            titleBar(imageBack)
        }.init()

        // When the "title" key is missing, the reset-password string is used. When there are no
        // arguments at all, the title text from the layout stays.
        arguments?.let {
            val title = it.getString("title", getString(R.string.title_reset_password))
            textTitle.text = title
        }

        imageBack.setOnClickListener { nav().navigateUp() }

        tv_countGetCode
            .setNormalText(getString(R.string.register_send_code))
            .setCountDownText("", "s")
            .setCloseKeepCountDown(true)
            .setCountDownClickable(false)
            .setShowFormatTime(false)
            .setIntervalUnit(TimeUnit.SECONDS)
            .setOnClickListener {
                // No request is sent and no countdown starts unless the account passes checkInput.
                if (checkInput()) {
                    val mobile = textAccount.getEditTextVaule()
                    // The token is built from the same mobile value that is sent with it, so both
                    // must come from one read of the field.
                    val verifyToken = SmsVerifyUtil.buildVerifyToken(mobile)
                    requestSendSmsViewModel.verifyAndSend(mobile, "user-sms-reset-password", verifyToken)
                }
            }

        buttonResetPassword.clickNoRepeat {
            completeInput()
        }
    }

    private fun completeInput() {
        hideSoftKeyboard(activity)
        val account = textAccount.getEditTextVaule()
        val pwd = textPassword.getEditTextVaule()
        val code = textVerificationCode.getEditTextVaule()
        if (checkPwd(account, pwd, code)) {
            requestModifyPwdViewModel.modifyPwd(
                account,
                pwd,
                code,
            )
        }
    }

    /**
     * 输入框检测
     */
    private fun checkInput(): Boolean {
        val account = textAccount.getEditTextVaule()
        // The double negation reduces to "length is exactly 11 and RegexUtils.b accepts it". For
        // example, a 10-character input fails on length alone.
        if (!(account.length != 11 || !RegexUtils.b(account))) {
            return true
        }
        ToastUtils.u(getString(R.string.login_phone_tip))
        return false
    }

    /**
     * 密码检测
     */
    private fun checkPwd(account: String, pwd: String, code: String): Boolean {
        // Checks run in this order and stop at the first failure, so the user sees one toast at a
        // time. For example, a 5-character password that also equals the account shows only the
        // minimum-length tip.
        if (!(account.length != 11 || !RegexUtils.b(account))) {
            if (pwd.length < 6) {
                ToastUtils.u(getString(R.string.login_pwd_tip))
                return false
            }

            if (pwd == account) {
                ToastUtils.u(getString(R.string.register_pwd_tip))
                return false
            }

            if (pwd.length > 20) {
                ToastUtils.u(getString(R.string.login_pwd_tip_max))
                return false
            }

            // A code must be at least 4 characters, so "123" is rejected.
            if (code.isEmpty() || code.length < 4) {
                ToastUtils.u(getString(R.string.register_code))
                return false
            }
            return true
        }
        ToastUtils.u(getString(R.string.login_phone_tip))
        return false
    }

    override fun createObserver() {
        super.createObserver()

        requestSendSmsViewModel.sendSMSData.observe(this) { resultState ->
            if (resultState.isSuccess && resultState.userType != -1) {
                ToastUtils.u(getString(R.string.register_send_success))
                tv_countGetCode.startCountDown(60L)
            } else {
                // A null or empty server message is replaced by a fixed fallback text.
                showMessageSingleBtnFragment(resultState.msg.takeIf { !it.isNullOrEmpty() } ?: "验证失败，请重试")
            }
        }

        //注册观察者
        requestModifyPwdViewModel.modifyPwdData.observe(this) { resultState ->
            if (resultState.isSuccess) {
                ToastUtils.r(getString(R.string.register_modify_success))
                nav().navigateUp()
            } else {
                showMessageSingleBtnFragment(resultState.msg)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes any countdown that is in progress when the screen returns to the foreground.
        tv_countGetCode.resumeCountDown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the countdown together with the view, so it stops ticking once the view is gone.
        tv_countGetCode.cancelCountDown()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .keyboardEnable(true)
            .apply {
                titleBar(fl_top)
            }.init()
    }
}
