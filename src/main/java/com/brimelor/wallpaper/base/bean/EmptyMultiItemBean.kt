/*
 * Defines a list item that carries only a view type, for adapters that choose a layout by item
 * type.
 */
package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import unnamed.StringDecoder

@Keep
data class EmptyMultiItemBean(
    override val itemType: Int
) : MultiItemEntity {

    override fun toString(): String {
        // Joins a decoded prefix, the itemType and a closing parenthesis.
        return "${StringDecoder.decode("")}$itemType)"
    }

}
