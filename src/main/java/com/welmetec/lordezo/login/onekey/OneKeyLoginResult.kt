/*
 * Immutable holder for three login strings, set once at construction and read back through plain
 * accessor methods.
 */
package com.welmetec.lordezo.login.onekey

/** 一键登录取得的凭据：token、运营商侧 token（phone）与运营商名，交给 oneTapLogin 接口 */
class OneKeyLoginResult(
    private val token: String,
    private val phone: String,
    private val operatorName: String
) {
    fun token(): String = token

    fun phone(): String = phone

    fun operatorName(): String = operatorName
}
