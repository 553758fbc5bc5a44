package com.welmetec.lordezo.data.bean

/**
 * @Description 节点详情行；两个进度标记和延迟只用于界面
 */
data class ServersDetailResponse(
    var name: String = "",
    var ispName: String = "",
    var newAdd: String = "0",
    var isCollected: Boolean = false,
    var showFavoritesProgress: Boolean = false,
    var showPingProgress: Boolean = false,
    var delay: Int = 0
)
