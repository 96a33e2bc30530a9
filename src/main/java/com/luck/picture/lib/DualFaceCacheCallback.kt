/*
 * Turns a file callback into a Boolean result for a suspended coroutine; each outcome resumes the
 * continuation once, so the callback must fire at most once.
 */
package com.luck.picture.lib

import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.CommonCallback
import unnamed.StringDecoder

class DualFaceCacheCallback(
    private val media: LocalMedia,
    private val cacheFile: File,
    private val continuation: Continuation<Boolean>
) : CommonCallback<File, Any?> {
    override fun onSuccess(data: File) {
        // Stores cacheFile's path; the delivered data file is ignored.
        media.cacheFileName = cacheFile.absolutePath
        continuation.resume(true)
    }

    override fun onFailure(t: Any?) {
        ToastUtils.showShort(StringDecoder.decode(""))
        continuation.resume(false)
    }
}
