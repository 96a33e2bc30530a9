/*
 * Tries Net's default conversion first and parses the response itself only when that throws
 * ConvertException. For 2xx responses, it reads the body and checks the envelope's success flag. A
 * false flag raises ResponseException carrying the server message; otherwise the data field is
 * decoded through kotlinx.serialization. Other status ranges map to request, server or conversion
 * exceptions.
 */
package com.brimelor.wallpaper.networkv2

import androidx.core.text.util.EncodeUtils
import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppInfo
import unnamed.StringDecoder
import java.lang.reflect.Type
import kotlin.reflect.KType
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class SerializationConverter(
    val successKey: String = StringDecoder.decode(""),
    val codeKey: String = StringDecoder.decode(""),
    val messageKey: String = StringDecoder.decode(""),
) : NetConverter {

    override fun <R> convert(succeed: Type, response: Response): R? {
        try {
            return NetConverter.convert(succeed, response)
        } catch (e: ConvertException) {

            val code = response.code
            if (code in 200..299) {
                // debug builds get a plain body, other builds an encoded one
                val result = if (AppInfo.isDebug())
                    // A missing body yields null rather than an exception.
                    response.body?.string() ?: return null
                else EncodeUtils.aDe3(response.body?.string()) ?: return null

                // Callers must tag the request with the target KType; without that tag, conversion
                // fails.
                val serializer = response.request.tag(KType::class.java)
                    ?: throw ConvertException(response, StringDecoder.decode(""))
                return try {
                    val o = JSONObject(result)

                    // A missing or non-boolean key throws JSONException, which sends control to
                    // the whole-body fallback below.
                    val success = o.getBoolean(successKey)
                    if (!success) {
                        throw ResponseException(
                            response,
                            o.optString(
                                messageKey,
                                NetConfig.app.getString(com.drake.net.R.string.no_error_message)
                            ),
                            tag = code
                        )
                    }
                    // getString returns a nested object as its JSON text, which parseData then
                    // decodes.
                    val o1 = o.getString(StringDecoder.decode(""))
                    (parseData(o1, serializer))
                } catch (e: JSONException) {
                    (parseData(result, serializer))
                }
            }
            // Only non-2xx codes get this far, because the 2xx branch always returns or throws.
            if (code in 400..499) {
                throw RequestParamsException(response, "$code")
            }
            //     500-??? Server Error.
            if (code >= 500) {
                throw ServerResponseException(response, "$code")
            }
            // Catches codes outside these ranges, such as 1xx or 3xx.
            throw ConvertException(response, StringDecoder.decode(""))
        }
    }


    /**
     * Looks up the serializer for the runtime KType; the cast to R is unchecked.
     */
    private fun <R> parseData(json: String, serializer: KType): R =
        jsonDecoder.decodeFromString(jsonDecoder.serializersModule.serializer(serializer), json) as R

    companion object {
        /**
         * Unknown server fields are skipped. Nulls or unknown enum values fall back to defaults on
         * non-nullable properties that have defaults.
         */
        val jsonDecoder = Json {
            ignoreUnknownKeys = true
            coerceInputValues = true

        }
    }
}
