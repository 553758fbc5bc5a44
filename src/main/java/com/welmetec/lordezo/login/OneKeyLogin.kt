/*
 * Login entry point with no SDK behind it: the setup, teardown and grant hooks do nothing.
 */
package com.welmetec.lordezo.login

object OneKeyLogin {

    fun init() {}

    fun release() {}

    /** 隐私弹窗勾选状态回调。 */
    fun onGrantResult(granted: Boolean) {}

    /** 触发一键登录。无 SDK，直接返回失败。 */
    fun oneKeyLogin(onResult: (Result<Unit>) -> Unit) {
        // The failure is delivered synchronously, before oneKeyLogin returns, on the caller's
        // thread.
        onResult(Result.failure(UnsupportedOperationException("one-key login disabled in web build")))
    }

    fun otherLogin(callback: LoginCallback) {
        // Hands control straight back to the caller's alternative login path.
        callback.onOtherLogin()
    }
}
