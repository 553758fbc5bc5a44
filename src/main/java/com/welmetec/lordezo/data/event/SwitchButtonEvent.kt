package com.welmetec.lordezo.data.event

/**
 * 开关按钮事件，默认未打开
 */
class SwitchButtonEvent {

    /**
     * 是否打开
     */
    var isChecked: Boolean = false

    /**
     * 类型
     */
    var type: Int = 0
}
