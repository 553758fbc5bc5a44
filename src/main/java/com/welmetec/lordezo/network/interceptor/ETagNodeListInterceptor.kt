/*
 * Adds ETag caching for the node-list request: the stored ETag goes out as If-None-Match, and a
 * 200 that carries an ETag saves both tag and body. A 304 becomes a 200 rebuilt from the saved
 * body. Other paths and status codes pass through unchanged.
 */
package com.welmetec.lordezo.network.interceptor

import com.welmetec.lordezo.app.util.CacheUtil
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody

class ETagNodeListInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val path = original.url.encodedPath
        if (!path.contains("user/node/v2/list")) {
            return chain.proceed(original)
        }

        // Attach If-None-Match if we have a cached ETag
        val etag = CacheUtil.getNodeListEtag()
        // An empty stored ETag means nothing is cached yet, so the request goes out
        // unconditionally.
        val request = if (etag.isNotEmpty()) {
            original.newBuilder()
                .header("If-None-Match", etag)
                .build()
        } else {
            original
        }

        var response = chain.proceed(request)

        when (response.code) {
            200 -> {
                // Save new ETag and body
                val newEtag = response.header("ETag")
                if (newEtag != null) {
                    // The tag and the body are saved together, and only when both exist, so a 200
                    // without an ETag leaves the previous cache in place.
                    val bodyBytes = response.body?.bytes()
                    if (bodyBytes != null) {
                        CacheUtil.setNodeListEtag(newEtag)
                        CacheUtil.setNodeListBody(String(bodyBytes, Charsets.UTF_8))
                        // Rebuild response since we consumed the body
                        response = response.newBuilder()
                            .body(ResponseBody.create(response.body?.contentType(), bodyBytes))
                            .build()
                    }
                }
            }
            304 -> {
                // Server says nothing changed; return cached body
                val cachedBody = CacheUtil.getNodeListBody()
                response.close()
                // Without a cached body the 304 cannot be answered locally, so the request is sent
                // again without If-None-Match to get a full body.
                if (cachedBody.isNotEmpty()) {
                    response = response.newBuilder()
                        .code(200)
                        .message("OK")
                        .body(ResponseBody.create("application/json".toMediaTypeOrNull(), cachedBody))
                        .build()
                } else {
                    // No cached body — retry without ETag
                    response = chain.proceed(original)
                }
            }
        }

        return response
    }
}
