package com.welmetec.lordezo.data.bean

/**
 * @Description 推广信息（客户端不读其中字段）
 */
class RecommendResponse
