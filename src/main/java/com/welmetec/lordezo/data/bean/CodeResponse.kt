package com.welmetec.lordezo.data.bean

/**
 * @Description 图形验证码（客户端不读其中字段）
 */
class CodeResponse
