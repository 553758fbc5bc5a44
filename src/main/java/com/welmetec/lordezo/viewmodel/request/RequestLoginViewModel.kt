/*
 * Runs three login flows (password, one-tap token, SMS code) through the library's request helper.
 * Each call invokes the API inside a lambda and publishes loading, success or error to the one
 * shared userInfoResult, so an observer cannot tell which flow produced a given result.
 */
package com.welmetec.lordezo.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.welmetec.lordezo.data.bean.UserInfo
import com.welmetec.lordezo.network.apiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestLoginViewModel : BaseViewModel() {

    // 登陆信状态
    val userInfoResult = MutableLiveData<ResultState<UserInfo>>()

    /**
     * 用户登录
     */
    fun loginAndGetUserInfo(
        deviceId: String,
        username: String,
        password: String,
        clearOnline: Boolean,
        show: Boolean
    ) {
        // The show flag and text go to request as whether to display a loading message while the
        // call runs, and its wording.
        request(
            { apiService.login( username, password, clearOnline) },
            userInfoResult,
            show,
            "登录中..."
        )
    }

    /**
     * 一键登录
     */
    fun oneTapLogin(token: String, opToken: String, operator: String, show: Boolean) {
        request(
            { apiService.oneTapLogin(token, opToken, operator) },
            userInfoResult,
            show,
            "载入中..."
        )
    }

    /**
     * 用户登录
     */
    fun loginBySmsCode(mobile: String, code: String) {
        // The flag is fixed to true here, so unlike the other two flows the caller cannot suppress
        // the loading message.
        request(
            { apiService.loginByCode( mobile, code) },
            userInfoResult,
            true,
            "登录中..."
        )
    }
}
