/*
 * Starts WeChat and Alipay app payments and reports Alipay outcomes to one listener. A lazily
 * created shared instance holds a lazily created WeChat API handle and a main-looper handler. For
 * Alipay, payAlipay builds a PayTask on the caller's thread and runs the blocking payV2 call on a
 * new thread. That thread posts the result map to the handler, which parses it and calls onSuccess
 * only for status 9000 and onFail otherwise. WeChat payment only sends a request to the installed
 * app, and its result never reaches the listener.
 */
package com.welmetec.lordezo.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.alipay.sdk.app.PayTask
import com.welmetec.lordezo.XApplication
import com.welmetec.lordezo.data.bean.WxPayMode
import com.welmetec.lordezo.data.constant.Constant
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class PayManager {

    /**
     * 微信支付
     */
    private var wxApi: IWXAPI? = null

    companion object {
        private var iPayManager: PayManager? = null

        /**
         * Creates the instance on the first call and returns that same one afterward, so the
         * result is never null despite the nullable type.
         */
        fun getInstance(): PayManager? {
            if (iPayManager == null) {
                iPayManager = PayManager()
            }
            return iPayManager
        }

        /**
         * 异步调用
         *
         * @param alipay：   阿里支付
         * @param orderInfo：订单
         * @param alipayeManager： 实例
         */
        private fun runAlipay(alipay: PayTask, orderInfo: String?, alipayeManager: PayManager) {
            val aliPay = alipay
            // 调用支付接口，获取支付结果
            val result = aliPay.payV2(orderInfo, true)
            Log.i("msp", result.toString() + "")

            // Code 0 is the only one the handler acts on; the raw result map travels in obj.
            val msg = Message()
            msg.what = 0
            msg.obj = result
            // Posting moves the result back to the main thread, so listener callbacks run there
            // rather than on the worker thread.
            alipayeManager.handler.sendMessage(msg)
        }
    }

    /**
     * 支付宝异步调用 handler
     */
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    @Suppress("UNCHECKED_CAST")
                    val map = msg.obj as Map<String, String>
                    // 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                    val payResult = PayResult(map)
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.parseResult()
                    // Only the exact string 9000 counts as success; any other value, including
                    // null, goes to onFail.
                    val resultStatus = payResult.resultStatus()
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The listener is read when the message is handled, so it must be set by
                        // then; with none set, the outcome is dropped.
                        payListener?.onSuccess()
                    } else {
                        payListener?.onFail()
                    }
                }
            }
        }
    }

    //*********************************************************************** 微 信 支 付 *********************************************************************************

    /**
     * 调起微信app支付
     *
     * @param data： 后台回传的微信订单信息
     */
    fun payWechat(data: WxPayMode?) {
        // The API is created and registered with Constant.WECHAT_APPID only on first use, then
        // reused.
        if (null == wxApi) {
            wxApi = WXAPIFactory.createWXAPI(XApplication.instance().applicationContext, null)
            wxApi?.registerApp(Constant.WECHAT_APPID)
        }

        val req = PayReq()
        // The install check runs on every call; if the app is installed but data is null, nothing
        // is sent and no message appears.
        if (wxApi?.isWXAppInstalled == true) {
            if (data != null) {
                req.appId = data.appId
                req.partnerId = data.partnerId
                req.prepayId = data.prepayId
                req.nonceStr = data.nonceStr
                // PayReq carries the timestamp as text, so the numeric value is converted.
                req.timeStamp = data.timeStamp.toString()
                req.packageValue = data.packageValue
                req.sign = data.sign
                wxApi?.sendReq(req) // 调起微信支付
            }
        } else {
            Toast.makeText(
                XApplication.instance().applicationContext,
                "手机中没有安装微信客户端!",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    //*********************************************************************** 支 付 宝 支 付 *********************************************************************************

    /**
     * 调起支付宝app支付
     *
     * @param activity： 进入该页面的activity；
     * @param orderInfo：订单数据
     */
    fun payAlipay(activity: Activity?, orderInfo: String?) {
        // 构造PayTask 对象
        val alipay = PayTask(activity)
        //开启一个新的线程，并调用它的run方法
        Thread { PayManager.runAlipay(alipay, orderInfo, this@PayManager) }.start()
    }

    /**
     * 支付回调
     */
    private var payListener: PayListener? = null

    /**
     * Replaces any earlier listener; passing null stops Alipay notifications.
     */
    fun setPayListener(mIPayListener: PayListener?) {
        payListener = mIPayListener
    }

    interface PayListener {
        fun onSuccess()
        fun onFail()
    }

}
