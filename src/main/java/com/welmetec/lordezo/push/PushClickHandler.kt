/*
 * Reports each notification click to the backend through PushManager.reportClick and then lets the
 * inherited Umeng handler perform its default dispatch of the message.
 */
package com.welmetec.lordezo.push

import android.content.Context

import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage

/**
 * 推送点击处理：先上报点击（fire-and-forget），再沿用 UmengNotificationClickHandler 默认派发。
 * pid 取自 msg.extra。
 */
class PushClickHandler internal constructor() : UmengNotificationClickHandler() {
    override fun handleMessage(context: Context, msg: UMessage) {
        PushManager.reportClick(msg.extra)
        super.handleMessage(context, msg)
    }
}
