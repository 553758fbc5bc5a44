/*
 * Loads one page of orders per call and posts the ResultState to orderList. Pages are not merged
 * here, so callers must combine them.
 */
package com.welmetec.lordezo.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.welmetec.lordezo.data.bean.OrderBaseResponse
import com.welmetec.lordezo.network.getApiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestOrderListViewModel: BaseViewModel() {

    /**
     * Declared var: reassigning it would leave existing observers on the old instance and they
     * would miss later results.
     */
    var orderList = MutableLiveData<ResultState<OrderBaseResponse>>()

    /**
     * @param pageNo 页码
     * @param show 是否需要加载loading
     */
    fun getOrderList(pageNo: Int, show: Boolean) {
        request({ getApiService().getOrderList(pageNo) },orderList,show)
    }
}
