package com.brimelor.wallpaper.networkv2

import androidx.core.text.util.EncodeUtils
import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppInfo
import unnamed.BodyConverter
import unnamed.JsonFactory
import unnamed.JsonFormat
import unnamed.ResponseConverter
import unnamed.SerializerLookup
import unnamed.StringDecoder
import unnamed.TypeInfo
import java.lang.reflect.Type

class SerializationConverter(
    val successKey: String = StringDecoder.decode(""),
    val codeKey: String = StringDecoder.decode(""),
    val messageKey: String = StringDecoder.decode(""),
) : BodyConverter {

    override fun <R> convert(succeed: Type, response: Response): R? {
        try {
            return BodyConverter.convert(succeed, response)
        } catch (e: ConvertException) {

            val code = response.code
            if (code in 200..299) {
                // debug builds get a plain body, other builds an encoded one
                val result = if (AppInfo.isDebug())
                    response.body?.string() ?: return null
                else EncodeUtils.aDe3(response.body?.string()) ?: return null

                val serializer = ResponseConverter.requestType(response.request)
                    ?: throw ConvertException(response, StringDecoder.decode(""))
                return try {
                    val o = JSONObject(result)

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
                    val o1 = o.getString(StringDecoder.decode(""))
                    (parseData(o1, serializer))
                } catch (e: JSONException) {
                    (parseData(result, serializer))
                }
            }
            if (code in 400..499) {
                throw RequestParamsException(response, "$code")
            }
            //     500-??? Server Error.
            if (code >= 500) {
                throw ServerResponseException(response, "$code")
            }
            throw ConvertException(response, StringDecoder.decode(""))
        }
    }


    private fun <R> parseData(json: String, serializer: TypeInfo): R =
        jsonDecoder.decodeFrom(SerializerLookup.find(JsonFormat.currentLocale, serializer), json) as R

    companion object {
        val jsonDecoder = JsonFactory.create {
            builder ->
            builder.setIgnoreUnknownKeys(true)
            builder.setCoerceInputValues(true)

        }
    }
}
