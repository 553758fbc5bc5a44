/*
 * Runs a login screen that offers phone and password login, phone and SMS-code login, and one-tap
 * login through OneKeyLogin, and links to password reset, customer service, the agreement and
 * privacy pages and an anti-fraud page. Button clicks pass through checkInput into toLogin, which
 * either calls RequestLoginViewModel or navigates to the set-password screen. The one-tap path
 * goes through OneKeyLogin callbacks into oneTapLogin. createObserver handles SMS-send results and
 * login results; a login result either caches the session and opens MainActivity, or routes to
 * set-password when it carries a code. The fields isSmsTab, smsUserType, isOneTapLogin and
 * clearOnline carry state from the click handlers to toLogin and the observer, so they must be set
 * before toLogin runs.
 */
package com.welmetec.lordezo.ui.fragment.login

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.welmetec.lordezo.R
import com.welmetec.lordezo.XApplication
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.dialog.ShowLoginPrivacyPop
import com.welmetec.lordezo.app.ext.hideKeyboard
import com.welmetec.lordezo.app.ext.showFragmentApiError
import com.welmetec.lordezo.app.ext.showMessageSingleBtnFragment
import com.welmetec.lordezo.app.ext.startWebActivity
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.app.util.CustomerServiceUtil
import com.welmetec.lordezo.app.util.DeviceUtils
import com.welmetec.lordezo.app.util.SmsVerifyUtil
import com.welmetec.lordezo.app.view.CountDownTextView
import com.welmetec.lordezo.app.view.PasswordEditText
import com.welmetec.lordezo.app.weight.CustomCheckBox
import com.welmetec.lordezo.databinding.FragmentLoginBinding
import com.welmetec.lordezo.login.LoginCallback
import com.welmetec.lordezo.login.OneKeyLogin
import com.welmetec.lordezo.login.onekey.OneKeyLoginResult
import com.welmetec.lordezo.viewmodel.request.RequestLoginViewModel
import com.welmetec.lordezo.viewmodel.request.RequestSendSmsViewModel
import com.welmetec.lordezo.ui.activity.MainActivity
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.RegexUtils
import com.gyf.immersionbar.ImmersionBar
import java.util.concurrent.TimeUnit
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat

/**
 * 账号登录和账号注册
 */
class AccountLoginFragment : BaseFragment<RequestLoginViewModel, FragmentLoginBinding>() {

    /**
     * Created with viewModels(), so the instance is scoped to this fragment; its userInfoResult
     * drives the success and failure handling in createObserver.
     */
    private val requestLoginViewModel: RequestLoginViewModel by viewModels()
    /**
     * Also fragment-scoped; its sendSMSData result is what starts the code countdown and sets
     * smsUserType.
     */
    private val requestSendSmsViewModel: RequestSendSmsViewModel by viewModels()

    /**
     * Stays -1 until an SMS send succeeds with a userType other than -1. toLogin sends a value of
     * 0 to set-password instead of SMS login; any other value, including -1, goes to
     * loginBySmsCode.
     */
    private var smsUserType = -1
    /**
     * Starts false, so the password tab shows first. It decides which field checkInput and toLogin
     * read, whether the password is cached on success, and whether onResume resumes the countdown.
     */
    private var isSmsTab = false
    /**
     * Set true only on the one-tap path and reset by toLogin; it is passed as "oneTapRegister"
     * when a login result needs a new password.
     */
    private var isOneTapLogin = false
    /**
     * Each login button sets this before checkInput runs; only the password branch of toLogin
     * sends it to the view model.
     */
    private var clearOnline = false

    override fun layoutId(): Int {
        return R.layout.fragment_login
    }
    /**
     * This is a named function object passed as clickNoRepeat's action; it keeps a reference to
     * the fragment and only starts the one-tap flow.
     */
    private class OneKeyLoginClick(private val fragment: AccountLoginFragment) : (View) -> Unit {
        override fun invoke(it: View) {
            fragment.startOneKeyLogin()
        }
    }

