package com.welmetec.lordezo.data.event

/**
 * vpn连接状态发生变化
 */
class VpnConnectStatusEvent {
    /**
     * true：连接
     * false：断开
     */
    var vpnStart: Boolean = false

    /**
     * 连接状态
     */
    var status: String = ""
}
