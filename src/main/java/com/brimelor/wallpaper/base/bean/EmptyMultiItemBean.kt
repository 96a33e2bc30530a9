package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import unnamed.MultiItem
import unnamed.StringDecoder

@Keep
data class EmptyMultiItemBean(
    override val itemType: Int
) : MultiItem {

    override fun toString(): String {
        return "${StringDecoder.decode("")}$itemType)"
    }

}