    /**
     * 初始化 View 控件时调用
     */
    override fun initView(savedInstanceState: Bundle?) {
        // Applies title-bar padding to fl_top; initImmersionBar also applies it together with the
        // status-bar settings.
        ImmersionBar.with(this).titleBar(view?.findViewById<View>(R.id.fl_top)).init()
        initUI()

        requireView().findViewById<TextView>(R.id.tabSmsLogin).setOnClickListener { switchTab(true) }
        requireView().findViewById<TextView>(R.id.tabPasswordLogin).setOnClickListener { switchTab(false) }
        // Applies the starting tab state, because the layout's own styling is not relied on.
        switchTab(isSmsTab)

        //设置按钮点击事件
        requireView().findViewById<View>(R.id.buttonLogin).clickNoRepeat {
            hideKeyboard(activity)
            // Reset on every normal login click, so an earlier kick-out click does not carry over
            // into this request.
            clearOnline = false
            if (checkInput()) {
                toLogin()
            }
        }
        //确认登录并踢下线
        requireView().findViewById<View>(R.id.tv_kick_out).clickNoRepeat {
            hideKeyboard(activity)
            // Makes the password request in toLogin ask for other sessions to be cleared; it uses
            // the same checks as the normal button.
            clearOnline = true
            if (checkInput()) {
                toLogin()
            }
        }
        requireView().findViewById<View>(R.id.textForgotPassword).clickNoRepeat {
            hideKeyboard(activity)
            nav().navigateAction(R.id.resetPasswordFragment)
        }
        requireView().findViewById<View>(R.id.layoutOneKeyDivider).clickNoRepeat(action = OneKeyLoginClick(this))
        requireView().findViewById<View>(R.id.tvCustomerService).clickNoRepeat {
            hideKeyboard(activity)
            CustomerServiceUtil.openCustomerServiceChat(activity)
        }

        // 获取验证码倒计时 button
        requireView().findViewById<CountDownTextView>(R.id.tv_countGetCode)
            .setIdleText("获取验证码")
            .setCountDownFormat("", "s")
            .setResetOnFinish(true)
            .setKeepOnDetach(false)
            .setAutoStart(false)
            .setTimeUnit(TimeUnit.SECONDS)
            .setOnClickListener {
                // A code is requested only when the input is 11 characters long and passes
                // RegexUtils.b. The countdown is not started here (auto start is off); the
                // sendSMSData observer starts it after a successful send.
                val phoneNum = requireView().findViewById<PasswordEditText>(R.id.textAccountName).getEditTextVaule()
                if (phoneNum.length == 11 && RegexUtils.b(phoneNum)) {
                    val verifyToken = SmsVerifyUtil.buildVerifyToken(phoneNum)
                    requestSendSmsViewModel.verifyAndSend(phoneNum, "user-sms-login", verifyToken)
                } else {
                    ToastUtils.u(getString(R.string.login_phone_tip))
                }
            }
    }

    /**
     * Flow: grant, then oneKeyLogin; on success, release and then otherLogin. Only onComplete
     * moves on to the server request, on the UI thread. Failures are only logged, and cancel or
     * other-login do nothing, so the user stays on this screen.
     */
    private fun startOneKeyLogin() {
        OneKeyLogin.onGrantResult(true)
        OneKeyLogin.oneKeyLogin { result ->
            result.onSuccess {
                OneKeyLogin.release()
                OneKeyLogin.otherLogin(object : LoginCallback {
                    override fun onComplete(loginResult: OneKeyLoginResult) {
                        // If the fragment has no activity at that moment, the result is dropped.
                        activity?.runOnUiThread(OneTapResultRunnable(this@AccountLoginFragment, loginResult))
                    }
                    override fun onOtherLogin() {}
                    override fun onUserCanceled() {}
                    override fun onFailure(code: Int, msg: String?) {
                        android.util.Log.e("OneKeyLogin", "verify failed: code=$code, msg=$msg")
                    }
                })
            }.onFailure { e -> android.util.Log.e("OneKeyLogin", "preVerify failed", e) }
        }
    }

