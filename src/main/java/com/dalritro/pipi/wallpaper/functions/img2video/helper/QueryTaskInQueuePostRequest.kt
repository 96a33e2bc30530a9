/*
 * Sends a POST in the same order as the single-task query: cancellation check, defaults, caller
 * block, global interceptor, type record, blocking execute, conversion. The reply here is
 * converted into a List of I2VWorkItem.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.ensureActive
import com.drake.net.request.NetRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import unnamed.StringDecoder

@OptIn(ExperimentalStdlibApi::class)
suspend inline fun CoroutineScope.QueryTaskInQueuePostRequest(
    path: String,
    tag: Any? = null,
    noinline block: (NetRequest.() -> Unit)? = null
): List<I2VWorkItem> {
    // Ensure the coroutine is still active
    this.coroutineContext.ensureActive()
    // Create a new request with the specified method and configuration
    val netRequest = NetRequest()
        .apply {
            setPath(path)
            method = Method.POST
            setGroup(this@QueryTaskInQueuePostRequest.coroutineContext[CoroutineExceptionHandler])
            tag(tag)
            // Invoked after path, method, group and tag are set, so the body the block adds, such
            // as QueryTaskInQueueBlock's JSON, goes onto a fully set-up request.
            block?.invoke(this)
        }
        .also { builder -> NetConfig.requestInterceptor?.interceptor(builder) } // Apply the global request interceptor
        .apply { okHttpRequest.setKType(typeOf<List<I2VWorkItem>>()) } // Record the expected result type
    val request = netRequest.buildRequest()
    // Execute the request using OkHttp
    val response = netRequest.okHttpClient.newCall(request).execute()

    // Convert the response to the expected type
    try {
        // At run time the cast checks only that the value is a List. Its element types are taken
        // as the converter produced them.
        @Suppress("UNCHECKED_CAST")
        val converted =
            (response.request.converter().convert<Any>(typeOf<List<I2VWorkItem>>().javaType, response)
                ?: throw NullPointerException(StringDecoder.decode(""))) as List<I2VWorkItem>
        return converted
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // A null result, a failed cast or a parser error all end here as ConvertException, with
        // the response kept for the caller.
        throw ConvertException(response, StringDecoder.decode(""), e)
    }
}
