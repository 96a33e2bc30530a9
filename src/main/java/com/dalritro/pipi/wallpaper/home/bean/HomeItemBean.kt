package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import unnamed.StringDecoder

/**
 * 首页item bean
 * @property data WallPaperBean?
 * @property type Int
 */
@Keep

class HomeItemBean {
    var data: WallPaperBean? = null

    var type = 0

    override fun toString(): String {
        return "${StringDecoder.decode("")}$type${StringDecoder.decode("")}$data)"
    }
}
