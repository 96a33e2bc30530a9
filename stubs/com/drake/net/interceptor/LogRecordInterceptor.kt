// Stand-in for the unserved library com.drake.net (Net): an OkHttp interceptor that, when enabled,
// logs each request's method, URL, status and time to logcat.
package com.drake.net.interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class LogRecordInterceptor(private val enabled: Boolean) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!enabled) return chain.proceed(request)
        val start = System.currentTimeMillis()
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            Log.w("Net", "${request.method} ${request.url} failed", e)
            throw e
        }
        Log.d("Net", "${request.method} ${request.url} -> ${response.code} (${System.currentTimeMillis() - start} ms)")
        return response
    }
}
