/*
 * Handles the network calls behind purchasing and renewing. Each method passes an apiService call
 * to request, together with the LiveData that observers watch, so results arrive through
 * packageData, orderResult, orderResultCash, calculateResult or queryOrderResult rather than as
 * return values. createOrder chooses among three endpoints based on payType and hasRenew.
 * queryOrder builds its own SuccessState from success and failure.
 */
package com.welmetec.lordezo.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.welmetec.lordezo.app.ext.userMessage
import com.welmetec.lordezo.data.bean.CalculateMoneyrResponse
import com.welmetec.lordezo.data.bean.CreateOrderResponse
import com.welmetec.lordezo.data.bean.PackageListResponse
import com.welmetec.lordezo.data.bean.UserInfo
import com.welmetec.lordezo.network.apiService
import com.welmetec.lordezo.network.callback.SuccessState
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.request
import me.hgj.jetpackmvvm.state.ResultState

/**
 *   充值账号
 */
class RequestPurchaseViewModel : BaseViewModel() {

    var packageData = MutableLiveData<ResultState<ArrayList<PackageListResponse>>>()
    val orderResult = MutableLiveData<ResultState<UserInfo>>()
    val orderResultCash = MutableLiveData<ResultState<CreateOrderResponse>>()
    val calculateResult = MutableLiveData<ResultState<CalculateMoneyrResponse>>()
    val queryOrderResult = MutableLiveData<SuccessState>()


    /**
     * 充值价目表
     */
    fun getPackageInfo(isShowDialog: Boolean) {
        request(
            { apiService.getPackageInfo() },
            packageData,
            isShowDialog
        )   //调用简化的请求方法

    }

    /**
     * 充值/续费下单，num 为购买数量；金币支付走 coin 接口，其余走现金下单
     */
     fun createOrder(pid:String, payType: String, num: Int, hasRenew: Int, qr: Boolean) {
        // Only the exact, case-sensitive string "coin" takes the coin branch; every other payType
        // is sent to createOrderCash.
        if(payType == "coin"){
            // A hasRenew of 0 calls createOrderCoin and any other value calls recharge; both
            // results go to orderResult as a UserInfo.
            if(hasRenew == 0){
                request({ apiService.createOrderCoin(pid, num) }, orderResult, true,"创建订单...")
            }else{
                request({ apiService.recharge(pid, num) }, orderResult, true,"创建订单...")
            }
        }else{
            // Cash orders publish to orderResultCash instead, so coin and cash orders need
            // different observers; hasRenew is sent as its decimal string, so 1 becomes "1".
            request({ apiService.createOrderCash(pid, num,payType, qr,hasRenew.toString()) }, orderResultCash, true,"创建订单...")

        }

    }

    /**
     * 计算充值的价格
     */
     fun calculateMoney(pid:String,num:Int,isShowDialog:Boolean,hasRenew:Int) {
        request({ apiService.calculateMoney(pid,num,hasRenew) }, calculateResult,isShowDialog)
    }

    /**
     * 查询订单支付结果
     */
    fun queryOrder(orderno:String,isShowDialog:Boolean) {
        request({ apiService.queryOrder(orderno) },
            {
                // Success carries no data, only the flag, so observers learn whether the order
                // query succeeded but not its details.
                queryOrderResult.value=SuccessState(true)
            },{
                // Failure carries the error's userMessage so the screen can show why the payment
                // check failed.
                queryOrderResult.value=SuccessState(false,msg = it.userMessage())
            },isShowDialog,"查询支付结果...")
    }


}
