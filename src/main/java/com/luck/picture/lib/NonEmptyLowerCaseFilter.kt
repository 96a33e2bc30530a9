/*
 * Accepts only non-null, non-empty strings whose default-locale lowercase form lacks a decoded
 * substring; anything else yields false.
 */
package com.luck.picture.lib

import java.util.Locale
import unnamed.StringDecoder
import unnamed.ImageLoader

/**
 * 过滤器
 */
object NonEmptyLowerCaseFilter : ImageLoader.Filter {
    override fun apply(t: String?): Boolean {
        t?.let {
            return (!t.isNullOrEmpty()) && (!it.lowercase(Locale.getDefault()).contains(StringDecoder.decode("")))
        }
        return false
    }
}
