/*
 * Runs phone-number registration: the user asks for an SMS code, enters phone, code and password,
 * and submits to create an account and log in at once. The send-code view validates the phone with
 * checkInput and calls RequestSendSmsViewModel; its sendSMSData result either starts a 60-second
 * countdown or shows the server message. The register button goes through completeInput and
 * checkPwd before calling registerAndLogin, and createObserver turns that result into cached login
 * state and a switch to MainActivity, or into an error dialog. The footer sentence carries
 * clickable agreement and privacy links that open in-app web pages.
 */
package com.welmetec.lordezo.ui.fragment.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.dialog.MessagePopup
import com.welmetec.lordezo.app.dialog.ShowLoginPrivacyPop
import com.welmetec.lordezo.app.ext.hideKeyboard
import com.welmetec.lordezo.app.ext.showFragmentApiError
import com.welmetec.lordezo.app.ext.showMessageSingleBtnFragment
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.app.util.SmsVerifyUtil
import com.welmetec.lordezo.app.view.CountDownTextView
import com.welmetec.lordezo.app.view.PasswordEditText
import com.welmetec.lordezo.app.weight.CustomCheckBox
import com.welmetec.lordezo.databinding.FragmentRegisterBinding
import com.welmetec.lordezo.viewmodel.request.RequestSendSmsViewModel
import com.welmetec.lordezo.viewmodel.state.AccountRegisterViewModel
import com.welmetec.lordezo.ui.activity.MainActivity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.RegexUtils
import com.gyf.immersionbar.ImmersionBar
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat
import java.util.concurrent.TimeUnit

class AccountRegisterFragment : BaseFragment<AccountRegisterViewModel, FragmentRegisterBinding>() {

    private val requestRegisterViewModel: AccountRegisterViewModel by viewModels()

    private val requestSendSmsViewModel: RequestSendSmsViewModel by viewModels()

    override fun layoutId(): Int = R.layout.fragment_register

    /**
     * Kept in a field so the popup's own button callbacks can dismiss it; each tap on the
     * cannot-receive button builds a new popup and replaces the reference.
     */
    private var cannotGetCodeDialog: MessagePopup? = null

