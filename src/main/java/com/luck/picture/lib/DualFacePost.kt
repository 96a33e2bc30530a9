/*
 * Issues a synchronous OkHttp POST from a coroutine, configuring the request in a fixed order:
 * path, method, the caller's Job as group and the tag, then the optional block, then the global
 * interceptor; the request's converter then yields the String.
 */
package com.luck.picture.lib

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import java.util.concurrent.CancellationException
import com.drake.net.request.NetRequest
import unnamed.StringDecoder
import com.drake.net.request.converter
import com.drake.net.request.setKType

/**
 * Sends a POST request to [path] and converts the response body to a String.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun CoroutineScope.postString(
    path: String,
    tag: Any? = null,
    block: (NetRequest.() -> Unit)? = null
): String {
    // Throws CancellationException if the caller's Job is already cancelled, so no request is
    // sent.
    coroutineContext.ensureActive()
    val builder = NetRequest().apply {
        setPath(path)
        method = Method.POST
        setGroup(coroutineContext[Job])
        tag(tag)
    }
    if (block != null) block(builder)
    // Runs after the block, so the interceptor may override the caller's settings.
    NetConfig.requestInterceptor?.interceptor(builder)
    builder.okHttpRequest.setKType(typeOf<String>())
    val request = builder.buildRequest()
    val call = builder.okHttpClient.newCall(request)
    val response = call.execute()
    try {
        // A null conversion becomes a NullPointerException, which the last catch wraps as a
        // ConvertException.
        return response.request.converter().convert<String>(typeOf<String>().javaType, response)
            ?: throw NullPointerException(StringDecoder.decode(""))
    } catch (e: CancellationException) {
        // Cancellation and Net errors pass through unwrapped; any other failure becomes a
        // ConvertException carrying the response.
        throw e
    } catch (e: NetException) {
        throw e
    } catch (t: Throwable) {
        throw ConvertException(response, StringDecoder.decode(""), t)
    }
}
