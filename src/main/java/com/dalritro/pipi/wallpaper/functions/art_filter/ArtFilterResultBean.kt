/*
 * Data holder for a single result URL string, empty by default.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import androidx.annotation.Keep

@Keep
data class ArtFilterResultBean(
    val resultUrl: String = ""
)
