/*
 * Checks a photo picked in a fragment. It shows a loading indicator, makes sure a local cache copy
 * of the media exists, uploads the media, runs a detection request on the uploaded URL, and
 * reports the outcome through a ResultCallback and an analytics event. The steps run in that order
 * inside one coroutine. Any failing step hides the loading indicator, reports an event, calls
 * onFail and stops. Callback-based helpers are bridged into suspend functions with
 * suspendCoroutine. Cache preparation writes localMedia.cacheFileName, which the success path
 * later reads to measure the image width.
 */
package com.luck.picture.lib

import android.graphics.BitmapFactory
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.DetectResponse
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import unnamed.AdManager2
import unnamed.Analytics
import unnamed.FunctionSceneHelper
import unnamed.StringDecoder
import android.content.Context
import android.net.Uri
import androidx.annotation.Keep
import androidx.core.text.util.EncodeUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.bigdata.BigDataCheckPhotoResult
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.cached
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import unnamed.AppInfo
import unnamed.CommonCallback
import unnamed.ImageLoader
import unnamed.AdLogger

object DualFaceMediaExecHelper {
    // Reads only the image bounds; returns -1 when the file is missing or cannot be decoded
    suspend fun getImageWidth(fileName: String): Int = withContext(Dispatchers.IO) {
        var stream: FileInputStream? = null
        var width = -1
        try {
            val file = File(fileName)
            if (!file.exists()) {
                // Throwing here sends a missing file to the catch block, so it yields -1 the same
                // way a decode error does.
                throw IllegalArgumentException(StringDecoder.decode("") + fileName)
            }
            stream = FileInputStream(file)
            val bitmapOptions = BitmapFactory.Options()
            // Only the bounds are decoded, so no pixel memory is allocated. If decoding fails,
            // outWidth is left at -1, which matches this method's failure value.
            bitmapOptions.inJustDecodeBounds = true
            BitmapFactory.decodeStream(stream, null, bitmapOptions)
            width = bitmapOptions.outWidth
        } catch (ex: Exception) {
            ex.printStackTrace()
            width = -1
        } finally {
            // The stream is closed on every path, including the missing-file throw, where it is
            // still null.
            stream?.close()
        }
        width
    }

    private sealed class DetectResult {
        data class Success(val detections: List<Any>) : DetectResult()
        data class Error(val message: String) : DetectResult()
    }

    /**
     * Each execMediaCheck run calls at most one of these methods, on the coroutine that reached
     * the final step.
     */
    interface ResultCallback {
        fun onSuccess(detections: DetectResponse)
        fun onFail(error: String)
    }

