/*
 * Mutable outcome holder that defaults to failure, code 0, empty msg and userType -1.
 */
package com.welmetec.lordezo.network.callback

 data class SuccessState(
    var isSuccess: Boolean = false,
    var code: Int = 0,
    var msg: String = "",
    var userType: Int = -1
)
