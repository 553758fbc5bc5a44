/*
 * Describes a node by name, ip, port and content, with score defaulting to -1.
 */
package com.welmetec.lordezo.data.bean

data class NodeInfo(
    var nodeName: String,
    var ip: String,
    var port: String,
    var content: String,
    var score: Int = -1
)
