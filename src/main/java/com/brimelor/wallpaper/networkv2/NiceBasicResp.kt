/*
 * Holds the server's response envelope: status code, raw JSON data, message and success flag.
 * @Keep stops shrinking from renaming the fields that Gson maps by name.
 */
package com.brimelor.wallpaper.networkv2

import androidx.annotation.Keep
import com.google.gson.JsonElement
import unnamed.StringDecoder

@Keep
data class NiceBasicResp(

    val code: Int,

    val data: JsonElement?,

    val msg: String,

    val success: Boolean

) {
    /**
     * Joins a decoded label before each field and ends with a closing parenthesis.
     */
    override fun toString(): String {
        return StringDecoder.decode("") + code + StringDecoder.decode("") + data +
                StringDecoder.decode("") + msg + StringDecoder.decode("") + success + ")"
    }
}
