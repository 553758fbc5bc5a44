// Stand-in for the MVVM base library's (me.hgj.jetpackmvvm) request failure: a code and a message for the user.
package me.hgj.jetpackmvvm.network

class AppException(errCode: Int, error: String?, errorLog: String? = "", val throwable: Throwable? = null) : Exception(error) {
    var errCode: Int = errCode
    var errorMsg: String = error ?: "请求失败，请稍后再试"
    var errorLog: String = errorLog ?: errorMsg

    constructor(error: Error, e: Throwable?) : this(error.key, error.msg, e?.message, e)
}
