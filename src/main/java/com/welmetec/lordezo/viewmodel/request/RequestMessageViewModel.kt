/*
 * Fetches the notice list through the request helper and posts its loading, success or error state
 * to messageList for observers.
 */
package com.welmetec.lordezo.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.welmetec.lordezo.data.bean.NoticeResponse
import com.welmetec.lordezo.network.getApiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestMessageViewModel:BaseViewModel() {
    var messageList: MutableLiveData<ResultState<ArrayList<NoticeResponse>>> = MutableLiveData()

    fun getNoticeList(showDialog: Boolean = true) {
        // No message argument is passed, so request's own default loading wording applies;
        // showDialog defaults to true.
        request({ getApiService().getNoticeList() }, messageList, showDialog)
    }
}
