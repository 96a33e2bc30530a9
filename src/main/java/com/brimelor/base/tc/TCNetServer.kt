/*
 * Sends a base64 image to a cloud face-detection HTTP endpoint, signs the request with temporary
 * credentials held in a TCKeyBean, and reports the filtered result to a DetectFaceCallback on the
 * main thread. The credentials come first from the companion's getKeyBean or fetchKeyBean, which
 * ask ApiClient2 for a key and parse one field of the JSON reply with Gson; the resulting bean is
 * passed to the constructor. detectFace serializes the request, gets signed headers from
 * buildHeaders and buildSignInfo, and enqueues the call on a lazily built OkHttpClient. The reply
 * is read in full, one nested JSON object is mapped to DetectResponse, and small faces are dropped
 * before success is reported.
 */
package com.brimelor.base.tc

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.main
import java.io.DataInputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import unnamed.ApiClient2
import unnamed.DetectFaceCallback
import unnamed.HostConfig
import unnamed.HttpJsonLoader
import unnamed.StringDecoder

/**
 * keyBean supplies the temporary secret id, secret key and token that buildHeaders reads on every
 * request, so it must be obtained through getKeyBean or fetchKeyBean before detectFace is called.
 */
class TCNetServer(private var keyBean: TCKeyBean) {

