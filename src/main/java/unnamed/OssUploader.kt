package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.brimelor.base.oss.OssParameters
import java.io.File
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

/**
 * Uploads a local file (OssParameters.path) with an HTTP PUT to the storage address plus the
 * file's key (OssParameters.ossFilePath) and reports the uploaded file's address, on the main thread.
 */
object OssUploader {

    /** Where uploads go: the storage address and the key prefixes. */
    object OssPathConfig {
        val endpoint: String get() = HostConfig.resolve(StringDecoder.decode(""))
        val devicePath = StringDecoder.decode("")
        val rootPath = StringDecoder.decode("")
    }

    private val client by lazy { OkHttpClient() }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun upload(context: Context, ossParameters: OssParameters, resultCallback: UploadResultCallback) {
        val file = ossParameters.path?.let(::File)
        if (file == null || !file.isFile) {
            mainHandler.post { resultCallback.onFailure() }
            return
        }
        val url = OssPathConfig.endpoint.trimEnd('/') + "/" + ossParameters.ossFilePath.trimStart('/')
        val type = (ossParameters.mimeType ?: ossParameters.contentType).toMediaTypeOrNull()
        val request = try {
            Request.Builder().url(url).put(file.asRequestBody(type)).build()
        } catch (e: IllegalArgumentException) {
            mainHandler.post { resultCallback.onFailure() }
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { resultCallback.onFailure() }
            }

            override fun onResponse(call: Call, response: Response) {
                val ok = response.use { it.isSuccessful }
                mainHandler.post { if (ok) resultCallback.onSuccess(url) else resultCallback.onFailure() }
            }
        })
    }

    /** Uploads and returns the uploaded file's address, or "" when the upload fails. */
    suspend fun uploadAwait(context: Context, ossParameters: OssParameters): String = suspendCoroutine { cont ->
        upload(context, ossParameters, object : UploadResultCallback {
            override fun onSuccess(url: String) = cont.resume(url)
            override fun onFailure() = cont.resume("")
        })
    }
}
