/*
 * Creates Retrofit API services that all share one OkHttp client. apiService picks its base URL on
 * first access and asks the shared NetworkApi instance to build the service. Every service from
 * getApi shares the same in-memory cookie jar, DNS provider, four interceptors and 10-second
 * timeouts. Cookies are keyed by host only and live just as long as the process.
 */
package com.welmetec.lordezo.network

import com.welmetec.lordezo.FeatureFlags
import com.welmetec.lordezo.data.constant.Constant
import com.welmetec.lordezo.network.interceptor.ETagNodeListInterceptor
import com.welmetec.lordezo.network.interceptor.LogoutInterceptor
import com.welmetec.lordezo.network.interceptor.MyHeadInterceptor
import com.welmetec.lordezo.network.interceptor.SignEditInterceptor
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

//retrofit网络请求

val apiService: ApiService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    // The base URL is chosen once, on first access; later changes to FeatureFlags.ENABLED have no
    // effect because the instance is cached.
    // The system property lordezo.api.base, when set, is used instead (the back-end stand-in).
    NetworkApi.INSTANCE.getApi(
            ApiService::class.java, System.getProperty("lordezo.api.base") ?: if (FeatureFlags.ENABLED) {
        "http://api.service.example/app-api/"
    } else {
        Constant.SERVER_URL_RELEASE
    }
    )
}

/** 同 apiService（JVM 上与其 getter 同名，故另取 JVM 名） */
@JvmName("apiServiceInstance")
fun getApiService(): ApiService = apiService

class NetworkApi {

    companion object {
        val INSTANCE: NetworkApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { NetworkApi() }
    }

    /** 接口返回的 cookie，退出登录时清空 */
    val cookieJar = MemoryCookieJar()

    /**
     * The client is built on the first getApi call. OkHttp runs interceptors on the request in the
     * order added and on the response in reverse, so reordering them changes what each one sees.
     */
    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .cookieJar(cookieJar)
            .dns(HttpDnsProvider)
            .addInterceptor(MyHeadInterceptor())
            .addInterceptor(SignEditInterceptor())
            .addInterceptor(ETagNodeListInterceptor())
            .addInterceptor(LogoutInterceptor())
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Each call builds a new Retrofit object, but they all reuse okHttpClient, so services with
     * different base URLs still share cookies and connections.
     */
    fun <T> getApi(serviceClass: Class<T>, baseUrl: String): T = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(serviceClass)

    class MemoryCookieJar : CookieJar {
        private val cookies = ConcurrentHashMap<String, List<Cookie>>()

        // Replaces the host's whole list, so cookies from an earlier response on the same host are
        // dropped when a later one sets any.
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            this.cookies[url.host] = cookies
        }

        // Expired cookies are filtered out when read but stay stored until replaced or cleared. An
        // unknown host yields an empty list.
        override fun loadForRequest(url: HttpUrl): List<Cookie> =
            cookies[url.host].orEmpty().filter { it.expiresAt > System.currentTimeMillis() }

        fun clear() = cookies.clear()
    }
}
