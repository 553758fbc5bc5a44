/*
 * Asks the backend, through apiService, to send an SMS verification message or to supply a picture
 * code, and publishes the outcomes as LiveData. Both send paths post to the same sendSMSData, so
 * one observer handles either. Each call goes through the library's request helper, which runs the
 * block and routes the result to the success or error handler.
 */
package com.welmetec.lordezo.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.welmetec.lordezo.app.ext.userMessage
import com.welmetec.lordezo.data.bean.CodeResponse
import com.welmetec.lordezo.network.apiService
import com.welmetec.lordezo.network.callback.SuccessState
import com.welmetec.lordezo.vpn.util.Utils
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState
import java.security.MessageDigest

class RequestSendSmsViewModel : BaseViewModel() {

    /**
     * Shared by both send methods: success posts true, failure posts false with the error code and
     * its user message.
     */
    val sendSMSData = UnPeekLiveData<SuccessState>()

    val imgCode = MutableLiveData<ResultState<CodeResponse>>()

    /**
     * code must have at least one character, or substring(1) throws.
     */
    fun sendMessage(mobile: String, scene: String, code: String, uuid: String) {
        request(
            block = {
                // The code is sent as is and, without its first character, encrypted, along with a timestamp
                val encryptedCode = Utils.Encrypt(code.substring(1), "")!!
                val timestamp = System.currentTimeMillis().toString()
                apiService.sendSMS(mobile, scene, code, uuid, encryptedCode, timestamp)
            },
            success = {sendSMSData.value = SuccessState(true) },
            error = {sendSMSData.value=SuccessState(false,it.errCode,it.userMessage())}
        )
    }

    fun verifyAndSend(mobile: String,scene: String,validate: String) {
        // A null response is posted as 1, alongside a zero code and empty message.
        request(
            block = {
                apiService.verifyAndSend(mobile, validate, scene)
            },
            success = {sendSMSData.value = SuccessState(true,0,"",it?:1) },
            error = { sendSMSData.value=SuccessState(false,it.errCode,it.userMessage())}
        )
    }

    fun getCode() {
        // Unlike the send methods, the result goes straight into imgCode as a ResultState.
        request(
            {
                apiService.getCode()
            },
            imgCode,
            false,
            "获取中..."
        )
    }

    fun String.md5(): String {
        val md = MessageDigest.getInstance("MD5")
        val digest = md.digest(this.toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }
}
