// Stand-in for the MVVM base library's (me.hgj.jetpackmvvm) response envelope: the app's ApiResponse extends it.
package me.hgj.jetpackmvvm.network

abstract class BaseResponse<T> {
    /** 请求是否成功（沿用库里的拼写） */
    abstract fun isSucces(): Boolean
    abstract fun getResponseData(): T
    abstract fun getResponseCode(): Int
    abstract fun getResponseMsg(): String
}
