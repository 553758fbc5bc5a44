/*
 * Sends a username, new password and code to apiService.modifyPassword and publishes the outcome
 * as a SuccessState in modifyPwdData for observers.
 */
package com.welmetec.lordezo.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.welmetec.lordezo.app.ext.userMessage
import com.welmetec.lordezo.network.apiService
import com.welmetec.lordezo.network.callback.SuccessState
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request

class RequestPasswordViewModel : BaseViewModel() {

    val modifyPwdData = MutableLiveData<SuccessState>()

    fun modifyPwd(username: String, password: String, code: String) {
        request({ apiService.modifyPassword(username, password, code) }
        , {
            modifyPwdData.value = SuccessState(true)
        }, {
            // On failure the state is false and carries the error's userMessage text, so observers
            // can show why the change failed.
            modifyPwdData.value = SuccessState(false, msg = it.userMessage())
        })
    }
}
