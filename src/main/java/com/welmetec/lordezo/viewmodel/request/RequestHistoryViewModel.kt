/*
 * Publishes the VPN cache's previously connected servers through historyListData, giving each a
 * masked IP in addressIgnore and sorting the list before posting it.
 */
package com.welmetec.lordezo.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.welmetec.lordezo.data.bean.IpLinesDetailResponse
import com.welmetec.lordezo.vpn.util.CacheVpnLibUtils
import com.blankj.utilcode.util.LogUtils
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class RequestHistoryViewModel : BaseViewModel() {
    var historyListData: MutableLiveData<ArrayList<IpLinesDetailResponse>> = MutableLiveData<ArrayList<IpLinesDetailResponse>>()


    /**
     * 获取历史记录
     */
    fun getHistoryServers() {
        val serverList: ArrayList<IpLinesDetailResponse> = CacheVpnLibUtils.getConnectedServersList()
        //将ip地址脱敏
        LogUtils.j("-------历史记录" + serverList)
        for (server in serverList) {
            val ip = server.ip
            val parts = ip.split(".").toTypedArray()
            var maskedIp = ""
            for (i in parts.indices) {
                when (i) {
                    0 -> maskedIp += parts[i]
                    1 -> maskedIp += ".***"
                    else -> maskedIp += ".${parts[i]}"
                }
            }
            server.addressIgnore = maskedIp
        }
        //要按照时间进行排序
        serverList.sortBy { it.connectTime.toLong() }//升序
        LogUtils.j("-------排序后" + serverList)
        // The list is in ascending connectTime order, so the oldest connection comes first.
        // Assigning value rather than postValue means this must be called on the main thread.
        historyListData.value = serverList
    }
}
