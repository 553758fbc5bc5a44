/*
 * Collects a new password for a mobile number and verification code that arrive as fragment
 * arguments, checks all three values, then asks AccountRegisterViewModel to register and log in.
 * The register button calls completeInput, which runs checkPwd and sends the request only if every
 * rule passes. createObserver watches userInfoResult on the same view-model instance. On success
 * it caches the session in CacheUtil, publishes the user to appViewModel and replaces the host
 * activity with MainActivity. On failure it shows a dedicated message for code -17 and generic
 * error handling for any other code.
 */
package com.welmetec.lordezo.ui.fragment.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.viewModels

import com.welmetec.lordezo.R
import com.welmetec.lordezo.app.base.BaseFragment
import com.welmetec.lordezo.app.ext.hideKeyboard
import com.welmetec.lordezo.app.ext.showAppException
import com.welmetec.lordezo.app.ext.showMessage
import com.welmetec.lordezo.app.util.CacheUtil
import com.welmetec.lordezo.app.view.PasswordEditText
import com.welmetec.lordezo.databinding.FragmentRegisterBinding
import com.welmetec.lordezo.ui.activity.MainActivity
import com.welmetec.lordezo.viewmodel.state.AccountRegisterViewModel
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.RegexUtils
import com.gyf.immersionbar.ImmersionBar

import me.hgj.jetpackmvvm.ext.nav
import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.view.clickNoRepeat

class AccountSetPasswordFragment :
    BaseFragment<AccountRegisterViewModel, FragmentRegisterBinding>() {



    override fun layoutId(): Int = R.layout.fragment_set_password
    override fun initView(savedInstanceState: Bundle?) {


        ImmersionBar.with(this).titleBar(view?.findViewById<View>(R.id.fl_top)).init()


        initUI()
        // The register button only starts validation and the request. The result comes back
        // asynchronously through the observer set up in createObserver.
        requireView().findViewById<View>(R.id.buttonRegister).clickNoRepeat {   completeInput() }
        requireView().findViewById<ImageView>(R.id.imageBack).setOnClickListener {
            nav().navigateAction(R.id.loginFragment)
        }


    }


    private fun initUI() {


    }



    /**
     * completeInput sends its requests through this instance and createObserver observes this same
     * instance, so the results received are the ones this fragment requested.
     */
    private val requestRegisterViewModel: AccountRegisterViewModel by viewModels()

    private fun completeInput() {

        hideKeyboard(activity)
        // If the arguments are missing, mobile and code become empty strings and oneTapRegister
        // becomes false. An empty mobile then fails the 11-character rule in checkPwd, so no
        // request is sent.
        val mobile = arguments?.getString("mobile") ?: ""
        val code = arguments?.getString("code") ?: ""
        val oneTapRegister: Boolean = arguments?.getBoolean("oneTapRegister", false) ?: false
        val password =
            requireView().findViewById<PasswordEditText>(R.id.textPassword).getEditTextVaule()

        if (checkPwd(mobile, password, code)) {
            requestRegisterViewModel.registerAndLogin(
                mobile, password, code, CacheUtil.getChannel(), oneTapRegister
            )

        }

    }

    /**
     * Applies the rules in order and stops at the first one that fails, showing that rule's
     * message. For example, phone "13800000000" with password "abc12" is rejected for being 5
     * characters, before the code is checked. The phone must pass both the length test and
     * RegexUtils.b before any password rule runs.
     */
    private fun checkPwd(phone: String, password: String, code: String): Boolean {
        if (phone.length == 11 && RegexUtils.b(phone)) {
            if (password.length < 6) {
                ToastUtils.u(getString(R.string.login_pwd_tip))
                return false
            }

            if (password.length > 20) {
                ToastUtils.u(getString(R.string.login_pwd_tip_max))
                return false
            }

            // Rejects a password that is exactly the same string as the phone number.
            if (password == phone) {
                ToastUtils.u(getString(R.string.register_pwd_tip))
                return false
            }

            // Any code shorter than 4 characters is rejected, including an empty one. Longer codes
            // pass unchecked.
            if (code.isEmpty() || code.length < 4) {
                ToastUtils.u(getString(R.string.register_code))
                return false
            }


        } else {
            ToastUtils.u(getString(R.string.login_phone_tip))
            return false
        }
        return true
    }

    override fun createObserver() {
        super.createObserver()
        //注册请求 返回结果
        requestRegisterViewModel.userInfoResult.observe(this, { resultState ->
            parseState(resultState, { user ->
                //注册成功后，缓存用户信息，标志已登录过
                CacheUtil.setRegistered(true)
                // The registered flag, logged-in flag, user info, token, user name and password
                // are all written before navigation, so they persist even when no activity is
                // attached.
                CacheUtil.setLoggedIn(true)
                CacheUtil.setUserInfo(user)
                //缓存token
                CacheUtil.setToken(user.token)
                CacheUtil.setCacheUserName(user.mobile)
                // The password is read back from the field when the result arrives. The field must
                // still hold what was submitted, and requireView throws if the view has already
                // been destroyed.
                CacheUtil.setCachePassword(
                    requireView().findViewById<PasswordEditText>(R.id.textPassword)
                        .getEditTextVaule()
                )

                appViewModel.userinfo.value = user


                ToastUtils.u(getString(R.string.register_success))

                // MainActivity is only started and the current activity only finished when the
                // fragment is still attached. The fade animations apply to that switch.
                activity?.let {
                    startActivity(
                        Intent(
                            it,
                            MainActivity::class.java
                        )
                    )
                    it.finish()
                    it.overridePendingTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    );
                }





            }, {
                //请求失败（登录注册是特殊情况，走这里而不是全局的错误提示）
                LogUtils.j("------注册--------it.errCode = " + it.errCode)
                // Error code -17 gets the register-failed message. Every other error code goes to
                // showAppException.
                if (it.errCode == -17) {
                    showMessage(getString(R.string.register_failed))
                } else {
                    showAppException(it)
                }


            })
        })
    }


    override fun onResume() {
        super.onResume()

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Re-applies the bar settings set in initView, adding a transparent status bar, light
     * status-bar font and keyboard handling, and keeps fl_top as the title bar.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false)
            .keyboardEnable(true).titleBar(view?.findViewById<View>(R.id.fl_top)).init()


    }


}