    /**
     * Marks the request as one-tap before sending the carrier token, phone and operator name, so
     * the observer can tag a set-password navigation as one-tap.
     */
    private fun oneTapLoginOnUi(result: OneKeyLoginResult) {
        isOneTapLogin = true
        requestLoginViewModel.oneTapLogin(result.token(), result.phone(), result.operatorName(), true)
    }

    /**
     * Carries the result from the OneKeyLogin callback thread into oneTapLoginOnUi on the UI
     * thread.
     */
    private class OneTapResultRunnable(private val fragment: AccountLoginFragment, private val result: OneKeyLoginResult) : Runnable {
        override fun run() { fragment.oneTapLoginOnUi(result) }
    }

    /**
     * The chosen tab gets the selected background and black bold text; the other tab gets a
     * transparent background and gray normal text. Only the matching input row is shown. Values
     * already typed are kept when switching.
     */
    private fun switchTab(smsTab: Boolean) {
        isSmsTab = smsTab
        val selBg = ContextCompat.getDrawable(requireContext(), R.drawable.bg_tab_item_selected)
        val cBlack = ContextCompat.getColor(requireContext(), R.color.colorBlack)
        val cGray = ContextCompat.getColor(requireContext(), R.color.colorDarkGray)
        if (smsTab) {
            requireView().findViewById<TextView>(R.id.tabSmsLogin).setBackground(selBg)
            requireView().findViewById<TextView>(R.id.tabSmsLogin).setTextColor(cBlack)
            requireView().findViewById<TextView>(R.id.tabSmsLogin).setTypeface(null, Typeface.BOLD)
            requireView().findViewById<TextView>(R.id.tabPasswordLogin).setBackgroundResource(android.R.color.transparent)
            requireView().findViewById<TextView>(R.id.tabPasswordLogin).setTextColor(cGray)
            requireView().findViewById<TextView>(R.id.tabPasswordLogin).setTypeface(null, Typeface.NORMAL)
            requireView().findViewById<LinearLayout>(R.id.layoutSmsCode).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layoutPassword).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tabPasswordLogin).setBackground(selBg)
            requireView().findViewById<TextView>(R.id.tabPasswordLogin).setTextColor(cBlack)
            requireView().findViewById<TextView>(R.id.tabPasswordLogin).setTypeface(null, Typeface.BOLD)
            requireView().findViewById<TextView>(R.id.tabSmsLogin).setBackgroundResource(android.R.color.transparent)
            requireView().findViewById<TextView>(R.id.tabSmsLogin).setTextColor(cGray)
            requireView().findViewById<TextView>(R.id.tabSmsLogin).setTypeface(null, Typeface.NORMAL)
            requireView().findViewById<LinearLayout>(R.id.layoutSmsCode).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layoutPassword).visibility = View.VISIBLE
        }
    }

    /**
     * 设置UI
     */
    private fun initUI() {
        // Prefills the fields from cache; an empty cached value leaves its field untouched.
        val userName = CacheUtil.getCacheUserName()
        val password = CacheUtil.getCachePassword()
        if (userName.isNotEmpty()) {
            requireView().findViewById<PasswordEditText>(R.id.textAccountName).setEditText(userName)
        }
        if (password.isNotEmpty()){
            requireView().findViewById<PasswordEditText>(R.id.textPassword).setEditText(password)
        }

        // The agreement sentence is formatted with the app name first, so getClickableHtml
        // searches the final text for the link words.
        requireView().findViewById<TextView>(R.id.privacyUrlAndTerms).text = getClickableHtml(String.format(getString(R.string.text_login_agree), getString(R.string.app_name)))
        requireView().findViewById<TextView>(R.id.privacyUrlAndTerms).highlightColor = Color.TRANSPARENT
        // Consuming the long press stops the TextView's default long-press handling on the link
        // text.
        requireView().findViewById<TextView>(R.id.privacyUrlAndTerms).setOnLongClickListener { true }
        // Without LinkMovementMethod the ClickableSpans get no taps.
        requireView().findViewById<TextView>(R.id.privacyUrlAndTerms).movementMethod = LinkMovementMethod.getInstance()

        initAntiFraudEntry()
    }

    /**
     * Makes only the last occurrence of the book title clickable. If the full text does not
     * contain it, the plain text is shown and no link is added.
     */
    private fun initAntiFraudEntry() {
        val fullText = getString(R.string.text_anti_fraud_entry)
        val bookText = getString(R.string.text_anti_fraud_book)
        // Example: fullText "Read the Anti-Fraud Guide" with bookText "Anti-Fraud Guide" gives
        // start 9 and end 25.
        val start = fullText.lastIndexOf(bookText)
        if (start < 0) {
            requireView().findViewById<TextView>(R.id.textAntiFraudEntry).text = fullText
            return
        }
        val end = start + bookText.length
        val spannable = SpannableStringBuilder(fullText)
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The span can outlive the fragment's attachment; without a context the tap is
                    // ignored.
                    val ctx = this@AccountLoginFragment.context ?: return
                    startWebActivity(ctx, getString(R.string.title_anti_fraud_book), "file:///android_asset/anti_fraud.html")
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Uses the same blue, without underline, as the agreement and privacy links.
                    ds.color = Color.parseColor("#4580ff")
                    ds.isUnderlineText = false
                }
            },
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        requireView().findViewById<TextView>(R.id.textAntiFraudEntry).text = spannable
        requireView().findViewById<TextView>(R.id.textAntiFraudEntry).highlightColor = Color.TRANSPARENT
        requireView().findViewById<TextView>(R.id.textAntiFraudEntry).setOnLongClickListener { true }
        requireView().findViewById<TextView>(R.id.textAntiFraudEntry).movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 检查输入的账号密码是否合法
     */
    private fun checkInput(): Boolean {
        // Checks run in order: phone, then the SMS code or the password depending on the tab, then
        // the agreement box. The first failure shows a message and returns false.
        val phoneNum = requireView().findViewById<PasswordEditText>(R.id.textAccountName).getEditTextVaule()
        if (phoneNum.length != 11 || !RegexUtils.b(phoneNum)) {
            ToastUtils.u(getString(R.string.login_phone_tip))
            return false
        }

        if (isSmsTab) {
            // The SMS code is only checked for being non-empty; its length and format are left to
            // the server.
            val code = requireView().findViewById<EditText>(R.id.textSmsCode).text?.toString() ?: ""
            if (code.isEmpty()) {
                ToastUtils.u("请输入验证码")
                return false
            }
        } else {
            val pwd = requireView().findViewById<PasswordEditText>(R.id.textPassword).getEditTextVaule()
            if (pwd.isEmpty()) {
                ToastUtils.u(getString(R.string.login_pwd_hint))
                return false
            }
            // Example: "12345" is rejected here and "123456" passes.
            if (pwd.length < 6) {
                ToastUtils.u(getString(R.string.login_pwd_tip))
                return false
            }
        }

        // This check comes last on purpose: the privacy dialog's OK calls toLogin directly without
        // checking again, which is correct only because every other check has already passed.
        if (!requireView().findViewById<CustomCheckBox>(R.id.deal).isChecked){
            showFirstPrivacy()
            return false
        }
        return true
    }

    /**
     * Finds the last occurrence of the privacy and agreement words in text and puts a clickable
     * span and a colour span on each. The indexes come from text, and they match the builder
     * because the builder starts empty. Example: in "Agree to Terms and Privacy", "Privacy" spans
     * 19 to 26.
     */
    private fun getClickableHtml(text: String): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder()
        spannableString.append(text)


        // UnderlineSpan is subclassed only to recolour the text; underlining is turned off in
        // updateDrawState.
        val protocolColorSpan = object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                //在这里设置文本颜色
                ds.color = Color.parseColor("#4580ff")
                ds.isUnderlineText = false
            }
        }
        val privacyColorSpan = object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                //在这里设置文本颜色
                ds.color = Color.parseColor("#4580ff")
                ds.isUnderlineText = false
            }
        }
        val privacyText = getString(R.string.text_privacy)
        val privacyBeginIndex = text.lastIndexOf(privacyText)
        val privacyEndIndex = privacyBeginIndex + privacyText.length
        val agreementText = getString(R.string.text_agreement)
        val protocolBeginIndex = text.lastIndexOf(agreementText)
        val protocolEndIndex = protocolBeginIndex + agreementText.length
        val protocolClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The URL comes from the cached base info; if that is null, an empty URL is passed
                // to the web fragment.
                nav().navigateAction(R.id.action_go_webFragment, Bundle().apply {
                    putString("webTitle", getString(R.string.text_terms_of_agreement))
                    putString(
                        "webUrl"   ,CacheUtil.getBaseInfo()?.services_clause ?: ""
                    )
                })
            }
        }
        val privacyClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                nav().navigateAction(R.id.action_go_webFragment, Bundle().apply {
                    putString("webTitle", getString(R.string.register_privacy_title))
                    putString(
                        "webUrl", CacheUtil.getBaseInfo()?.privacy_clause ?: ""
                    )
                })
            }
        }
        //给要设置的字符设置点击事件
        spannableString.setSpan(protocolClickableSpan, protocolBeginIndex, protocolEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // The click spans are set before the colour spans over the same ranges; each pair covers
        // the same indexes.
        spannableString.setSpan(privacyClickableSpan, privacyBeginIndex, privacyEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        //给要设置的字符设置颜色
        spannableString.setSpan(protocolColorSpan, protocolBeginIndex, protocolEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        spannableString.setSpan(privacyColorSpan, privacyBeginIndex, privacyEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        return spannableString
    }

    /**
     * 申请隐私
     */
    private fun showFirstPrivacy() {
        // The dialog is built on the application context and cannot be dismissed without choosing
        // a button. OK checks the box and logs in at once; Cancel leaves the box unchecked and
        // does nothing.
        val pop = ShowLoginPrivacyPop(appContext, appContext.getString(R.string.text_privacy_policy_login_dialog_message))
        pop.setOnSelectListener(object : ShowLoginPrivacyPop.OnSelectListener {
            override fun onBtnOkClick() {
                requireView().findViewById<CustomCheckBox>(R.id.deal).isChecked = true
                toLogin()
            }

            override fun onBtnCancelClick() {
            }
        })
        pop.setCancelableAll(false)
        pop.setNegativeButtonText(getString(R.string.text_privacy_policy_dialog_negative_btn2))
        pop.setPositiveButtonText(getString(R.string.text_privacy_policy_dialog_positive_btn))
        pop.showPopupWindow()
    }

    /**
     *  执行登录
     */
    private fun toLogin() {
        // Reset here so that a set-password navigation caused by a password or SMS login is not
        // tagged as one-tap.
        isOneTapLogin = false
        val phoneNum = requireView().findViewById<PasswordEditText>(R.id.textAccountName).getEditTextVaule()
        // The device id is only sent by the password branch.
        val deviceUUID = DeviceUtils.getDeviceId(XApplication.instance.applicationContext)
        if (isSmsTab) {
            val smsCode = requireView().findViewById<EditText>(R.id.textSmsCode).text?.toString() ?: ""
            // When smsUserType is 0, no login request is made; the mobile and code go to the
            // set-password screen instead.
            if (smsUserType == 0) {
                nav().navigateAction(R.id.action_loginFragment_to_setPasswordFragment, Bundle().apply {
                    putString("mobile", phoneNum)
                    putString("code", smsCode)
                })
            } else {
                requestLoginViewModel.loginBySmsCode(phoneNum, smsCode)
            }
        } else {
            val pwd = requireView().findViewById<PasswordEditText>(R.id.textPassword).getEditTextVaule()
            // The final true and clearOnline go to the view model together with the device id,
            // phone and password.
            requestLoginViewModel.loginAndGetUserInfo(deviceUUID, phoneNum, pwd, clearOnline, true)
        }
    }

    override fun createObserver() {
        super.createObserver()

        // Success needs both isSuccess and a userType other than -1. It then stores the type and
        // starts a 60-second countdown (TimeUnit.SECONDS). Otherwise the server message is shown,
        // or a fallback if that message is empty.
        requestSendSmsViewModel.sendSMSData.observe(this) {
            if (it.isSuccess && it.userType != -1) {
                smsUserType = it.userType
                ToastUtils.u(getString(R.string.register_send_success))
                requireView().findViewById<CountDownTextView>(R.id.tv_countGetCode).startCountDown(60)
            } else {
                showMessageSingleBtnFragment(it.msg?.takeIf { msg -> msg.isNotEmpty() } ?: "验证失败，请重试")
            }
        }

        // parseState splits the result: the first lambda handles success and the second handles an
        // error.
        requestLoginViewModel.userInfoResult.observe(this, Observer { resultState ->
            parseState(resultState,{
                //初始化
                OneKeyLogin.init()
                // A non-empty code means the account must set a password. The mobile, the code and
                // the one-tap flag go to set-password, and nothing is cached.
                if(!it.code.isNullOrEmpty()){
                    //需要重设密码
                    nav().navigateAction(R.id.setPasswordFragment, Bundle().apply {
                        putString("code", it.code)
                        putString("mobile", it.mobile)
                        putBoolean("oneTapRegister", isOneTapLogin)
                    })
                }else{
                    // The logged-in flag, token, user info and mobile are cached before
                    // appViewModel.userinfo is updated and MainActivity starts.
                    CacheUtil.setLoggedIn(true)
                    CacheUtil.setToken(it.token)
                    CacheUtil.setUserInfo(it)
                    CacheUtil.setCacheUserName(it.mobile) //保存账号
                    // Only password-tab logins overwrite the cached password, trimmed. SMS and
                    // one-tap logins leave the earlier cached value as it is.
                    if (!isSmsTab) {
                        val pwd = requireView().findViewById<PasswordEditText>(R.id.textPassword).getEditTextVaule().trim()
                        CacheUtil.setCachePassword(pwd)
                    }
                    appViewModel.userinfo.value = it
                    // Starts MainActivity and finishes the login activity with a fade; if the
                    // fragment is detached, nothing happens.
                    activity?.let {
                        startActivity(Intent(it, MainActivity::class.java))
                        it.finish()
                        it.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    }

                }

            },{
                // An errCode of -8 shows a fixed phone-or-password message; every other error goes
                // through showFragmentApiError.
                if(it.errCode == -8){
                    showMessageSingleBtnFragment("手机号或密码错误")
                } else {
                    showFragmentApiError(it)
                }
            })
        })

    }

    override fun onResume() {
        super.onResume()
        // Resumes the code countdown only while the SMS tab is selected.
        if (isSmsTab) {
            requireView().findViewById<CountDownTextView>(R.id.tv_countGetCode).resumeCountDown()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown when the view goes away, matching setKeepOnDetach(false) in
        // initView.
        requireView().findViewById<CountDownTextView>(R.id.tv_countGetCode).cancelCountDown()
    }

    override fun initImmersionBar() {
        // Sets a transparent status bar with dark icons, lets the layout adjust for the keyboard,
        // and pads for fl_top.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).keyboardEnable(true).titleBar(view?.findViewById<View>(R.id.fl_top)).init()
    }

}
