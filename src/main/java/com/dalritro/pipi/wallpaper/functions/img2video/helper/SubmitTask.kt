/*
 * Builds a POST request inside an async block on Dispatchers.IO, converts the response to the
 * reified type S and wraps the Deferred in NetDeferred. The optional setBody lambda fills the
 * request before NetConfig's interceptor runs, so the interceptor sees the final body.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.internal.NetDeferred
import com.drake.net.request.Method
import java.util.concurrent.CancellationException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.drake.net.request.NetRequest
import unnamed.StringDecoder
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import com.drake.net.request.converter
import com.drake.net.request.setKType

// Runs a POST request on the IO dispatcher and converts the response to [S].
@OptIn(ExperimentalStdlibApi::class)
suspend inline fun <reified S : Any> CoroutineScope.postSubmitTask(
    url: String,
    tag: Any? = null,
    noinline setBody: (NetRequest.() -> Unit)? = null
): Deferred<S> = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
    // The SupervisorJob in the context replaces the caller's job as parent, so cancelling the
    // caller's scope does not cancel this request; this check only stops work if the block itself
    // is already cancelled.
    coroutineContext.ensureActive()
    val request = NetRequest()
    request.setPath(url)
    request.method = Method.POST
    request.setGroup(coroutineContext[CoroutineExceptionHandler])
    request.tag(tag)
    setBody?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    // Stores the full KType of S on the OkHttp request, including generic arguments that a Java
    // Class would lose.
    request.okHttpRequest.setKType(typeOf<S>())
    // execute() blocks the calling thread until the response arrives, which is why the block runs
    // on Dispatchers.IO.
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    // Cancellation and NetException errors pass through unchanged. Any other converter failure is
    // wrapped in a ConvertException that keeps the response.
    try {
        response.request.converter().convert<S>(typeOf<S>().javaType, response) as S
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, StringDecoder.decode(""), e)
    }
})
