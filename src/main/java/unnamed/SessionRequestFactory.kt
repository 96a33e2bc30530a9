/*
 * Builds OkHttp GET and POST requests whose headers are read from HttpHeaderManager on every call,
 * logging under a tag that ends in sessionId. POST bodies wrap the caller's JSON in an outer
 * object under one key; when isSession is true, that text goes through EncodeUtils.aEn3 and a
 * trailing trim, and the same flag selects the media type.
 */
package unnamed

import androidx.core.text.util.EncodeUtils
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

class SessionRequestFactory(private val sessionId: String) {

    private val logTag = StringDecoder.decode("") + sessionId

    private fun buildHeaders(): Headers {
        val builder = Headers.Builder()
        val headers = HttpHeaderManager.getHeaders()
        LogUtils.debug(logTag, StringDecoder.decode("") + headers)
        if (headers != null) {
            // Returns an empty Headers when getHeaders gives null; otherwise the whole object's
            // text becomes one header value, and addUnsafeNonAscii lets through non-ASCII
            // characters that add would reject.
            builder.addUnsafeNonAscii(StringDecoder.decode(""), headers.toString())
        }
        return builder.build()
    }

    private fun encodeJson(isSession: Boolean, json: JSONObject): String {
        val wrapper = JSONObject()
        // Starts as the raw input so any exception returns the unwrapped json text; if aEn3 throws
        // after put succeeds, the result is still json, not wrapper.
        var encoded = json

        try {
            wrapper.put(StringDecoder.decode(""), json)
            if (isSession) {
                val encrypted = EncodeUtils.aEn3(wrapper.toString())
                return when {
                    // The first suffix is tested first, so a 10-character match loses two
                    // characters to become 8; otherwise a match on the second suffix loses one.
                    encrypted.endsWith(StringDecoder.decode("")) -> encrypted.substring(0, encrypted.length - 2)
                    encrypted.endsWith(StringDecoder.decode("")) -> encrypted.substring(0, encrypted.length - 1)
                    else -> encrypted
                }
            } else {
                encoded = wrapper
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return encoded.toString()
    }

    private fun buildRequestBody(json: JSONObject, isSession: Boolean): RequestBody {
        LogUtils.debug(logTag, StringDecoder.decode("") + json)
        val body = encodeJson(isSession, json)
        // toMediaTypeOrNull gives null for an unparsable string, and the body is then created
        // without a content type.
        val type = if (isSession) StringDecoder.decode("").toMediaTypeOrNull()
        else StringDecoder.decode("").toMediaTypeOrNull()

        LogUtils.debug(logTag, StringDecoder.decode("") + body)
        return RequestBody.create(type, body)
    }

    fun buildGetRequest(path: String): Request {
        LogUtils.debug(logTag, StringDecoder.decode(""))
        LogUtils.debug(logTag, StringDecoder.decode("") + path)
        val headers = buildHeaders()

        return Request.Builder()
            .url(path)
            .headers(headers)
            .get()
            .build()
    }

    fun buildPostRequest(path: String, body: JSONObject, isSession: Boolean): Request {
        LogUtils.debug(logTag, StringDecoder.decode(""))
        LogUtils.debug(logTag, StringDecoder.decode("") + path)
        val headers = buildHeaders()
        val requestBody = buildRequestBody(body, isSession)

        return Request.Builder()
            .url(path)
            .headers(headers)
            .post(requestBody)
            .build()
    }

    fun buildPostRequestUncompressed(path: String, body: JSONObject): Request {
        LogUtils.debug(logTag, StringDecoder.decode(""))
        LogUtils.debug(logTag, StringDecoder.decode("") + path)
        val headers = buildHeaders()
        // Behaves like buildPostRequest with isSession false: the body is wrapped but not passed
        // through aEn3, and it takes the second media type.
        val requestBody = buildRequestBody(body, false)

        return Request.Builder()
            .url(path)
            .headers(headers)
            .post(requestBody)
            .build()
    }
}
