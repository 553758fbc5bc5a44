package com.welmetec.lordezo.data.bean

/**
 * @Description 节点的测速响应信息
 */
data class NodeScoreResponse(
    val nodeName: String = "",          // 节点名称
    val score: Int = -1,                 // 节点分数
    val ip: String = "",                 // 节点ip
    val port: String = "",               // 节点端口
    val isp: String = "",                // isp
)
