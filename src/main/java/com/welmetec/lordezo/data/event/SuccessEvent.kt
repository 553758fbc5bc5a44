package com.welmetec.lordezo.data.event

/**
 * 切换主页标签事件：success 为 true 时切到第 item 页
 */
class SuccessEvent(
    var success: Boolean = false,
    var item: Int = 0,
    var smoothScroller: Boolean = false
)
