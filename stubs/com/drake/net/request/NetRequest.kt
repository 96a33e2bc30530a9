// Stand-in for the unserved library com.drake.net (Net): one HTTP request as the Get/Post blocks
// configure it (query params, JSON or raw body, converter, tag, download target); execute() sends it
// with OkHttp and passes the response through the request's converter.
@file:OptIn(ExperimentalStdlibApi::class)

package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.File
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KType
import kotlin.reflect.javaType

class NetRequest(private var path: String = "", var method: Method = Method.GET, tag: Any? = null) {
    /** The OkHttp request being built; headers can be set on it directly. */
    val okHttpRequest = Request.Builder().tag(tag)
    var okHttpClient: OkHttpClient = NetConfig.okHttpClient
    var converter: NetConverter = NetConfig.converter
    var body: RequestBody? = null
    private val url: HttpUrl.Builder by lazy {
        (if (path.startsWith("http://") || path.startsWith("https://")) path else NetConfig.host + path)
            .toHttpUrl().newBuilder()
    }
    /** Group the request belongs to (Net cancels requests by group). */
    private var group: Any? = null
    private var downloadDir: File? = null
    private var downloadFileName: String? = null
    private var downloadPath: String? = null

    /** Path (relative to the host) or full URL; set before any query parameter. */
    fun setPath(path: String) {
        this.path = path
    }

    fun setGroup(group: Any?) {
        this.group = group
    }

    fun param(name: String, value: Any?) {
        url.addQueryParameter(name, value?.toString())
    }

    /** Sends [body] as JSON: a Map becomes a JSON object, anything else is sent as its toString(). */
    fun json(body: Any?) {
        val text = when (body) {
            null -> "{}"
            is Map<*, *> -> JSONObject(body).toString()
            else -> body.toString()
        }
        this.body = text.toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    fun tag(tag: Any?) {
        okHttpRequest.tag(tag)
    }

    /** Directory a File result is saved in. */
    fun setDownloadDir(dir: File) {
        downloadDir = dir
    }

    /** Name of the saved file in the download directory (default: the last URL path segment). */
    fun setDownloadFileName(name: String) {
        downloadFileName = name
    }

    /** Full path of the saved file; wins over the directory and file name. */
    fun setDownloadPath(path: String) {
        downloadPath = path
    }

    /** The OkHttp request as configured so far (with this request's converter as a tag). */
    fun buildRequest(): Request {
        val httpUrl = url.build()
        val target = downloadPath?.let(::File) ?: downloadDir?.let { dir ->
            File(dir, downloadFileName ?: httpUrl.pathSegments.last().ifEmpty { "download" })
        }
        return okHttpRequest.url(httpUrl)
            .method(method.name, body ?: if (method == Method.POST) ByteArray(0).toRequestBody() else null)
            .tag(File::class.java, target)
            .tag(NetConverter::class.java, converter)
            .build()
    }

    suspend fun <M> execute(type: KType): M {
        NetConfig.requestInterceptor?.interceptor(this)
        okHttpRequest.setKType(type)
        val request = buildRequest()
        val response = try {
            okHttpClient.newCall(request).await()
        } catch (e: IOException) {
            throw NetException(request, e.message, e)
        }
        try {
            val result = converter.convert<M>(type.javaType, response)
            if (result == null && !type.isMarkedNullable) throw ConvertException(response, "Converter returned null")
            @Suppress("UNCHECKED_CAST")
            return result as M
        } catch (e: CancellationException) {
            throw e
        } catch (e: NetException) {
            throw e
        } catch (e: Throwable) {
            throw ConvertException(response, "Conversion to $type failed", e)
        } finally {
            response.close()
        }
    }

    private suspend fun Call.await(): Response = suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation { cancel() }
        enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = cont.resumeWithException(e)
            override fun onResponse(call: Call, response: Response) = cont.resume(response)
        })
    }
}

/** Records the type the response is to be converted to. */
fun Request.Builder.setKType(type: KType): Request.Builder = tag(KType::class.java, type)

/** The converter the request was built with (the default one if none). */
fun Request.converter(): NetConverter = tag(NetConverter::class.java) ?: NetConfig.converter
