package com.welmetec.lordezo.data.bean

/**
 * @Description 渠道信息（客户端不读其中字段）
 */
class ChannelInfoResponse
