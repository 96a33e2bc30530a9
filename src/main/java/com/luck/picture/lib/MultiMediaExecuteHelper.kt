/*
 * Prepares picked images for an image-to-video step. Each LocalMedia is copied or compressed into
 * an external cache directory, then optionally sent for face detection, and the caller learns the
 * outcome through MediaCheckCallback. execI2VMediaCheck drives the flow in a fragment-scoped
 * coroutine, calling checkMedia and then detect for each media in turn. Both wrap callback APIs
 * with suspendCoroutine, so the loop moves forward one media at a time. checkMedia records the
 * cached path in media.cacheFileName, which detect reads, so the two must run in that order.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.tc.DetectResponse
import com.brimelor.base.tc.TCFuncUtils
import com.brimelor.base.tc.TCKeyBean
import com.brimelor.base.tc.TCNetServer
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.cached
import com.brimelor.wallpaper.base.expand.main
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.CommonCallback
import unnamed.CompressListener
import unnamed.DetectFaceCallback
import unnamed.Analytics
import unnamed.ImageLoader
import unnamed.Media2Base64Call
import unnamed.StringDecoder

/**
 * Holds no state of its own; every per-item result is written onto the LocalMedia objects passed
 * in.
 */
object MultiMediaExecuteHelper {

    /**
     * 执行I2V图片检查
     */

