package com.welmetec.lordezo.data.event

/**
 * 切换节点事件
 */
class SwitchNodeEvent
