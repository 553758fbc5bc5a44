/*
 * Drives a coin purchase flow over the API: loading packages, pricing a package, creating an order
 * and checking whether it was paid. Each of the first three methods hands its API call and a
 * LiveData to the request helper, which posts a ResultState there. queryOrder reduces the outcome
 * to a SuccessState instead.
 */
package com.welmetec.lordezo.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.welmetec.lordezo.app.ext.userMessage
import com.welmetec.lordezo.data.bean.CalculateMoneyrResponse
import com.welmetec.lordezo.data.bean.CreateOrderResponse
import com.welmetec.lordezo.data.bean.PackageListResponse
import com.welmetec.lordezo.network.callback.SuccessState
import com.welmetec.lordezo.network.getApiService
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

class RequestChargeViewModel : BaseViewModel() {
    var packageData: MutableLiveData<ResultState<ArrayList<PackageListResponse>>> = MutableLiveData<ResultState<ArrayList<PackageListResponse>>>()

    //创建订单结果
    val orderResult = MutableLiveData<ResultState<CreateOrderResponse>>()

    val calculateResult = MutableLiveData<ResultState<CalculateMoneyrResponse>>()


    //返回查询订单结果
    val queryOrderResult = MutableLiveData<SuccessState>()

    /**
     * 获取详细信息
     */
    fun getPackageInfo(show: Boolean) {
        request({ getApiService().getCoinInfo() }, packageData, show)

    }

    /**
     * 创建订单
     */
    fun createOrder(amount: String, payType: String, qr: Boolean) {
        // Unlike the other calls, the loading indicator is forced on here with its own message,
        // whatever the caller wants.
        request({ getApiService().createCoinOrder(amount, payType, qr) }, orderResult, true, "创建订单...")
    }

    /**
     * 计算金额
     */
    fun calculateMoney(pid: String, num: Int, show: Boolean, hasRenew: Int) {
        request({ getApiService().calculateMoney(pid, num, hasRenew) }, calculateResult, show)
    }

    /**
     * 查询支付结果
     */
    fun queryOrder(orderno: String, show: Boolean) {
        // Only the outcome matters here: the response body is ignored and success becomes
        // SuccessState(true), while a failure carries its user-facing message.
        request({ getApiService().queryOrder(orderno) }, {
            queryOrderResult.value = SuccessState(true)
        }, {
            queryOrderResult.value = SuccessState(false, msg = it.userMessage())
        }, show, "查询支付结果...")
    }

}
