package com.welmetec.lordezo.data.bean

/**
 * @Description 用户信息（登录、注册、购买后返回）
 */
data class UserInfo(
    var id: String = "",
    var token: String = "",
    var mobile: String = "",
    var endTime: String = "0",      // 会员到期时间，毫秒
    var isExpired: String = "0",    // "1" 已到期
    var certStatus: String = "0",   // "1" 已实名认证
    var online: String = "1",       // 可同时在线的设备数
    var coin: String = "0",         // 金币余额，单位分
    var linkpass: String = "",      // 线路密码
    var inviteUrl: String = "",     // 邀请链接
    var subordinate: String = "0",  // 被邀请人数
    var point: String = "0",        // 返利，单位分
    var code: String? = null        // 不为空时需先设置密码再注册
)
