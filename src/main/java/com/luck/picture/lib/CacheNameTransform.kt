/*
 * Every transform call logs its input string, then returns the fixed name given at construction,
 * whatever the input.
 */
package com.luck.picture.lib

import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringDecoder
import unnamed.ImageLoader

class CacheNameTransform(private val name: String): ImageLoader.RenameListener {
    override fun transform(s: String?): String {
        Tag.logInternal(StringDecoder.decode("") + s)
        return name
    }
}
