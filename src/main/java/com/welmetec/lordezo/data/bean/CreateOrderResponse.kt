package com.welmetec.lordezo.data.bean

/**
 * @Description 下单结果：支付宝订单串或二维码内容在 result，微信参数在 wxpay
 */
data class CreateOrderResponse(
    var orderId: String = "",
    var result: String = "",
    var wxpay: WxPayMode? = null
)
