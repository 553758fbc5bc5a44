package com.welmetec.lordezo.data.bean

/**
 * @Description 订单分页：本页列表与总条数
 */
data class OrderBaseResponse(
    var list: ArrayList<OrderListResponse> = ArrayList(),
    var total: Long = 0L
)
