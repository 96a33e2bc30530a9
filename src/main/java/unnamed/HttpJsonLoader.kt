/*
 * Sends an OkHttp request asynchronously and delivers the parsed JSON reply to a JsonCallback on
 * the main thread. Network failures re-enqueue the same request while retries remain, and a bad
 * HTTP status, an unparsable body or a callback exception each end in onFailure. LoaderOptions is
 * a chained builder that is read at construction, so it must be fully set up, including withName,
 * before the loader is created.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import androidx.core.text.util.EncodeUtils
import java.io.DataInputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class HttpJsonLoader(private val options: LoaderOptions) {
    /**
     * Reading timestamp here throws if withName was never called on the options, because that is
     * the only place the lateinit field is set.
     */
    private val url: String = StringDecoder.decode("") + options.timestamp
    private val client: OkHttpClient = OkHttpClient.Builder().build()
    /**
     * Copied once at construction and never reset, so the retry budget is shared by every execute
     * call on this instance.
     */
    private var retriesLeft = options.retryCount

    fun execute(request: Request?) {
        client.newCall(request!!).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // With retryCount 2, the request is sent up to three times before onFailure
                // receives a placeholder object.
                if (retriesLeft > 0) {
                    LogUtils.debug(url, StringDecoder.decode("") + retriesLeft)
                    retriesLeft--
                    execute(request)
                } else {
                    e.printStackTrace()
                    postFailure(null)
                }
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                LogUtils.debug(url, StringDecoder.decode("") + response.code + StringDecoder.decode("") + response.message + "}")
                // Failure is posted before the throw, so the callback is informed even though the
                // method then exits with an exception.
                if (!response.isSuccessful) {
                    postFailure(null)
                    throw IOException(StringDecoder.decode("") + response)
                }
                val stream = DataInputStream(response.body!!.byteStream())
                val buffer = ByteArray(4096)
                val sb = StringBuilder()
                // Reads 4096-byte chunks until read returns -1 at end of stream, appending each
                // chunk as UTF-8 text.
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    sb.append(String(buffer, 0, read, Charsets.UTF_8))
                }
                parseBody(sb.toString())
            }
        })
    }

    private fun parseBody(body: String) {
        try {
            LogUtils.debug(url, StringDecoder.decode("") + body + "  ")
            val decoded = if (options.isEncoded) EncodeUtils.aDe3(body) else body
            val json = JSONObject(decoded)
            // Success needs both the field to be present and its int value to equal successCode
            // exactly; any other JSON, including an error payload, goes to onFailure.
            if (json.has(StringDecoder.decode("")) && json.optInt(StringDecoder.decode("")) == options.successCode) {
                postSuccess(json)
            } else {
                postFailure(json)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            postFailure(null)
        }
    }

    private fun postSuccess(data: JSONObject) {
        // Both result paths post to the main looper, so callbacks may touch the UI while reading
        // and parsing stay on OkHttp's background thread.
        Handler(Looper.getMainLooper()).post { notifySuccess(data) }
    }

    private fun postFailure(error: JSONObject?) {
        Handler(Looper.getMainLooper()).post { notifyFailure(error) }
    }

    private fun notifySuccess(data: JSONObject?) {
        LogUtils.debug(url, StringDecoder.decode("") + (data?.toString() ?: StringDecoder.decode("")))
        LogUtils.debug(url, StringDecoder.decode(""))
        options.callback?.let { callback ->
            try {
                callback.onSuccess(data)
            } catch (e: Exception) {
                // An exception thrown by onSuccess becomes a failure notification, posted as a
                // later main-thread message.
                postFailure(JSONObject().put(StringDecoder.decode(""), StringDecoder.decode("")))
            }
        }
    }

    private fun notifyFailure(error: JSONObject?) {
        error.let {
            try {
                LogUtils.debug(url, StringDecoder.decode("") + (it?.toString() ?: StringDecoder.decode("")))
                LogUtils.debug(url, StringDecoder.decode(""))
                // A null error is replaced by a freshly built object, so onFailure always gets a
                // non-null argument.
                options.callback?.onFailure(it ?: JSONObject().put(StringDecoder.decode(""), StringDecoder.decode("")))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    interface JsonCallback {
        fun onSuccess(data: JSONObject?)
        fun onFailure(error: JSONObject?)
    }

    /**
     * Each with-setter returns the same instance so calls can be chained.
     */
    class LoaderOptions {
        lateinit var timestamp: String
            private set
        private var name: String? = null
        private var listener: JsonCallback? = null
        private var encoded = false
        var successCode = 0
            private set
        private var body: JSONObject? = null
        private var retries = 0

        val bodyJson: JSONObject? get() = body
        fun withBody(json: JSONObject?) = apply { this@LoaderOptions.body = json }

        val callback: JsonCallback? get() = listener
        fun withCallback(cb: JsonCallback) = apply { this@LoaderOptions.listener = cb }

        val rawName: String? get() = name
        val taskName: String get() = name ?: ""
        /**
         * Each call also records the current time in milliseconds, which the loader appends to its
         * url string.
         */
        fun withName(n: String?) = apply {
            this@LoaderOptions.name = n
            this@LoaderOptions.timestamp = System.currentTimeMillis().toString()
        }

        val isEncoded: Boolean get() = encoded
        fun withEncoded(e: Boolean) = apply { this@LoaderOptions.encoded = e }

        fun setEncoded(e: Boolean) { this.encoded = e }

        fun withSuccessCode(code: Int) = apply { this@LoaderOptions.successCode = code }

        val retryCount: Int get() = retries
        val maxRetries: Int get() = retries
        // Retries are capped at 10
        fun withRetries(r: Int) = apply { this@LoaderOptions.retries = minOf(r, 10) }
    }

    companion object {
        private const val BASE_RETRY_COUNT = 0
    }
}
