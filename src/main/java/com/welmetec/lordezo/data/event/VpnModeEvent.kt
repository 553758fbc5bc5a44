/*
 * Mutable mode name and success flag; the mode defaults as BaseSettingEvent.vpnMode does.
 */
package com.welmetec.lordezo.data.event

/**
 * 选择vpn模式事件
 */
class VpnModeEvent {
    var type: String = "自动"
    var isSuccess: Boolean = false
}
