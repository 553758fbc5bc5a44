package com.welmetec.lordezo.data.event

/**
 * 验证结果事件
 *
 */
class VerifiedEvent {
    /**
     * 校验是否成功
     */
    var success: Boolean = false

    /**
     * 验证类型
     */
    var type: String = ""
}
