/*
 * Maps the server envelope onto the library's BaseResponse, so the network layer can read success,
 * code, message and data through these overrides.
 */
package com.welmetec.lordezo.data.bean

import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * 服务器返回数据的外壳：{"code":0,"msg":"","data":...}，code 为 0 表示成功，其余为错误码；data 可为 null
 */
data class ApiResponse<T>(val code: Int, val msg: String, val data: T?) : BaseResponse<T>() {

    override fun isSucces() = code == 0

    override fun getResponseCode() = code

    @Suppress("UNCHECKED_CAST")
    override fun getResponseData() = data as T

    override fun getResponseMsg() = msg
}
