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

object DualFaceMediaExecHelper {
    // Reads only the image bounds; returns -1 when the file is missing or cannot be decoded
    suspend fun getImageWidth(fileName: String): Int = withContext(Dispatchers.IO) {
        var stream: FileInputStream? = null
        var width = -1
        try {
            val file = File(fileName)
            if (!file.exists()) {
                throw IllegalArgumentException(StringDecoder.decode("") + fileName)
            }
            stream = FileInputStream(file)
            val bitmapOptions = BitmapFactory.Options()
            bitmapOptions.inJustDecodeBounds = true
            BitmapFactory.decodeStream(stream, null, bitmapOptions)
            width = bitmapOptions.outWidth
        } catch (ex: Exception) {
            ex.printStackTrace()
            width = -1
        } finally {
            stream?.close()
        }
        width
    }

    private sealed class DetectResult {
        data class Success(val detections: List<Any>) : DetectResult()
        data class Error(val message: String) : DetectResult()
    }

    interface ResultCallback {
        fun onSuccess(detections: DetectResponse)
        fun onFail(error: String)
    }

    fun execMediaCheck(
        fragment: Fragment,
        param: DualFaceParams,
        callback: ResultCallback
    ) {
        fragment.lifecycleScope.launch {
            AdManager2.track(StringDecoder.decode(""))
            val ctx = fragment.context
            if (fragment.context == null) {
                AdManager2.refresh()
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
                AdManager2.refresh()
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
            val uploadResult = uploadToOss(ctx, media, this)
            if (uploadResult.isEmpty()) {
                AdManager2.refresh()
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
                is DetectResult.Success -> {
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        var width = getImageWidth(media.cacheFileName)
                        if (width == -1) {
                            width = media.width
                        }
                        media.detectResponse = DetectResponse.create(
                            width,
                            detectResult.detections,
                            uploadResult
                        )
                        AdManager2.refresh()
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

                is DetectResult.Error -> {
                    AdManager2.refresh()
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
                    AdManager2.refresh()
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
}