    companion object {

        /**
         * URL is a getter, so HostConfig.resolve runs on each access rather than once; detectFace
         * reads it anew for every request.
         */
        val URL: String get() = HostConfig.resolve(StringDecoder.decode(""))


        /**
         * On success, one string field of the JSON is parsed into a TCKeyBean, and a null JSON
         * gives null without parsing. On failure the callback always gets null, so callers must
         * treat null as having no key.
         */
        fun getKeyBean(callback: (TCKeyBean?) -> Unit) {
            ApiClient2().requestTcKey(object : HttpJsonLoader.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    val responseBean = json?.optString(StringDecoder.decode(""))?.let {
                        GsonUtils.fromJson(it, TCKeyBean::class.java)
                    }
                    callback(responseBean)
                }

                override fun onFailure(json: JSONObject?) {
                    callback(null)
                }
            })
        }


        /**
         * Suspending form of getKeyBean: it resumes with the parsed bean or null, from whichever
         * of the two callbacks ApiClient2 invokes.
         */
        suspend fun fetchKeyBean(): TCKeyBean? = suspendCoroutine { continuation ->
            ApiClient2().requestTcKey(object : HttpJsonLoader.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    val responseBean = json?.optString(StringDecoder.decode(""))?.let {
                        GsonUtils.fromJson(it, TCKeyBean::class.java)
                    }
                    continuation.resume(responseBean)
                }

                override fun onFailure(json: JSONObject?) {
                    continuation.resume(null)
                }
            })
        }


        /**
         * action and CONTENT_TYPE each appear in the sent headers and in the signed header list
         * from buildSignInfo, so changing only one of these places makes the signed values and the
         * sent values differ.
         */
        val action = StringDecoder.decode("")

        val CONTENT_TYPE = StringDecoder.decode("")
    }

    /**
     * Built on the first detectFace call and reused for all later calls on this instance.
     */
    private val client by lazy { OkHttpClient.Builder().build() }


    internal object HeaderConstants {
        val VALUE_1 = StringDecoder.decode("")
        val VALUE_2 = StringDecoder.decode("")
        val VALUE_3 = StringDecoder.decode("")
        val VALUE_4 = StringDecoder.decode("")
        val VALUE_5 = StringDecoder.decode("")
        val VALUE_6 = StringDecoder.decode("")
        val VALUE_7 = StringDecoder.decode("")
    }

    object SignConstants {
        val VALUE_1 = StringDecoder.decode("")
        val VALUE_2 = StringDecoder.decode("")
        val VALUE_3 = StringDecoder.decode("")
        val VALUE_4 = StringDecoder.decode("")
        val VALUE_5 = StringDecoder.decode("")
        val VALUE_6 = StringDecoder.decode("")
        val VALUE_7 = StringDecoder.decode("")
        val VALUE_8 = StringDecoder.decode("")
    }

    internal object UrlConstants {
        val VALUE_1 = StringDecoder.decode("")
    }

    internal object ErrorConstants {
        val VALUE_1 = StringDecoder.decode("")
    }

    internal object ApiConstants {
        val VALUE_1 = StringDecoder.decode("")
        val VALUE_2 = StringDecoder.decode("")
        val VALUE_3 = StringDecoder.decode("")
        val VALUE_4 = StringDecoder.decode("")
        val VALUE_5 = StringDecoder.decode("")
        val VALUE_6 = StringDecoder.decode("")
        val VALUE_7 = StringDecoder.decode("")
        val VALUE_8 = StringDecoder.decode("")
        val VALUE_9 = StringDecoder.decode("")
        val VALUE_10 = StringDecoder.decode("")
        val VALUE_11 = StringDecoder.decode("")
    }

    /**
     * Takes one timestamp in milliseconds for the signature and sends it as whole seconds in a
     * header. For example, 12345678 ms becomes "12345". Both uses must come from the same reading
     * of the clock.
     */
    private fun buildHeaders(body: String): Headers {
        val builder = Headers.Builder()
        val timestamp = System.currentTimeMillis()
        // The signature covers the action, the content type and the body from buildSignInfo, so
        // body must be the exact string that is sent as the request body.
        val authorization = TCSignHelper.buildAuthorization(
            timestamp,
            keyBean.tmpSecretId,
            keyBean.tmpSecretKey,
            buildSignInfo(action, body),
            StringDecoder.decode("")
        )
        builder.add(StringDecoder.decode(""), authorization)
        builder.add(StringDecoder.decode(""), CONTENT_TYPE)
        builder.add(StringDecoder.decode(""), StringDecoder.decode(""))
        builder.add(StringDecoder.decode(""), action)
        builder.add(StringDecoder.decode(""), StringDecoder.decode(""))
        builder.add(StringDecoder.decode(""), (timestamp / 1000).toString())
        builder.add(StringDecoder.decode(""), StringDecoder.decode(""))
        // The token goes with the temporary secret id and key taken from the same keyBean.
        builder.add(StringDecoder.decode(""), keyBean.token)
        return builder.build()
    }

    /**
     * Signature input: an empty query list, two signed headers (the content type and the action),
     * and the raw body string.
     */
    private fun buildSignInfo(action: String, body: String): SignRequestInfo {
        val info = SignRequestInfo()
        info.queryList = ArrayList()
        info.signedHeadersList.apply {
            add(Pair(StringDecoder.decode(""), CONTENT_TYPE))
            add(Pair(StringDecoder.decode(""), action))
        }
        info.requestBodyStr = body
        return info
    }

    /**
     * Returns at once and works asynchronously. The callback is invoked through main in every
     * branch. maxFaceNum defaults to 5 and is sent inside the request body.
     */
    fun detectFace(imageBase64: String, maxFaceNum: Int = 5, detectFaceCallback: DetectFaceCallback) {
        // 1. 构建请求体
        val jsonBody = Gson().toJson(TCDetectFaceRequest(imageBase64, maxFaceNum))


        // The same CONTENT_TYPE string serves as the body's media type, as a header and as a
        // signed header.
        val mediaType = CONTENT_TYPE.toMediaType()
        val body = jsonBody.toRequestBody(mediaType)

        // 2. 构建请求
        val request = Request.Builder()
            .url(URL)
            .headers(buildHeaders(jsonBody))
            .post(body)
            .build()

        // 3. 发送请求
        client.newCall(request).enqueue(object : Callback {
            // Network-level failure: the message is logged and onFailed is posted to the main
            // thread.
            override fun onFailure(call: Call, e: IOException) {
                Tag.logWithTag(StringDecoder.decode("") + e.message)
                main { detectFaceCallback.onFailed() }
            }

            override fun onResponse(call: Call, response: Response) {
                // A status outside the success range posts onFailed before the body is read.
                if (!response.isSuccessful) {
                    main { detectFaceCallback.onFailed() }
                    throw IOException(StringDecoder.decode("") + response)
                }
                // The body is read in 4096-byte chunks, each appended as UTF-8 text, until read
                // returns -1.
                val inputStream = response.body!!.byteStream()
                val stream = DataInputStream(inputStream)
                val buffer = ByteArray(4096)
                val sb = StringBuilder()
                var len = 0
                try {
                    while (stream.read(buffer).also { it1 -> len = it1 } != -1) {
                        sb.append(String(buffer, 0, len, Charsets.UTF_8))
                    }
                } catch (e: IOException) {
                    // A read error also posts onFailed.
                    main { detectFaceCallback.onFailed() }
                    throw e
                }
                Tag.logWithTag(StringDecoder.decode("") + sb)

                (try { JSONObject(sb.toString()) } catch (e: JSONException) { null })?.optJSONObject(StringDecoder.decode("")).run {
                    // this is null when the body is not valid JSON or lacks the nested object; if
                    // parsing then yields null, the branch below reports failure.
                    val responseBean = GsonUtils.fromJson(this?.toString(), DetectResponse::class.java)
                    responseBean?.also { resp ->
                        if ((resp.FaceInfos?.size ?: 0) == 0) {
                            Tag.logWithTag(StringDecoder.decode(""))
                            main { detectFaceCallback.onFailed() }
                        } else {
                            // keep only faces larger than 34px in both dimensions
                            val list = ArrayList<FaceInfo>()
                            // A face is kept only when both sides exceed 34, so 35x35 is kept but
                            // 40x30 is dropped. If every face is dropped, onSuccess still receives
                            // an empty list.
                            resp.FaceInfos?.forEach {
                                if (it.Height > 34 && it.Width > 34) list.add(it)
                            }
                            // The filtered list replaces the original one on the same response
                            // object that is handed to onSuccess.
                            resp.FaceInfos = list
                            main {
                                detectFaceCallback.onSuccess(resp)
                            }
                        }
                    } ?: run {
                        // Reached when the nested object could not be mapped to a DetectResponse.
                        Tag.logWithTag(StringDecoder.decode(""))
                        main { detectFaceCallback.onFailed() }
                    }
                }
            }
        })
    }
}
