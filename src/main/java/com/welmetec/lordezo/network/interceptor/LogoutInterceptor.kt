/*
 * Checks every response for an exit header equal to "1" and posts a logout event through EventBus,
 * then returns the response unchanged.
 */
package com.welmetec.lordezo.network.interceptor

import com.welmetec.lordezo.data.bean.LogoutEvent
import okhttp3.Interceptor
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

/**
 * 服务器在返回的header中添加`exit=1`时，
 * app需要退出登录
 */
class LogoutInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if ("1" == response.header("exit")) {
            EventBus.getDefault().post(LogoutEvent(true, 1))
        }
        return response
    }
}
