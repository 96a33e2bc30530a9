/*
 * Sends a blocking POST request and converts the body into an I2VListItem. A new NetRequest is set
 * up, the caller's config is applied and then the global interceptor runs. The target type is
 * attached before the request is built, so the converter knows what to produce. Cancellation and
 * Net errors pass through unchanged, and any other conversion error is wrapped.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import com.drake.net.request.NetRequest
import com.drake.net.request.converter
import com.drake.net.request.setKType
import unnamed.StringDecoder

/**
 * Builds a POST request, executes it on the current thread and converts the response
 * into an [I2VListItem]. Conversion failures are wrapped in a [ConvertException].
 */
@OptIn(ExperimentalStdlibApi::class)
internal suspend inline fun CoroutineScope.postForI2VListItem(
    url: String,
    tag: Any? = null,
    noinline config: (NetRequest.() -> Unit)? = null,
): I2VListItem {
    // A scope that is already cancelled throws here, before any request is built.
    coroutineContext.ensureActive()
    val request = NetRequest()
    request.setPath(url)
    request.method = Method.POST
    // Uses the scope's exception handler as the request group; this is null when the context has
    // none.
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    config?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<I2VListItem>())
    val okHttpRequest = request.buildRequest()
    // execute blocks the calling thread, so callers run this on an IO dispatcher.
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    try {
        return response.request.converter()
            .convert<I2VListItem>(typeOf<I2VListItem>().javaType, response) as I2VListItem
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        // Wrapping keeps the response attached to the error for callers that catch
        // ConvertException.
        throw ConvertException(response, StringDecoder.decode(""), e)
    }
}
