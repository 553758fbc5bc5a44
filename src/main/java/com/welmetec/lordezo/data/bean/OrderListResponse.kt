package com.welmetec.lordezo.data.bean

/**
 * @Description 订单
 */
data class OrderListResponse(
    var id: String = "",
    var body: String = "",          // 商品名
    var totalCoin: String = "0",    // 金额，单位分
    var nodeNum: String = "",       // 设备数
    var status: String = "0",       // "0" 未支付 "1" 已支付
    var createTime: String = "0"    // 毫秒
)
