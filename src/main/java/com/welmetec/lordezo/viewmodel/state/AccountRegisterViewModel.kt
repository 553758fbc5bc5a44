/*
 * Sends a registration-and-login call through apiService and exposes its progress and outcome as
 * ResultState values of UserInfo in userInfoResult, which the screen observes.
 */
package com.welmetec.lordezo.viewmodel.state

import androidx.lifecycle.MutableLiveData
import com.welmetec.lordezo.data.bean.UserInfo
import com.welmetec.lordezo.network.apiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

/**
 * description : 注册并登录
 */
class AccountRegisterViewModel : BaseViewModel() {
    /**
     * Receives each state that request posts for the register call: loading first, then success
     * holding the UserInfo or an error.
     */
    val userInfoResult: MutableLiveData<ResultState<UserInfo>> = MutableLiveData()

    /**
     * 注册并登录
     * @param mobile String
     * @param password String
     * @param code String
     * @param tjCode String
     * @param oneTapRegister Boolean
     */
    fun registerAndLogin(
        mobile: String,
        password: String,
        code: String,
        tjCode: String,
        oneTapRegister: Boolean = false,
    ) {
        // Passing true with the text asks the library's request helper to show a loading dialog
        // with that message while the call runs.
        request(
            { apiService.register(mobile, password, code, tjCode, oneTapRegister) },
            userInfoResult,
            true,
            "注册中...",
        )
    }
}
