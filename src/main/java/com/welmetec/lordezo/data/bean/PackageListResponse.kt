package com.welmetec.lordezo.data.bean

/**
 * @Description 套餐 / 金币充值项
 */
data class PackageListResponse(
    var id: String = "",
    var packageName: String = "",
    var coin: String = "0",         // 价格，单位分
    var duration: String = "0",     // 时长，秒
    var remask: String = "",        // 备注
    var isSelected: Boolean = false
)
