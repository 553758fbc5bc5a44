/*
 * Immutable message pairing an Action with an optional node name and IP address, both null by
 * default.
 */
package com.welmetec.lordezo.data.event

/**
 * 悬浮窗事件
 * 用于控制悬浮窗的显示和更新
 */
data class FloatWindowEvent(
    val action: Action,
    val nodeName: String? = null,
    val ipAddress: String? = null
) {
    enum class Action {
        /** 显示悬浮窗 */
        SHOW,
        /** 隐藏悬浮窗 */
        HIDE,
        /** 更新悬浮窗信息 */
        UPDATE
    }
}
