/*
 * Resolves a font file for the currently selected avatar material: a cached copy is returned when
 * one exists, otherwise the font is downloaded into the cache directory. initFontCache must run
 * before fetchCustomFont, because fetchCustomFont reads the lateinit font cache. It yields null
 * when no material is set or the request fails.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.Get
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.FontDownloadOption
import unnamed.FontFileCache
import unnamed.isValid
import unnamed.StringDecoder

class LastNameAvatarEditVM : ViewModel() {

    private var material: LastNameAvatarMaterial? = null
    private lateinit var fontCache: FontFileCache

    fun getMaterial() = material

    fun setMaterial(m: LastNameAvatarMaterial?) {
        this.material = m
    }

    fun initFontCache(context: Context) {
        fontCache = FontFileCache(context)
    }

    suspend fun fetchCustomFont(): File? {
        // Wraps the network-scope work in a suspend call, and the result is delivered by resuming
        // this continuation.
        return suspendCoroutine {
            scopeNetLife {
                if (getMaterial() == null) {
                    it.resume(null)
                    return@scopeNetLife
                }
                val url = getMaterial()?.resourceUrl
                // The cache key is the first segment of the URL split on the decoded delimiter. It
                // is null when the material has no URL.
                val cacheName = url?.split(StringDecoder.decode(""))?.first()
                // Use the locally cached font file when it is already there
                if (cacheName.isValid()) {
                    // When no cached file is found, execution falls through to the download.
                    fontCache.getCachedFile(cacheName.orEmpty())?.let { file ->
                        it.resume(file)
                        return@scopeNetLife
                    }
                }
                val url_r = getMaterial()?.resourceUrl.orEmpty()
                // Otherwise download the font into the cache directory
                val file: File? = Get<File>(url_r) {
                    tag(FontDownloadOption())
                    fontCache.getCacheDir().let {
                        setDownloadDir(it)
                    }
                }.await()
                it.resume(file)
            }.catch { _ ->
                it.resume(null)
            }
        }
    }
}
