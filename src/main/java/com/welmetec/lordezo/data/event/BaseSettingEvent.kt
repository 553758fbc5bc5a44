/*
 * Mutable settings holder with defaults: a mode string, reconnect and line-lock flags, a
 * destination string and several feature toggles. It has no constructor arguments, so callers set
 * fields after creating it.
 */
package com.welmetec.lordezo.data.event

/**
 * 基础设置事件
 */
class BaseSettingEvent {
    /**
     * vpn模式
     */
    var vpnMode: String = "自动"

    /**
     * 是否断线重连
     */
    var autoReconnecting: Boolean = true

    /**
     * 是否锁定线路
     */
    var networkLocked: Boolean = false

    /**
     * 目标值
     */
    var destination: String = ""

    /**
     * 是否优先回国
     */
    var backToCN: Boolean = false

    /**
     * 是否打开指定应用
     */
    var isOpenSpecifyApp: Boolean = false

    /**
     * 是否隐藏角标
     */
    var hideBadge: Boolean = false

    /**
     * 是否允许弹窗
     */
    var isAllowDialog: Boolean = false

    var btnStatusChanged: Boolean = false

}
