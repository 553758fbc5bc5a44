package com.welmetec.lordezo.network

import com.welmetec.lordezo.FeatureFlags
import com.welmetec.lordezo.data.constant.Constant

//retrofit网络请求

val apiService: ApiService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
    // The base URL is chosen once, on first access; later changes to FeatureFlags.ENABLED have no
    // effect because the instance is cached.
    NetworkApi.INSTANCE.getApi(
            ApiService::class.java, if (FeatureFlags.ENABLED) {
        "http://api.service.example/app-api/"
    } else {
        Constant.SERVER_URL_RELEASE
    }
    )
}
