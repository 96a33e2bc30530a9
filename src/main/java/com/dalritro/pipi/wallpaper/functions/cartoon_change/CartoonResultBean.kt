/*
 * Gson target holding the cartoon result URL; @Keep stops shrinking tools from renaming or
 * removing it.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class CartoonResultBean(
    var resultUrl: String = ""
) {
    override fun toString(): String {
        return StringDecoder.decode("") + resultUrl + ")"
    }
}
