/*
 * Does the same blocking POST flow for task results, converting the body into an I2VTaskResult.
 * The caller's config is applied before NetConfig's global interceptor, so the interceptor has the
 * final say. The KType is set before buildRequest so the converter can pick the target type.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.request.Method
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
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
 * into an [I2VTaskResult]. Conversion failures are wrapped in a [ConvertException].
 */
@OptIn(ExperimentalStdlibApi::class)
internal suspend inline fun CoroutineScope.postForI2VTaskResult(
    url: String,
    tag: Any? = null,
    noinline config: (NetRequest.() -> Unit)? = null,
): I2VTaskResult {
    // Checking first stops work in a cancelled scope before any network call.
    coroutineContext.ensureActive()
    val request = NetRequest()
    request.setPath(url)
    request.method = Method.POST
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    config?.invoke(request)
    // Running the interceptor after config lets global settings override per-call ones.
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setKType(typeOf<I2VTaskResult>())
    val okHttpRequest = request.buildRequest()
    // This is a synchronous call on the current thread and must not run on the main thread.
    val response = request.okHttpClient.newCall(okHttpRequest).execute()
    try {
        return response.request.converter()
            .convert<I2VTaskResult>(typeOf<I2VTaskResult>().javaType, response) as I2VTaskResult
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, StringDecoder.decode(""), e)
    }
}
