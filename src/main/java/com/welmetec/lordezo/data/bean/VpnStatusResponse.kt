package com.welmetec.lordezo.data.bean

/**
 * @Description 连接状态（客户端不读其中字段）
 */
class VpnStatusResponse
