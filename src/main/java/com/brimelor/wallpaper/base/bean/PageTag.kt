/*
 * Wraps a required info string with a description and an extra value, and is Serializable.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class PageTag(
    info: String // 数据
) : Serializable {

    var info: String // 数据 String
    var des: String // 描述
    /**
     * Java serialization of a PageTag fails if ext holds a value that is not serializable.
     */
    var ext: Any // 扩展

    init {
        this.info = info
        des = ""
        // Starts as the Int 0, boxed, because the type is Any.
        ext = 0
    }

}
