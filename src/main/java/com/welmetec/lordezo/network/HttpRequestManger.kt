/*
 * Registers a user through the shared apiService and hands the response back only when isSucces()
 * holds. A single HttpRequestManger is created once, under a lock, on first access to
 * httpRequestCoroutine.
 */
package com.welmetec.lordezo.network

import com.welmetec.lordezo.XApplication
import com.welmetec.lordezo.app.util.DeviceUtils
import com.welmetec.lordezo.data.bean.ApiResponse
import com.welmetec.lordezo.data.bean.UserInfo
import com.welmetec.lordezo.data.bean.VpnStatusResponse
import com.blankj.utilcode.util.LogUtils
import me.hgj.jetpackmvvm.network.AppException

val httpRequestCoroutine: HttpRequestManger by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    HttpRequestManger()
}


class HttpRequestManger {


    suspend fun register(mobile: String,password:String,code:String,tjCode:String):ApiResponse<UserInfo> {
        LogUtils.j("---------------开始注册")
        val data = apiService.register(mobile, password,code,tjCode)
        DeviceUtils.getDeviceId(XApplication.instance.applicationContext)
        return  if (data.isSucces()){
            LogUtils.j("----------注册成功-----开始登录")
              data
        }else{
            // A failed registration never returns. It throws AppException carrying the server's
            // code and msg, so callers must catch it rather than inspect the returned response.
            throw AppException(data.code, data.msg)
        }
    }

    // Always fails with error code -100
    suspend   fun getSessionAndDisconnect():ApiResponse<VpnStatusResponse> {

            throw AppException(-100, "")
    }
}
