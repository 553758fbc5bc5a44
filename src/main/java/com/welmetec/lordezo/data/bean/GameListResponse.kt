package com.welmetec.lordezo.data.bean

/**
 * @Description 游戏
 */
data class GameListResponse(
    var gameName: String = ""
)
