/*
 * Wraps the online-device API calls in a view model. Each method starts a request through the
 * framework's request extension and posts the ResultState to one LiveData that the UI observes.
 * getOnlineDevices and preGetDeviceList both write to onlineDeviceList, so an observer cannot tell
 * which call produced a value. Only getOnlineDevices, by default, and kickDevice show a loading
 * dialog.
 */
package com.welmetec.lordezo.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.welmetec.lordezo.data.bean.OnlineDeviceResponse
import com.welmetec.lordezo.network.getApiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

/**
 * 在线设备：列表/踢下线/自动踢下线开关。
 */
class RequestOnlineNumViewModel : BaseViewModel() {

    val onlineDeviceList = MutableLiveData<ResultState<ArrayList<OnlineDeviceResponse>>>()
    val kickResult = MutableLiveData<ResultState<Boolean>>()
    /**
     * Reading the setting and saving it post to separate LiveData, so a save outcome is never
     * mistaken for the current setting.
     */
    val autoKickResult = MutableLiveData<ResultState<Boolean>>()
    val saveAutoKickResult = MutableLiveData<ResultState<Boolean>>()

    fun getOnlineDevices(showDialog: Boolean = true) {
        request({ getApiService().getOnlineDevices() }, onlineDeviceList, showDialog)
    }

    fun kickDevice(deviceCode: String) {
        request({ getApiService().kickDevice(deviceCode) }, kickResult, true)
    }

    /**
     * token 由调用方传入，结果写入 onlineDeviceList，不显示 loading。
     */
    fun preGetDeviceList(preToken: String) {
        request({ getApiService().preGetDeviceList(preToken) }, onlineDeviceList, false)
    }

    fun fetchAutoKick() {
        request({ getApiService().getAutoKick() }, autoKickResult, false)
    }

    fun saveAutoKick(enabled: Boolean) {
        request({ getApiService().setAutoKick(enabled) }, saveAutoKickResult, false)
    }
}
