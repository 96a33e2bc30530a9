/*
 * Sets up the global Net client once, before any request is made. It uses the host's base URL, a
 * 10 second connect timeout and 30 second read and write timeouts.
 */
package com.brimelor.wallpaper.networkv2

import android.content.Context
import com.drake.net.NetConfig
import com.drake.net.interceptor.LogRecordInterceptor
import unnamed.AppInfo
import unnamed.CommonRequestInterceptor
import unnamed.HostConfig
import unnamed.addConverter
import unnamed.addXIgnoreInterceptor
import unnamed.setDebug
import java.util.concurrent.TimeUnit

object NetConfigHelper {

    fun init(context: Context) {
        NetConfig.initialize(HostConfig.baseUrl(), context) {
            connectTimeout(10, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            setDebug(AppInfo.isDebug())
            // Response bodies are parsed by SerializationConverter. Every request passes through
            // the common interceptor, and the log interceptor records traffic only in debug
            // builds.
            addConverter(SerializationConverter())
            addXIgnoreInterceptor(CommonRequestInterceptor())
            addInterceptor(
                LogRecordInterceptor(AppInfo.isDebug())
            )
        }
    }

}
