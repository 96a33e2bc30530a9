/*
 * Takes a picked LocalMedia through a fixed chain: make a cached copy under the external cache
 * directory, fetch a TCKeyBean, turn the cached file into Base64, send it to
 * TCNetServer.detectFace, then call back. execMedia is the only public entry point. It shows a
 * loading indicator and wraps the caller's callback, so hiding the loader, the analytics event and
 * the final call all run inside main { }. The cached copy is a compressed file for large media, a
 * byte copy for small media, or an earlier file with the same name that is reused as is. Whichever
 * step makes the copy writes its path into params.localMedia.cacheFileName, and detectMedia reads
 * that field, so it must be set before requestKeyInfo runs.
 */
package com.luck.picture.lib

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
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
import unnamed.AdManager2
import unnamed.Media2Base64Call
import unnamed.CommonCallback
import unnamed.DetectFaceCallback
import unnamed.Analytics
import unnamed.FunctionSceneHelper
import unnamed.ImageLoader
import unnamed.CompressListener
import unnamed.MediaExecCallback
import unnamed.StringDecoder
import unnamed.matchesFormat

/**
 * 媒体文件处理工具类
 */
object MediaExecuteHelper {


    /**
     * 处理媒体文件，结果在主线程回调给 plistener
     */
    fun execMedia(
        context: Context,
        params: Params,
        plistener: MediaExecCallback
    ) {
        // The loader shown here is hidden in both branches of the wrapper below, so every path
        // that reaches the wrapper also clears it.
        AdManager2.showLoading(StringDecoder.decode(""))

          prepareCachedMedia(context, params, object : MediaExecCallback {
            override fun onSuccess(response: DetectResponse) {
                // Callbacks can arrive from compression, copy or network code, so main { } moves
                // the loader, the analytics event and plistener onto the main thread.
                main {
                    AdManager2.hideLoading()
                    Analytics.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""), params.getPhotoMode, FunctionSceneHelper.getSceneLabel(params.scene), StringDecoder.decode(""))
                    plistener.onSuccess(response)
                }
            }

            override fun onFailed(msg: MediaExecError) {
                main {
                    AdManager2.hideLoading()
                    Analytics.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""), params.getPhotoMode, FunctionSceneHelper.getSceneLabel(params.scene), StringDecoder.decode(""))
                    plistener.onFailed(msg)
                }
            }
        })
    }

    /**
     * 准备缓存文件：大图压缩，小图复制到缓存目录，已有缓存则直接使用，之后请求 Key 信息
     */
    private fun prepareCachedMedia(
        context: Context,
        params: Params,
        callBack: MediaExecCallback
    ) {

        val photoDirPath = getCacheDirPath(context)
        val cahceFullPath =
            photoDirPath + File.separator + params.localMedia.fileName
        var file = File(cahceFullPath)
        if (!file.exists()) {// 本地无缓存图片
            // For example, size 80,000 is above 76,800 and is compressed, while size 70,000 is
            // copied unchanged.
            if (isLargeMedia(context, params.localMedia)) {// 大图永远压缩
                Tag.logWithTag(StringDecoder.decode(""))
                val pathsList = queryFilePaths(context, params.localMedia)
                // queryFilePaths returns at most one path. An empty list means neither the content
                // query nor localMedia.path gave a usable file, so the chain ends here with a
                // toast and a no-argument onSuccess().
                if (pathsList.isEmpty()) {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    callBack.onSuccess()
                    return
                } else {
                    //开始压缩
                    //记录原图文件名，用作压缩后的文件名
                    val originalPath = params.localMedia.fileName

                    // The same 75 appears here and in the 75 * 1024 size threshold. Paths that are
                    // empty or match the decoded format are filtered out before compression.
                    ImageLoader.with(context)
                        .load(pathsList)
                        .ignoreBy(75)
                        .setTargetDir(photoDirPath)
                        .filter { path ->
                            !TextUtils.isEmpty(path) && matchesFormat(
                                path.lowercase(Locale.getDefault()),
                                StringDecoder.decode("")
                            ).not()
                        }
                        .setRenameListener { path: String? ->
                            Tag.logWithTag(StringDecoder.decode("") + path)
                            //压缩后的文件和原来的文件名称保持相同，防止文件多次生成
                            originalPath
                        }
                        .setCompressListener(object : CompressListener {
                            override fun onStart() {
                            }

                            override fun onSuccess(file: File?) {
                                Tag.logWithTag(StringDecoder.decode(""))
                                // If the file is null, cacheFileName becomes "", and that value is
                                // then passed to media2Base64.
                                params.localMedia.cacheFileName = file?.absolutePath ?: ""
                                requestKeyInfo(context, params, plistener = callBack)
                            }

                            // A compression failure ends the chain the same way as a failed path
                            // query, with a toast and a no-argument onSuccess().
                            override fun onError(e: Throwable?) {
                                ToastUtils.showShort(StringDecoder.decode(""))
                                callBack.onSuccess()
                            }
                        }).launch()
                }
            } else { //    小图原图上传
                Tag.logWithTag(StringDecoder.decode(""))
                copyToCache(
                    context,
                    params.localMedia,
                    cahceFullPath,
                    object : CommonCallback<File, Any?> {
                        override fun onSuccess(result: File) {
                            // This reads the outer file variable rather than result. Both point to
                            // cahceFullPath, because copyToCache writes to File(cachePath) with
                            // the same string.
                            params.localMedia.cacheFileName = file.absolutePath
                            requestKeyInfo(context, params, plistener = callBack)
                        }

                        override fun onFailure(msg: Any?) {
                            ToastUtils.showShort(StringDecoder.decode(""))
                            callBack.onSuccess()
                        }
                    })
            }
        } else {
            Tag.logWithTag(StringDecoder.decode(""))
            // A cache hit does no compression or copying and goes straight to the key request.
            params.localMedia.cacheFileName = cahceFullPath
            requestKeyInfo(context, params, plistener = callBack)
        }
    }

    private fun copyToCache(
        context: Context,
        localMedia: LocalMedia,
        cachePath: String,
        callBack: CommonCallback<File, Any?>
    ) {
        // The copy runs inside cached { }, and each outcome is posted back with main { }.
        cached {
            try {
                val originalUri = Uri.parse(localMedia.smartPath) //inputUri

                val inputStream = context.contentResolver.openInputStream(originalUri)
                val file = File(cachePath)
                val outputStream = FileOutputStream(file)

                // The stream is copied in 1 KB chunks until read returns -1.
                val buffer = ByteArray(1024)
                var length: Int
                // If openInputStream returned null, the !! throws here, and the catch below
                // reports onFailure(null).
                while (inputStream!!.read(buffer).also { length = it } != -1) {
                    outputStream.write(buffer, 0, length)
                }
                inputStream.close()
                outputStream.close()

                main {
                    callBack.onSuccess(file)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                main {
                    callBack.onFailure(null)
                }
            }

        }
    }

    /**
     * 优先通过 ContentResolver 查询文件路径，失败时使用 LocalMedia 的 path
     */
    private fun queryFilePaths(context: Context, localMedia: LocalMedia): ArrayList<String> {
        val list = ArrayList<String>()
        var finallyPath: String?
        try {
            val contentUri = Uri.parse(localMedia.smartPath) //inputUri
            //获取到 path
            val filePathColumn = arrayOf(StringDecoder.decode(""))
            // If the cursor is null, the safe calls give finallyPath = null. Then the !! on the
            // add throws, and the code falls back to localMedia.path.
            val cursor = context.contentResolver.query(contentUri, filePathColumn, null, null, null)
            cursor?.moveToFirst()
            val columnIndex = cursor?.getColumnIndex(filePathColumn[0])
            finallyPath = cursor?.getString(columnIndex!!)
            cursor?.close()
            list.add(finallyPath!!)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                // The fallback path is used only if it names an existing regular file. Otherwise
                // the list stays empty.
                finallyPath = localMedia.path
                val file = File(finallyPath)
                if (file.exists() && file.isFile) {
                    list.add(finallyPath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return list
    }

    private fun requestKeyInfo(
        context: Context,
        params: Params,
        plistener: MediaExecCallback
    ) {

        // The key is requested for every run, including cache hits. A null key or one where isOk()
        // is false ends the chain with a toast and a no-argument onSuccess().
        TCNetServer.getKeyBean(fun(tcKey: TCKeyBean?) {
            if (null != tcKey && tcKey.isOk()) {
                Tag.logWithTag(StringDecoder.decode(""))
                detectMedia(context, tcKey, params, plistener)
            } else {
                ToastUtils.showShort(StringDecoder.decode(""))
                plistener.onSuccess()
            }
        })
    }

    private fun detectMedia(
        context: Context,
        tcKey: TCKeyBean,
        params: Params,
        plistener: MediaExecCallback
    ) {
        // The Base64 is built from cacheFileName, so this step depends on one of the three
        // branches in prepareCachedMedia having set it.
        TCFuncUtils.media2Base64(
            params.localMedia.cacheFileName,
            (object : Media2Base64Call {
                override fun onSuccess(base64: String) {
                    Tag.logWithTag(StringDecoder.decode(""))
                    // An empty Base64 string is sent to this object's own onFailed, so it shows
                    // the same toast as a failed conversion.
                    if (!TextUtils.isEmpty(base64)) {
                        TCNetServer(tcKey).detectFace(
                            base64,
                            5,
                            (object : DetectFaceCallback {
                                override fun onSuccess(response: DetectResponse) {
                                    Tag.logWithTag(StringDecoder.decode(""))
                                    plistener.onSuccess(response)
                                }

                                // A failed face detection ends without a toast, unlike the other
                                // failure paths.
                                override fun onFailed() {
                                    plistener.onSuccess()
                                }

                            })
                        )
                    } else {
                        onFailed()
                    }
                }

                override fun onFailed() {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    plistener.onSuccess()
                }
            })
        )
    }

    /**
     * The returned path ends with a separator, and callers append another separator and the file
     * name to it.
     */
    private fun getCacheDirPath(context: Context): String {
        val cacheDir =
            context.externalCacheDir?.absolutePath + File.separator + StringDecoder.decode("") + File.separator

        val file = File(cacheDir)
        // mkdirs creates any missing parent directories. Its result is ignored, so a directory
        // that already exists causes no problem.
        if (file.mkdirs());
        return cacheDir
    }

    /**
     * 是否是大图
     */
    private fun isLargeMedia(context: Context, localMedia: LocalMedia): Boolean {
        // The limit is 75 * 1024 = 76,800. A size exactly equal to 76,800 is not counted as large
        // and is copied instead of compressed.
        return localMedia.size > 75 * 1024
    }

    @Keep
    data class Params(
        val localMedia: LocalMedia,
        val scene: FunctionScene,
        val getPhotoMode: String,
        val fromPage: PageTag,
    )
}
