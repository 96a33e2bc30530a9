/*
 * Pairs a download url with its save path. @Keep stops code shrinkers from removing or renaming
 * it.
 */
package com.brimelor.wallpaper.base

import androidx.annotation.Keep

@Keep
data class DownloadTask(val savePath: String, val url: String, var isReuse: Boolean = true)