    fun execMediaCheck(
        fragment: Fragment,
        param: DualFaceParams,
        callback: ResultCallback
    ) {
        // The pipeline is tied to the fragment's lifecycle, so destroying the fragment cancels it
        // mid-way without any callback.
        fragment.lifecycleScope.launch {
            AdManager2.showLoading(StringDecoder.decode(""))
            val ctx = fragment.context
            // A detached fragment has no context. This check is what makes the ctx!! below
            // non-null.
            if (fragment.context == null) {
                AdManager2.hideLoading()
                Analytics.reportEvent(
                    id = StringDecoder.decode(""),
                    element = StringDecoder.decode(""),
                    mode = param.getPhotoMode,
                    scene = FunctionSceneHelper.getSceneLabel(FunctionScene.DUAL_FACE_IMG),
                    result = StringDecoder.decode(""),
                    page = FunctionSceneHelper.dualFaceFlag(FunctionScene.DUAL_FACE_IMG)
                )
                callback.onFail(StringDecoder.decode(""))
                return@launch
            }
            val media = param.localMedia
            val dirSuccess = prepareCacheFile(ctx!!, media)
            if (!dirSuccess) {
                AdManager2.hideLoading()
                Analytics.reportEvent(
                    id = StringDecoder.decode(""),
                    element = StringDecoder.decode(""),
                    mode = param.getPhotoMode,
                    scene = FunctionSceneHelper.getSceneLabel(FunctionScene.DUAL_FACE_IMG),
                    result = StringDecoder.decode(""),
                    page = FunctionSceneHelper.dualFaceFlag(FunctionScene.DUAL_FACE_IMG)
                )
                callback.onFail(StringDecoder.decode(""))
                return@launch
            }
            // An empty upload result counts as failure. A non-empty one is the URL passed to
            // detection and stored in the DetectResponse.
            val uploadResult = uploadToOss(ctx, media, this)
            if (uploadResult.isEmpty()) {
                AdManager2.hideLoading()
                Analytics.reportEvent(
                    id = StringDecoder.decode(""),
                    element = StringDecoder.decode(""),
                    mode = param.getPhotoMode,
                    scene = FunctionSceneHelper.getSceneLabel(FunctionScene.DUAL_FACE_IMG),
                    result = StringDecoder.decode(""),
                    page = FunctionSceneHelper.dualFaceFlag(FunctionScene.DUAL_FACE_IMG)
                )
                callback.onFail(StringDecoder.decode(""))
                return@launch
            }
            val detectResult = execBigDataDetect(this, uploadResult)
            when (detectResult) {
                is CheckResult.Success -> {
                    // The width lookup and the success callback run under the view's lifecycle, so
                    // they are cancelled if the view goes away before they finish.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        var width = getImageWidth(media.cacheFileName)
                        // For example, if the cache file is missing or unreadable, getImageWidth
                        // returns -1 and the width already recorded on the media is used instead.
                        if (width == -1) {
                            width = media.width
                        }
                        media.detectResponse = DetectResponse.fromDetections(
                            width,
                            detectResult.detections,
                            uploadResult
                        )
                        AdManager2.hideLoading()
                        Analytics.reportEvent(
                            id = StringDecoder.decode(""),
                            element = StringDecoder.decode(""),
                            mode = param.getPhotoMode,
                            scene = FunctionSceneHelper.getSceneLabel(FunctionScene.DUAL_FACE_IMG),
                            result = StringDecoder.decode(""),
                            page = FunctionSceneHelper.dualFaceFlag(FunctionScene.DUAL_FACE_IMG)
                        )
                        callback.onSuccess(media.detectResponse)
                    }
                }

                is CheckResult.Error -> {
                    AdManager2.hideLoading()
                    Analytics.reportEvent(
                        id = StringDecoder.decode(""),
                        element = StringDecoder.decode(""),
                        mode = param.getPhotoMode,
                        scene = FunctionSceneHelper.getSceneLabel(FunctionScene.DUAL_FACE_IMG),
                        result = StringDecoder.decode(""),
                        page = FunctionSceneHelper.dualFaceFlag(FunctionScene.DUAL_FACE_IMG)
                    )
                    callback.onFail(
                        StringDecoder.decode("") + detectResult.message
                    )
                }

                else -> {
                    AdManager2.hideLoading()
                    Analytics.reportEvent(
                        id = StringDecoder.decode(""),
                        element = StringDecoder.decode(""),
                        mode = param.getPhotoMode,
                        scene = FunctionSceneHelper.getSceneLabel(FunctionScene.DUAL_FACE_IMG),
                        result = StringDecoder.decode(""),
                        page = FunctionSceneHelper.dualFaceFlag(FunctionScene.DUAL_FACE_IMG)
                    )
                    callback.onFail(StringDecoder.decode(""))
                }
            }
        }
    }

    private val TAG = StringDecoder.decode("")

    /**
     * Outcome of a detection request. Success holds parsed detections, Error a message, and
     * StatusCode a bare status number.
     */
    sealed class CheckResult {
        data class Success(val detections: List<BigDataCheckPhotoResult.Detection>) : CheckResult()
        data class StatusCode(val status: Int) : CheckResult()
        data class Error(val message: String) : CheckResult()
    }

    @Keep
    data class DualFaceParams(
        val localMedia: LocalMedia,
        val getPhotoMode: String,
        val fromPage: PageTag
    )

    private const val MAX_RETRIES = 5
    private const val TIMEOUT_MS = 2000L

    // 图片上传
    private suspend fun uploadToOss(
        context: Context,
        localMedia: LocalMedia,
        scope: CoroutineScope
    ): String = suspendCoroutine { cont ->
        scope.launch { cont.resume(localMedia.uploadToOss(context)) }
    }

    /**
     * The task receives the continuation, so the caller stays suspended until the task resumes it
     * with a CheckResult.
     */
    suspend fun checkPhotoResult(
        scope: CoroutineScope,
        photoUrl: String,
        scene: String
    ): CheckResult = suspendCoroutine { cont ->
        scope.launch {
            with(CheckPhotoResultTask(photoUrl, cont, scene)) { run() }
        }
    }

    private suspend fun execBigDataDetect(scope: CoroutineScope, photoUrl: String): CheckResult =
        suspendCoroutine { cont ->
            scope.launch {
                // The fully qualified name calls the package-level function of the same name, not
                // this private member, which would recurse.
                cont.resume(com.luck.picture.lib.execBigDataDetect(scope, photoUrl))
            }
        }

    /**
     * A response that is not OK becomes Error with its first reason appended. If the reason list
     * is empty, getOrNull gives null and the text "null" is appended. Parse exceptions also become
     * Error, carrying the exception message.
     */
    fun parseCheckResult(responseJson: String): CheckResult {
        return try {
            val result = BigDataCheckPhotoResult.parse(responseJson)
            if (!result.isOk) {
                CheckResult.Error(StringDecoder.decode("") + result.reason.getOrNull(0))
            } else {
                CheckResult.Success(result.detections)
            }
        } catch (e: Exception) {
            AdLogger.d(TAG, StringDecoder.decode("") + e.message)
            CheckResult.Error(StringDecoder.decode("") + e.message)
        }
    }

    /**
     * Resumes true once localMedia.cacheFileName points at a usable cached file, and false
     * otherwise. There are three cases: reuse an existing cache file, copy a small file directly,
     * or compress a larger one.
     */
    private suspend fun prepareCacheFile(context: Context, localMedia: LocalMedia): Boolean =
        suspendCoroutine { c ->
            val cacheDirectory = getCacheDirectory(context)
            val cacheDestination = cacheDirectory + File.separator + localMedia.fileName
            val cacheFile = File(cacheDestination)

            // A file already present under the same name is reused without copying.
            if (cacheFile.exists()) {
                Tag.logWithTag(StringDecoder.decode(""))
                localMedia.cacheFileName = cacheDestination
                c.resume(true)
            } else if (!isLargerThanLimit(localMedia)) {
                Tag.logWithTag(StringDecoder.decode(""))
                copy2Cache(context, localMedia, cacheDestination, cacheCallback(localMedia, cacheFile, c))
            } else {
                Tag.logWithTag(StringDecoder.decode(""))
                val resolvedPaths = resolveLocalPaths(context, localMedia)
                // No source path could be found, so compression cannot start and the caller gets
                // false.
                if (resolvedPaths.isEmpty()) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    c.resume(false)
                } else {
                    val fileName = localMedia.fileName
                    // The listener receives the continuation and the media, so it is responsible
                    // for resuming this suspension and recording the cache path.
                    ImageLoader.with(context)
                        .load(resolvedPaths)
                        .ignoreBy(75)
                        .setTargetDir(cacheDirectory)
                        .setRenameListener(CacheNameTransform(fileName))
                        .setCompressListener(DualFaceCacheListener(localMedia, c))
                        .launch()
                }
            }
        }

    private fun copy2Cache(context: Context, localMedia: LocalMedia, path: String, callback: CommonCallback<File, Any?>) {
        cached(CopyToCacheTask(localMedia, context, path, callback))
    }

    /**
     * Resumes the prepareCacheFile continuation exactly once from whichever method the copy task
     * invokes.
     */
    private fun cacheCallback(localMedia: LocalMedia, cacheFile: File, cont: Continuation<Boolean>) =
        object : CommonCallback<File, Any?> {
            override fun onFailure(error: Any?) {
                Tag.logWithTag(StringDecoder.decode(""))
                // A partially written file is removed. If the first delete fails, another attempt
                // is handed to cached.
                if (cacheFile.exists() && !cacheFile.delete()) {
                    cached {
                        cacheFile.delete()
                    }
                }
                ImageLoaderUtil.notifyDCIM(cacheFile)
                ToastUtils.showShort(StringDecoder.decode(""))
                cont.resume(false)
            }

            override fun onSuccess(file: File) {
                // The path recorded is the one built in prepareCacheFile, not the file passed to
                // the callback.
                localMedia.cacheFileName = cacheFile.absolutePath
                cont.resume(true)
            }
        }

    /**
     * Returns zero or one path. It first tries the content-resolver lookup on smartPath, then
     * falls back to localMedia.path.
     */
    private fun resolveLocalPaths(context: Context, localMedia: LocalMedia): ArrayList<String> {
        val paths = ArrayList<String>()
        try {
            val path = Uri.parse(localMedia.smartPath)
            val proj = arrayOf(StringDecoder.decode(""))
            val resolver = context.contentResolver
            val cursor = resolver.query(path, proj, null, null, null)
            // A null cursor or a null column value makes res!! throw, which moves control to the
            // file-path fallback.
            cursor?.moveToFirst()
            val columnIndex = cursor?.getColumnIndex(proj[0])
            val res = cursor?.getString(columnIndex!!)
            cursor?.close()
            paths.add(res!!)
        } catch (e: Exception) {
            e.printStackTrace()
            // 查询失败时退回到文件路径
            try {
                val filePath = localMedia.path
                val file = File(filePath)
                // The fallback path is used only if it names an existing regular file, so an
                // unreadable source yields an empty list.
                if (file.exists() && file.isFile) {
                    paths.add(filePath)
                }
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
        return paths
    }

    private fun getCacheDirectory(context: Context): String {
        // The returned path ends with a separator, and mkdirs creates it on every call. An
        // existing directory makes mkdirs a no-op.
        val cacheDirectory = buildString {
            append(context.externalCacheDir?.absolutePath)
            append(File.separator)
            append(StringDecoder.decode(""))
            append(File.separator)
        }
        File(cacheDirectory).mkdirs()
        return cacheDirectory
    }

    private fun isLargerThanLimit(localMedia: LocalMedia): Boolean {
        // The limit is 75 * 1024 = 76,800 bytes. A file of exactly that size still counts as small
        // and is copied.
        return localMedia.size > 75 * 1024
    }

    // 视 AppInfo 状态决定是否经 EncodeUtils 处理，结果为空时返回空串
    fun encodeString(value: String): String {
        var result = value
        if (!AppInfo.isEncodeDisabled()) {
            // A null result from EncodeUtils is turned into an empty string, so callers never
            // receive null.
            result = EncodeUtils.aDe3(result) ?: ""
        }
        return result
    }
}
