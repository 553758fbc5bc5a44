/*
 * Rewrites each outgoing request with a bearer token, a sanitized User-Agent and Connection:
 * close, then forwards it.
 */
package com.welmetec.lordezo.network.interceptor

import android.os.Build
import com.welmetec.lordezo.app.util.CacheUtil
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 添加Authorization请求头
 */
class MyHeadInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        // 添加新的参数
        val builder = oldRequest.newBuilder()
        // addHeader appends, so any Authorization already on the request is kept next to this one,
        // while header replaces an existing User-Agent.
        val newRequest = builder
                .addHeader("Authorization", "Bearer " + CacheUtil.getToken())
                .header("User-Agent", userAgent)
                .addHeader("Connection", "close")//非持久连接。每次请求都要重新建立TCP连接，请求结束后立即中断连接
                .build()
        return chain.proceed(newRequest)
    }

    companion object {
        // 生成失败或结果为空时使用
        private val fallbackUserAgent = "lordezo/202611160 (Android)"

        // 只保留可打印的 ASCII 字符，其余替换为 '_'
        private val userAgent: String by lazy {
            // The value is computed once, on first access, and reused for every request. Each
            // UTF-16 char is checked on its own, so a character outside the BMP becomes two
            // underscores; for example, "Pixel é" becomes "Pixel _".
            runCatching {
                "lordezo/202611160 (Android ${Build.VERSION.RELEASE}; SDK ${Build.VERSION.SDK_INT}; ${Build.BRAND} ${Build.MODEL}) channel/${CacheUtil.getChannel()}"
                    .map { if (it.code in 0x20..0x7E) it else '_' }
                    .joinToString("")
            }.getOrNull()?.takeIf { it.isNotBlank() } ?: fallbackUserAgent
        }
    }
}