    private var uuid: String = ""

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).titleBar(view?.findViewById<View>(R.id.fl_top)).init()

        initUI()
        requireView().findViewById<View>(R.id.buttonRegister).clickNoRepeat {
            completeInput()
        }

        requireView().findViewById<TextView>(R.id.buttonHaveAccount).setOnClickListener {
            nav().navigateAction(R.id.loginFragment)
        }
        // The countdown view doubles as the send-code button: it shows register_send_code until a
        // countdown starts, then the configured "s" suffix with whole-second steps, and it is set
        // not clickable while counting so another SMS cannot be requested mid-countdown.
        requireView().findViewById<CountDownTextView>(R.id.tv_countGetCode)
            .setNormalText(getString(R.string.register_send_code))
            .setCountDownText("", "s")
            .setCloseKeepCountDown(true)
            .setCountDownClickable(false)
            .setShowFormatTime(false)
            .setIntervalUnit(TimeUnit.SECONDS)
            .setOnClickListener {
                // Only a phone that passes checkInput is sent, together with the code type
                // "user-sms-register" and a token that SmsVerifyUtil.buildVerifyToken derives from
                // the same phone; the reply arrives in the sendSMSData observer.
                if (checkInput()) {
                    val phone =
                        requireView().findViewById<PasswordEditText>(R.id.textAccount)
                            .getEditTextVaule()
                    requestSendSmsViewModel.verifyAndSend(
                        phone,
                        "user-sms-register",
                        SmsVerifyUtil.buildVerifyToken(phone)
                    )
                }
            }

        requireView().findViewById<View>(R.id.buttonCannotReceiveVerificationCode)
            .clickNoRepeat {
                cannotGetCodeDialog = MessagePopup.Builder(activity)
                    .setTitle(getString(R.string.prompt_title_cannot_receive_code))
                    .setMessage(getString(R.string.prompt_message_cannot_receive_code))
                    .setPositiveButton(resources.getText(R.string.btn_ok).toString()) {
                        cannotGetCodeDialog?.dismiss()
                    }
                    .setNegativeButton(resources.getText(R.string.btn_cancel).toString()) {
                        cannotGetCodeDialog?.dismiss()
                    }
                    .create(3)
                cannotGetCodeDialog?.showPopupWindow()
            }
    }

    private fun initUI() {
        // Both the title and the footer sentence are format strings with the app name inserted, so
        // getClickableHtml receives the final localized text it has to search.
        requireView().findViewById<TextView>(R.id.textTitleRegister).text =
            String.format(getString(R.string.title_register), getString(R.string.app_name))
        val text = String.format(
            getString(R.string.text_submitting_agree),
            getString(R.string.app_name)
        )
        requireView().findViewById<TextView>(R.id.textPrivacyUrlAndTerms).text = (getClickableHtml(
            text
        ))
        // A transparent highlight keeps a tapped link from flashing a colored box, the long-click
        // listener consumes long presses, and LinkMovementMethod is what makes the ClickableSpan
        // onClick handlers fire at all.
        requireView().findViewById<TextView>(R.id.textPrivacyUrlAndTerms)
            .setHighlightColor(Color.TRANSPARENT);
        requireView().findViewById<TextView>(R.id.textPrivacyUrlAndTerms)
            .setOnLongClickListener { true };
        requireView().findViewById<TextView>(R.id.textPrivacyUrlAndTerms).movementMethod =
            LinkMovementMethod.getInstance()
    }

    /**
     * 获取点击 html 片段
     */
    private fun getClickableHtml(html: String): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder()
        spannableString.append(html)

        // Two identical color spans exist because one span object can cover only one range;
        // attaching the same instance again would move it. They extend UnderlineSpan but switch
        // the underline off and only paint the link color.
        val protocolColorSpan: UnderlineSpan = object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#4580ff")
                ds.isUnderlineText = false
            }
        }
        val privacyColorSpan: UnderlineSpan = object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#4580ff")
                ds.isUnderlineText = false
            }
        }

        val privacyText = getString(R.string.text_privacy)
        // Both labels must occur in the formatted sentence: lastIndexOf returns -1 when absent and
        // setSpan then throws. The last occurrence is used; for a 40-character sentence ending in
        // a 7-character privacy label, the span covers 33 until 40.
        val privacyBeginIndex: Int = html.lastIndexOf(privacyText)
        val privacyEndIndex: Int = html.lastIndexOf(privacyText) + privacyText.length

        val agreementText = getString(R.string.text_agreement)
        val protocolBeginIndex: Int = html.lastIndexOf(agreementText)
        val protocolEndIndex: Int = html.lastIndexOf(agreementText) + agreementText.length

        // The web page title comes from resources and the URL from the cached base info's
        // privacy_clause, with an empty fallback when no base info is cached; the terms span below
        // does the same with services_clause.
        val privacyClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                nav().navigateAction(
                    R.id.action_global_privacyFragment,
                    Bundle().apply {
                        putString("webTitle", getString(R.string.register_privacy_title))
                        putString("webUrl", CacheUtil.getBaseInfo()?.privacy_clause ?: "")
                    }
                )
            }
        }

        val protocolClickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                nav().navigateAction(
                    R.id.action_global_termsFragment,
                    Bundle().apply {
                        putString("webTitle", getString(R.string.text_terms_of_agreement))
                        putString("webUrl", CacheUtil.getBaseInfo()?.services_clause ?: "")
                    }
                )
            }
        }

        // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at a link's start stays outside it while
        // text inserted at its end is absorbed; the text is not edited after this, so only the
        // ranges matter.
        spannableString.setSpan(
            protocolClickableSpan,
            protocolBeginIndex,
            protocolEndIndex,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        spannableString.setSpan(
            privacyClickableSpan,
            privacyBeginIndex,
            privacyEndIndex,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )


        spannableString.setSpan(
            protocolColorSpan,
            protocolBeginIndex,
            protocolEndIndex,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            privacyColorSpan,
            privacyBeginIndex,
            privacyEndIndex,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        return spannableString
    }

    private fun completeInput() {
        activity.hideKeyboard()

        // The fields are read afresh on every call, which is why the privacy dialog can simply
        // call completeInput again after ticking the checkbox.
        val phone: String =
            requireView().findViewById<PasswordEditText>(R.id.textAccount).getEditTextVaule()
        val verificationCode: String =
            requireView().findViewById<PasswordEditText>(R.id.textVerificationCode)
                .getEditTextVaule()
        val password: String =
            requireView().findViewById<PasswordEditText>(R.id.textPassword).getEditTextVaule()

        if (checkPwd(phone, password, verificationCode)) {
            // The request carries the channel from CacheUtil.getChannel; the outcome is handled
            // only in the userInfoResult observer.
            requestRegisterViewModel.registerAndLogin(
                phone,
                password,
                verificationCode, CacheUtil.getChannel()
            )
        }

    }

    /**
     * 发送验证码校验手机号
     */
    private fun checkInput(): Boolean {
        val phone: String =
            requireView().findViewById<PasswordEditText>(R.id.textAccount).getEditTextVaule()

        // The phone must be exactly 11 characters and also pass RegexUtils.b; checkPwd repeats the
        // same rule, so submitting cannot skip it even if no code was requested.
        if (phone.length == 11 && RegexUtils.b(phone)) {
            return true
        } else {
            ToastUtils.u(getString(R.string.login_phone_tip))
            return false
        }
    }

    /**
     * 所有注册输入条件校验
     */
    private fun checkPwd(phone: String, password: String, verificationCode: String): Boolean {
        // Checks run in order and stop at the first failure with one toast. Example: phone
        // 13800138000 with password 13800138000 passes the length range 6 to 20 but fails the
        // equality check and shows register_pwd_tip.
        if (phone.length != 11 || RegexUtils.b(phone).not()) {
            ToastUtils.u(getString(R.string.login_phone_tip))
            return false
        } else {
            if (password.length < 6) {
                ToastUtils.u(getString(R.string.login_pwd_tip))
                return false
            }
            if (password.length > 20) {
                ToastUtils.u(getString(R.string.login_pwd_tip_max))
                return false
            }
            if (password == phone) {
                ToastUtils.u(getString(R.string.register_pwd_tip))
                return false
            }
            // The verification code needs at least 4 characters; there is no upper limit here.
            if (verificationCode.isEmpty() || verificationCode.length < 4) {
                ToastUtils.u(getString(R.string.register_code))
                return false
            }
            // The agreement checkbox is checked last, so the privacy dialog appears only once
            // every field is already valid.
            if (!requireView().findViewById<CustomCheckBox>(R.id.deal_r).isChecked()) {
                showFirstPrivacy()
                return false
            }
            return true
        }
    }

    /**
     * 首次显示隐私政策对话框
     */
    private fun showFirstPrivacy() {
        val privacyPop =
            ShowLoginPrivacyPop(
                appContext,
                appContext.getString(R.string.text_privacy_policy_login_dialog_message)
            )

        //设置弹框点击监听
        privacyPop.setOnSelectListener(object : ShowLoginPrivacyPop.OnSelectListener {
            // Accepting ticks the checkbox and re-runs the whole submit, which now passes the
            // checkbox test; declining does nothing, leaving the box unticked and no request sent.
            override fun onBtnOkClick() {
                requireView().findViewById<CustomCheckBox>(R.id.deal_r)
                    .setChecked(true)
                completeInput()
            }

            override fun onBtnCancelClick() {}
        })
        // The dialog cannot be dismissed by outside taps or back, so the user must pick one of the
        // two buttons.
        privacyPop.setCancelableAll(false)

        privacyPop.setNegativeButtonText(getString(R.string.text_privacy_policy_dialog_negative_btn2))
        privacyPop.setPositiveButtonText(getString(R.string.text_privacy_policy_dialog_positive_btn))
        privacyPop.showPopupWindow()
    }

    override fun createObserver() {
        super.createObserver()
        // On success the user gets a toast and a 60-second countdown on the send-code view; on
        // failure the server message is shown in a single-button dialog and no countdown starts.
        requestSendSmsViewModel.sendSMSData.observe(this) { data ->
            if (data.isSuccess) {
                //发送成功
                ToastUtils.u(getString(R.string.register_send_success))
                //开启倒计时
                requireView().findViewById<CountDownTextView>(R.id.tv_countGetCode).startCountDown(60)
            } else {
                showMessageSingleBtnFragment(data.msg)
            }
        }
        requestRegisterViewModel.userInfoResult.observe(this) { resultState ->
            parseState(resultState, {
                // Success stores the registered and logged-in flags, the user, its token and
                // mobile as the cached user name before leaving the screen.
                CacheUtil.setRegistered(true)
                CacheUtil.setLoggedIn(true)
                CacheUtil.setUserInfo(it)
                CacheUtil.setToken(it.token)
                CacheUtil.setCacheUserName(it.mobile)
                // The cached password is read from the field when the result arrives rather than
                // taken from the value that was submitted.
                CacheUtil.setCachePassword(
                    requireView().findViewById<PasswordEditText>(R.id.textPassword)
                        .getEditTextVaule()
                )
                appViewModel.userinfo.value = it

                ToastUtils.u(getString(R.string.register_success))
                // MainActivity is started and the hosting activity finished with a fade, so back
                // does not return to registration.
                activity?.let { activity ->
                    startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
            }, {
                LogUtils.j("------注册--------it.errCode = ${it.errCode}")
                // Error code -17 gets its own register_failed message; every other error goes
                // through showFragmentApiError.
                if (it.errCode == -17) {
                    showMessageSingleBtnFragment(getString(R.string.register_failed))
                } else {
                    showFragmentApiError(it)
                }
            })
        }
    }

    /**
     *
     *  fragment页面回退可见时将计时器恢复进行倒计时
     */
    override fun onResume() {
        super.onResume()
        // Resumes the countdown started after a successful send, so returning to this page shows
        // the remaining seconds.
        requireView().findViewById<CountDownTextView>(R.id.tv_countGetCode).resumeCountDown()
    }


    /**
     *  生命周期销毁 page destroy resource recycle
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<CountDownTextView>(R.id.tv_countGetCode).cancelCountDown()
    }

    override fun initImmersionBar() {
        // Makes the status bar transparent with light icons, lets the layout adjust for the
        // keyboard, and pads fl_top below the status bar, the same titleBar call initView makes.
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(false)
            .keyboardEnable(true)
            .titleBar(view?.findViewById<View>(R.id.fl_top))
            .init()
    }
}
