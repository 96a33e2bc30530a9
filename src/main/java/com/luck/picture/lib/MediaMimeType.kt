package com.luck.picture.lib

/** The kinds of media the picture selector can open. */
object MediaMimeType {
    private const val TYPE_IMAGE = 1

    fun ofImage(): Int = TYPE_IMAGE

    internal fun mimeOf(type: Int): String = if (type == TYPE_IMAGE) "image/*" else "*/*"
}
