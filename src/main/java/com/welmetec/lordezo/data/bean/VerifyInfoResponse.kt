package com.welmetec.lordezo.data.bean

/**
 * @Description 刷脸认证：认证id 与认证页地址
 */
data class VerifyInfoResponse(
    var certId: String = "",
    var img: String = ""
)
