// Stand-in for the unserved library com.drake.net (Net): turns a response into the requested type.
// The companion is the default converter: String, ByteArray, or a File saved where the request said;
// HTTP error statuses become exceptions; other types need the app's converter.
package com.drake.net.convert

import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import okhttp3.Response
import java.io.File
import java.lang.reflect.Type

interface NetConverter {
    fun <R> convert(succeed: Type, response: Response): R?

    companion object : NetConverter {
        @Suppress("UNCHECKED_CAST")
        override fun <R> convert(succeed: Type, response: Response): R? {
            val code = response.code
            when {
                code in 400..499 -> throw RequestParamsException(response, code.toString())
                code >= 500 -> throw ServerResponseException(response, code.toString())
                !response.isSuccessful -> throw ResponseException(response, code.toString())
            }
            return when (succeed) {
                String::class.java -> response.body?.string()
                ByteArray::class.java -> response.body?.bytes()
                File::class.java -> download(response)
                else -> throw ConvertException(response, "No default conversion to $succeed")
            } as R?
        }

        private fun download(response: Response): File {
            val file = response.request.tag(File::class.java)
                ?: throw ConvertException(response, "No download directory or path set")
            file.parentFile?.mkdirs()
            response.body!!.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            return file
        }
    }
}
