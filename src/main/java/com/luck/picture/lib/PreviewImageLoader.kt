/*
 * Loads a picture into an ImageView through Glide in two chained steps: load stores the address,
 * into starts the request.
 */
package com.luck.picture.lib

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads a picture into the selector's and crop screen's previews. */
class PreviewImageLoader private constructor(private val context: Context) {
    private var url: String = ""

    companion object {
        fun with(context: Context) = PreviewImageLoader(context)
    }

    fun load(url: String): PreviewImageLoader {
        this.url = url
        return this
    }

    fun into(imageView: ImageView) {
        // Glide ties the request to this context's lifecycle; load must come before into, or the
        // initial empty address is requested.
        Glide.with(context).load(url).into(imageView)
    }
}
