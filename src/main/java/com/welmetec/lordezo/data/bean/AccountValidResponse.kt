package com.welmetec.lordezo.data.bean

/**
 * @Description 账号验证结果（客户端不读其中字段）
 */
class AccountValidResponse
