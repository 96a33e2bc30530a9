// Stand-in for the unserved library com.drake.net (Net): the global settings every request reads
// (application, host, OkHttp client, default converter, request interceptor).
package com.drake.net

import android.app.Application
import android.content.Context
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient

object NetConfig {
    lateinit var app: Application
    /** Base URL that relative request paths are appended to. */
    var host: String = ""
    var okHttpClient: OkHttpClient = OkHttpClient()
    /** Converter a request uses unless its block sets another. */
    var converter: NetConverter = NetConverter
    /** Called with each request before it is built. */
    var requestInterceptor: RequestInterceptor? = null
    /** Debug mode (set by the app in debug builds). */
    var debug: Boolean = false

    fun initialize(host: String = "", context: Context? = null, config: OkHttpClient.Builder.() -> Unit = {}) {
        this.host = host
        if (context != null) app = context.applicationContext as Application
        okHttpClient = OkHttpClient.Builder().apply(config).build()
    }
}
