package com.welmetec.lordezo.data.bean

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * @Description 公告消息
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class NoticeResponse(
    var id: String = "",            // 消息id
    var title: String = "",         // 消息标题
    var createtime: String = "",    // 消息时间
    var content: String = "",       // 公告内容
    var status: String = ""         // 消息状态
) : Parcelable
