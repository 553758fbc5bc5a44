package com.welmetec.lordezo.data.bean

/**
 * @Description 引导页图片与文字
 */
data class BannerResponse(
    var title: String = "",
    var desc: String = "",
    var drawablePath: Int = 0
)
