/*
 * Converts form-encoded POST bodies into a JSON object body before forwarding, while GET and other
 * methods go through as they are.
 */
package com.welmetec.lordezo.network.interceptor

import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.util.HashMap

class SignEditInterceptor : Interceptor {
    val gson =Gson()
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest :Request

        when (request.method) {
            "POST"->
                newRequest = doPostParams(request)
            "GET"->
                newRequest = doGetParams(request)
            else-> newRequest = request
        }

        return chain.proceed(newRequest)
    }

    /**
     * 将POST请求中的FormBody中的参数转换为JSON请求体
     */
    private fun doPostParams(oldRequest: Request): Request {
        val request :Request

        // Only FormBody bodies are rewritten, so a POST with any other body type, or with no body,
        // is forwarded untouched.
        if(oldRequest.body is FormBody){
            val body = oldRequest.body as FormBody

            val paraMap = HashMap<String,String>()


            for(i in 0 until body.size){
                val key = body.name(i)
                val value = body.value(i)

                // A repeated field name keeps only its last value, and HashMap keeps no key order,
                // so a=1&a=2&b=3 becomes {"a":"2","b":"3"} in some order.
                paraMap[key] = value
            }

            val newFormBody = RequestBody.create("application/json".toMediaTypeOrNull(),gson.toJson(paraMap))
            // The URL and headers carry over, and only the body changes to the JSON one.
            request = oldRequest.newBuilder().post(newFormBody).build()
        }else{
            request = oldRequest
        }

        return request
    }

    private fun doGetParams(request: Request): Request {

        return request
    }

}
