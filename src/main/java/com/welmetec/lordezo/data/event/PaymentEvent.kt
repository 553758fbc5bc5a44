package com.welmetec.lordezo.data.event

/**
 * 微信支付结果事件
 */
class PaymentEvent(var success: Boolean = false)
