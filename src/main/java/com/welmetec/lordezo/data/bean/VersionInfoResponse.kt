package com.welmetec.lordezo.data.bean

/**
 * @Description 版本信息：ver 为版本号，force 为 "1" 时强制更新
 */
data class VersionInfoResponse(
    var ver: String = "",
    var force: String = "0",
    var info: String = "",
    var download_url: String = "",  // 以 "/" 结尾
    var server_url: String = ""     // 节点列表文件
)