    fun execI2VMediaCheck(
        fragment: Fragment,
        params: MultiMediaParams,
        callback: MediaCheckCallback
    ) {
        // Runs in the fragment's view lifecycle scope, so the check is cancelled when the view is
        // destroyed. The context check exits without any callback if the fragment is detached.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            if (fragment.context == null) return@launch
            val resultList = mutableListOf<MediaCheckResult>()
            val medias = params.medias
            // An empty selection reports an empty list through onResult, not through onAllPassed.
            if (medias.isEmpty()) {
                callback.onResult(resultList)
                return@launch
            }
            // The key is fetched once before the loop and shared by every face detection. Without
            // it no media is checked and a single failure entry is reported.
            val keyBean = TCNetServer.fetchKeyBean()
            if (keyBean == null) {
                resultList.add(
                    MediaCheckResult(
                        false,
                        StringDecoder.decode("")
                    )
                )
                callback.onResult(resultList)
                return@launch
            }
            medias.forEach {
                val originUrl = it.i2VSampleOriginUrl
                // A non-empty i2VSampleOriginUrl marks a resubmitted media. It skips caching and
                // face detection and always counts as passed.
                val isResubmit = !originUrl.isNullOrEmpty()
                val checkResult = if (originUrl.isNullOrEmpty()) {
                    checkMedia(fragment.requireContext(), it)
                } else {
                    true
                }
                // On the first failing media, resultList holds a pass entry for each earlier media
                // plus this failure. For example, if the third of four media fails, the list is
                // [true, true, false] and the fourth is never checked.
                if (!checkResult) {
                    resultList.add(MediaCheckResult(false, StringDecoder.decode("")))
                    callback.onResult(resultList)
                    return@launch
                }
                // 只对非重新提交的图片做人脸检测
                if (!params.faceCheckRequired || isResubmit) {
                    resultList.add(MediaCheckResult(true, ""))
                    return@forEach
                }
                // Relies on media.cacheFileName, which checkMedia set just above.
                val detectResponse = detect(keyBean, it)
                if (detectResponse == null) {
                    resultList.add(MediaCheckResult(false, StringDecoder.decode("")))
                    callback.onResult(resultList)
                    return@launch
                }
                resultList.add(MediaCheckResult(true, ""))
            }
            // Reached only when every media passed. The collected pass entries are not delivered;
            // onAllPassed gets the original list, whose non-resubmitted items now carry
            // cacheFileName and, where detected, detectResponse.
            callback.onAllPassed(medias)
        }
    }

    /**
     * Encodes the cached file to base64, sends it for face detection, and resumes with the
     * response or null. Each branch resumes exactly once, and only an encoding failure shows a
     * toast.
     */
    private suspend fun detect(keyBean: TCKeyBean, media: LocalMedia): DetectResponse? =
        suspendCoroutine { continuation ->
            TCFuncUtils.media2Base64(media.cacheFileName, object : Media2Base64Call {
                override fun onFailed() {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    continuation.resume(null)
                }

                override fun onSuccess(base64: String) {
                    Tag.logWithTag(StringDecoder.decode(""))
                    // An empty encoding is handled like an encoding failure, so it toasts and
                    // resumes null, and returning here keeps detectFace from being called.
                    if (TextUtils.isEmpty(base64)) return onFailed()
                    TCNetServer(keyBean).detectFace(base64, 5, object : DetectFaceCallback {
                        override fun onFailed() {
                            Analytics.reportEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                "",
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                            continuation.resume(null)
                        }

                        override fun onSuccess(detectResult: DetectResponse) {
                            Tag.logWithTag(StringDecoder.decode(""))
                            // Stored on the media so that callers of onAllPassed can read the
                            // detection result.
                            media.detectResponse = detectResult
                            Analytics.reportEvent(
                                StringDecoder.decode(""), StringDecoder.decode(""), "", StringDecoder.decode(""),
                                StringDecoder.decode("")
                            )
                            continuation.resume(detectResult)
                        }
                    })
                }
            })
        }


    /**
     * 将图片缓存到本地, 成功时写入 cacheFileName
     */
    private suspend fun checkMedia(
        context: Context,
        media: LocalMedia,
    ): Boolean = suspendCoroutine { continuation ->
        val cacheDirPath: String = getCacheDirPath(context)
        // The cache path depends only on the cache directory and media.fileName, so two media with
        // the same fileName share one cache entry.
        val cacheFilePath: String = cacheDirPath + File.separator + media.fileName
        val cacheFile = File(cacheFilePath)
        // An existing file is reused without copying again or checking its contents.
        if (cacheFile.exists()) {
            Tag.logWithTag(StringDecoder.decode(""))
            media.cacheFileName = cacheFilePath
            continuation.resume(true)
            return@suspendCoroutine
        }
        // Large media are compressed into the cache directory, and the rest are copied byte for
        // byte. Each branch resumes once, with success or failure.
        if (isLargeMedia(context,media)) {
            Tag.logWithTag(StringDecoder.decode(""))
            // Compression is given file paths, so smartPath is resolved first; getting no path
            // counts as a failure.
            val localPaths = resolvePaths(context,media)
            if (localPaths.isEmpty()) {
                ToastUtils.showShort(StringDecoder.decode(""))
                continuation.resume(false)
                return@suspendCoroutine
            }
            val fileName = media.fileName
            ImageLoader.with(context)
                .load(localPaths)
                .ignoreBy(75)
                .setTargetDir(cacheDirPath)
                .filter { path ->
                    !TextUtils.isEmpty(path) && !path.lowercase(Locale.getDefault())
                        .startsWith(StringDecoder.decode(""))
                }
                .setRenameListener { filePath ->
                    Tag.logWithTag(StringDecoder.decode("") + filePath)
                    // Returns the media's own fileName as the output name, the same name that
                    // cacheFilePath is built from.
                    fileName
                }
                .setCompressListener(object : CompressListener {
                    override fun onStart() {}

                    override fun onError(e: Throwable) {
                        ToastUtils.showShort(StringDecoder.decode(""))
                        continuation.resume(false)
                    }

                    override fun onSuccess(file: File?) {
                        Tag.logWithTag(StringDecoder.decode(""))
                        // Uses the path reported by the compressor rather than cacheFilePath; a
                        // null file leaves cacheFileName empty.
                        media.cacheFileName = file?.absolutePath.orEmpty()
                        continuation.resume(true)
                    }
                }).launch()
        } else {
            Tag.logWithTag(StringDecoder.decode(""))
            // Copies the bytes from smartPath to cacheFilePath unchanged.
            copy2Cache(context, media, cacheFilePath, object : CommonCallback<File, Any> {
                override fun onFailure(t: Any?) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    continuation.resume(false)
                }

                override fun onSuccess(file: File) {
                    // Records the precomputed cacheFile, which is the same path that copy2Cache
                    // was told to write.
                    media.cacheFileName = cacheFile.absolutePath
                    continuation.resume(true)
                }
            })
        }
    }

    /**
     * 大于 75KB 的图片走压缩, 其余直接拷贝到缓存目录.
     */
    private fun isLargeMedia(
        context: Context,
        media: LocalMedia,
    ): Boolean {
        // For example, a size of 80,000 bytes is above 76,800 (75 * 1024) and gets compressed,
        // while 50,000 bytes gets copied.
        return media.size > 75 * 1024L
    }

    private fun resolvePaths(
        context: Context,
        media: LocalMedia,
    ): ArrayList<String> {
        // Returns at most one path: the queried column value for smartPath, or else media.path if
        // it is an existing regular file. The list is empty when both fail.
        var localPath: String? = null
        val paths = ArrayList<String>()

        try {
            val uri = Uri.parse(media.smartPath)
            val projection = arrayOf<String>(StringDecoder.decode(""))
            val cursor =
                context.getContentResolver().query(uri, projection, null, null, null)
            cursor?.moveToFirst()
            val columnIndex = cursor?.getColumnIndex(projection[0])
            if (cursor != null) localPath = cursor.getString(columnIndex!!)
            cursor?.close()
            // A null cursor or a null column value makes a !! throw here, which sends control to
            // the media.path fallback below.
            paths.add(localPath!!)
        } catch (throwable: Exception) {
            throwable.printStackTrace()
            // Errors in the fallback are caught too, so the method still returns a list, possibly
            // empty.
            try {
                val path = media.path
                val file = File(path)
                if (file.exists() && file.isFile()) paths.add(path)
            } catch (throwable: Exception) {
                throwable.printStackTrace()
            }
        }
        return paths
    }


    private fun copy2Cache(
        context: Context,
        localMedia: LocalMedia,
        targetFilePath: String,
        callBack: CommonCallback<File, Any>,
    ) {
        // Any exception, including a null input stream from the resolver, is reported as
        // onFailure(null).
        cached {
            try {
                val uri = Uri.parse(localMedia.smartPath)
                val inputStream = context.getContentResolver().openInputStream(uri)
                val destFile = File(targetFilePath)
                val fos = FileOutputStream(destFile)

                val buffer = ByteArray(1024)
                var bytesRead: Int
                // Reads in 1 KB chunks until read returns -1 at the end of the stream.
                while ((inputStream!!.read(buffer).also { bytesRead = it }) != -1) {
                    fos.write(buffer, 0, bytesRead)
                }

                inputStream.close()
                fos.close()

                main { callBack.onSuccess(destFile) }
            } catch (e: Exception) {
                e.printStackTrace()
                main { callBack.onFailure(null) }
            }
        }
    }

    private fun getCacheDirPath(context: Context): String {
        // The directory is a fixed subfolder of the external cache dir and ends with a separator.
        // mkdirs creates it when missing, and the path is returned either way.
        val cacheDirPath = context.externalCacheDir?.absolutePath + File.separator +
                StringDecoder.decode("") + File.separator
        val cacheDir = File(cacheDirPath)
        if (cacheDir.mkdirs()) {
        }
        return cacheDirPath
    }


    /**
     * 多模态执行媒体选择入参. 用 Keep 保留字段名, 避免 R8 混淆
     */
    @Keep
    data class MultiMediaParams(
        val medias: List<LocalMedia>,
        val scene: FunctionScene,
        val getPhotoMode: String,
        val fromPage: PageTag,
        val faceCheckRequired:Boolean = true,
    )

    /**
     * 多模态执行媒体检查结果.
     */
    @Keep
    data class MediaCheckResult(
        val result: Boolean, val failMsg: String,
    )

    /**
     * 多模态执行媒体选择回调.
     */
    interface MediaCheckCallback {
        /**
         * Called for an empty selection or on the first failure, with the results gathered so far;
         * when the list is non-empty, its last entry is the failure.
         */
        fun onResult(resultList: MutableList<MediaCheckResult>)

        /**
         * Called only when every media passed, and onResult is not called in that case.
         */
        fun onAllPassed(medias: List<LocalMedia>)
    }
}
