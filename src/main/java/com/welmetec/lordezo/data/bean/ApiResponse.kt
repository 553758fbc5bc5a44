package com.welmetec.lordezo.data.bean

import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * 服务器返回数据的外壳：{"code":0,"msg":"","data":...}，code 为 0 表示成功，其余为错误码
 */
data class ApiResponse<T>(val code: Int, val msg: String, val data: T) : BaseResponse<T>() {

    override fun isSucces() = code == 0

    override fun getResponseCode() = code

    override fun getResponseData() = data

    override fun getResponseMsg() = msg
}
