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
import unnamed.ContextKey
import kotlinx.coroutines.CoroutineScope
import unnamed.Dispatchers
import com.drake.net.request.NetRequest
import unnamed.StringDecoder
import unnamed.SupervisorJob
import unnamed.async
import unnamed.ensureActive
import unnamed.responseConverter
import unnamed.setResponseType

// Runs a POST request on the IO dispatcher and converts the response to [S].
suspend inline fun <reified S : Any> CoroutineScope.postSubmitTask(
    url: String,
    tag: Any? = null,
    noinline setBody: (NetRequest.() -> Unit)? = null
): Deferred<S> = NetDeferred(async(Dispatchers.IO + SupervisorJob()) {
    coroutineContext.ensureActive()
    val request = NetRequest()
    request.setPath(url)
    request.method = Method.POST
    request.setExceptionHandler(coroutineContext[ContextKey])
    request.setTag(tag)
    setBody?.invoke(request)
    NetConfig.requestInterceptor?.interceptor(request)
    request.okHttpRequest.setResponseType(typeOf<S>())
    val response = request.okHttpClient.newCall(request.buildRequest()).execute()
    try {
        response.request.responseConverter().convert<S>(typeOf<S>().javaType, response) as S
    } catch (e: CancellationException) {
        throw e
    } catch (e: NetException) {
        throw e
    } catch (e: Throwable) {
        throw ConvertException(response, StringDecoder.decode(""), e)
    }
})
