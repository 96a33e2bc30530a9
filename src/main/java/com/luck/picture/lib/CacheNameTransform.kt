package com.luck.picture.lib

import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringDecoder
import unnamed.StringTransform

class CacheNameTransform(private val name: String): StringTransform {
    override fun transform(s: String?): String {
        Tag.logInternal(StringDecoder.decode("") + s)
        return name
    }
}
