package com.welmetec.lordezo.data.bean

/**
 * @Description 删除节点结果（客户端不读其中字段）
 */
class GameResponse
