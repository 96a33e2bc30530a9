/*
 * Adapts a compress listener to a suspended coroutine, storing the result file's path on the media
 * and resuming true on success or false after a toast on error.
 */
package com.luck.picture.lib

import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.constants.Tag
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.CompressListener
import unnamed.StringDecoder

class DualFaceCacheListener(
    private val media: LocalMedia,
    private val continuation: Continuation<Boolean>
) : CompressListener {
    override fun onStart() {
    }

    override fun onSuccess(file: File?) {
        Tag.logInternal(StringDecoder.decode(""))
        // A null file still counts as success, leaving an empty path.
        media.cacheFileName = file?.absolutePath ?: ""
        continuation.resume(true)
    }

    override fun onError(e: Throwable) {
        ToastUtils.showShort(StringDecoder.decode(""))
        continuation.resume(false)
    }

}
