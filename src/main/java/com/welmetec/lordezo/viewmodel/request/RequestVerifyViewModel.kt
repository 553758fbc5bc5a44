/*
 * Drives real-name verification: getCertifyId posts the server's verify data as a ResultState, and
 * queryCertifyStatus, given a certify id, reduces that query's outcome to a success flag with an
 * optional message.
 */
package com.welmetec.lordezo.viewmodel.request

import androidx.lifecycle.MutableLiveData

import com.welmetec.lordezo.app.ext.userMessage
import com.welmetec.lordezo.data.bean.VerifyInfoResponse
import com.welmetec.lordezo.network.apiService
import com.welmetec.lordezo.network.callback.SuccessState

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestVerifyViewModel : BaseViewModel() {

    var verifyData = MutableLiveData<ResultState<VerifyInfoResponse>>()

    var queryCertifyStatus = MutableLiveData<SuccessState>()
    fun getCertifyId(bizCode: String, realName: String, cardNum: String, isShowDialog: Boolean) {
        request({ apiService.getCertifyId(bizCode, realName, cardNum) }, verifyData, isShowDialog)
    }

    /**
     * 查询实名认证状态
     */
    fun queryCertifyStatus(certifyId: String, isShowDialog: Boolean) {
        // The callback form of request ignores the response body, so any completed call yields
        // isSuccess true and a failure yields false with the text from userMessage().
        request({ apiService.queryCertifyStatus(certifyId) },
            {
                queryCertifyStatus.value = SuccessState(isSuccess = true)
            }, {
                queryCertifyStatus.value = SuccessState(isSuccess = false, msg = it.userMessage())
            }, isShowDialog)
    }
}
