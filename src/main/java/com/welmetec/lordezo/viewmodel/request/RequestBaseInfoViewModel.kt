package com.welmetec.lordezo.viewmodel.request

import androidx.lifecycle.MutableLiveData

import com.welmetec.lordezo.data.bean.BaseInfoResponse
import com.welmetec.lordezo.data.bean.ChannelInfoResponse
import com.welmetec.lordezo.data.bean.VersionInfoResponse
import com.welmetec.lordezo.network.getApiService

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.livedata.UnPeekLiveData
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

/**
 * Each LiveData receives the ResultState of its own request, so observers read success or error
 * from the matching field.
 */
class RequestBaseInfoViewModel : BaseViewModel() {
    var baseData = MutableLiveData<ResultState<BaseInfoResponse>>()
    // An observer added later (a recreated screen) is not handed the last result, so the update
    // dialog shows only for a check the user asked for.
    var versionData = UnPeekLiveData<ResultState<VersionInfoResponse>>()
    var channelData = MutableLiveData<ResultState<ChannelInfoResponse>>()

    /**
     * The show flag is passed straight to request.
     */
    fun getBaseInfo(show: Boolean) {
        request({ getApiService().getBaseInfo() }, baseData, show)
    }

    fun getVersion(show: Boolean) {
        request({ getApiService().getVersion() }, versionData, show)
    }
}
