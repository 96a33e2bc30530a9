/*
 * Holds one desktop widget's settings, keyed by its app widget id. It is Serializable, and @Keep
 * stops shrinking tools from removing or renaming it.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import unnamed.StringDecoder
import java.io.Serializable

/**
 * Desktop widget data entity
 */
@Keep
class WidgetBean(
    var appWidgetId: Int = -1
) : Serializable {
    /**
     * The text and url fields are nullable but start as empty strings, and the grid sizes start at
     * 0, so an unfilled bean never holds null.
     */
    var code: String? = ""
    var name: String? = ""
    var coverUrl: String? = ""
    var rowNum = 0
    var colNum = 0
    var previewUrl: String? = ""
    var textColor: String? = ""
    override fun toString(): String {
        // Joins decoded labels with field values and ends with ")".
        return StringDecoder.decode("") + appWidgetId +
                StringDecoder.decode("") + code + StringDecoder.decode("") + name +
                StringDecoder.decode("") + coverUrl + StringDecoder.decode("") + rowNum +
                StringDecoder.decode("") + colNum + StringDecoder.decode("") +
                previewUrl + ")"
    }
}
