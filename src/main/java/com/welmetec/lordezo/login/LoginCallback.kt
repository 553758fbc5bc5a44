/*
 * Reports a one-tap login's outcome: credentials, a switch to another method, a user cancel, or a
 * failure code.
 */
package com.welmetec.lordezo.login

import com.welmetec.lordezo.login.onekey.OneKeyLoginResult

/** 一键登录的结果回调 */
interface LoginCallback {
    fun onComplete(loginResult: OneKeyLoginResult)

    /** 用户选择其他方式登录 */
    fun onOtherLogin()

    fun onUserCanceled()

    fun onFailure(code: Int, msg: String?)
}
