/*
 * Runs one image-to-video job and publishes its outcome through LiveData. submitTask picks a path
 * from rawMaterial's type. The sample path asks I2VHelper for a ready path. The normal path
 * prepares one image from the user's picks, uploads it and submits it to I2VHelper with a
 * callback. Both paths end in reportSuccess or reportFailure, which clear submitting and post to
 * videoResult or statusText. rawMaterial must be set before submitTask, and onCleared unregisters
 * the stored callback.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drake.net.Get
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VSubmitTaskResp
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.ImgCombiner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import unnamed.AdLogger
import unnamed.StringDecoder
import unnamed.DateUtils

class I2VMakingVM : ViewModel() {
    var listItem: I2VListItem? = null  // 数据项
    /**
     * Set true by submitTask and set false only by reportSuccess or reportFailure.
     */
    var submitting = false  // 是否正在提交
    var rawMaterial: I2VMakeRawMaterial? = null  // 所需原材料
    private var submitResp: I2VSubmitTaskResp? = null  // 提交任务响应
    val placeholder = StringDecoder.decode("")
    /**
     * Kept so onCleared can unregister it from I2VHelper; each normal submission replaces it.
     */
    private var callback: I2VHelper.TaskCallback? = null

    val emptyText = StringDecoder.decode("")

    private val _videoResult = MutableLiveData<I2VTaskResultVideo>()  // 视频结果
    val videoResult: LiveData<I2VTaskResultVideo> get() = _videoResult

    private val _statusText = MutableLiveData<String>()  // 状态文本
    val statusText: LiveData<String> get() = _statusText

    /**
     * Set only on the sample path; reportSuccess subtracts it from the current time to get the
     * duration it logs.
     */
    private var startTime: Long = 0

    val itemName: String
        get() = this.listItem?.materialName ?: ""

    fun submitTask(context: Context) {
        // 生成任务
        submitting = true
        // Both task paths dereference rawMaterial with !!, so nothing is launched without it.
        if (rawMaterial === null) return

        viewModelScope.launch {
            // SAMPLE goes to the sample path; every other type goes to the normal path.
            if (rawMaterial!!.type == I2VMakeRawMaterial.Type.SAMPLE) {
                startTime = System.currentTimeMillis()
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""))
                submitSampleTask()
            } else {
                submitNormalTask(context)
            }
        }
    }

    private fun submitNormalTask(context: Context) {
        AdLogger.d(TAG, StringDecoder.decode(""))
        viewModelScope.launch {
            // Any exception while combining, downloading or uploading goes to reportFailure with
            // its message, and the coroutine returns before anything is submitted.
            val imgPath = try { preProcessingUserImg(context) } catch (e: Exception) { reportFailure(taskResult = null, failureDesc = e.message); return@launch }
            callback = object : I2VHelper.TaskCallback {
                override fun onSucceeded(result: I2VTaskResult) {
                    reportSuccess(result)

                    AdLogger.i(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") + result.id + StringDecoder.decode("") + result.videoResult.first().url,
                    )
                }

                override fun onFailed(id: String, error: String) {
                    reportFailure(taskResult = null, failureDesc = error)
                    AdLogger.i(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") + id + StringDecoder.decode("") + error,
                    )
                }
            }
            // The callback was assigned just above, so let always runs here.
            callback?.let {
                I2VHelper.submitTask(
                    this@I2VMakingVM.rawMaterial!!.listItem,
                    imgPath,
                    it,
                )
            }
        }
    }

    private fun submitSampleTask() {
        viewModelScope.launch {
            val path = try {
                I2VHelper.submitSampleTask(
                    this@I2VMakingVM.rawMaterial!!.listItem,
                    this@I2VMakingVM.rawMaterial!!.imageUrl,
                )
            } catch (e: Exception) { null }
            // Waits five seconds after the helper returns, whether or not it produced a path,
            // before reporting.
            delay(5000)
            // A null path from a caught exception and an empty path both count as failure.
            if (!path.isNullOrEmpty()) {
                reportSuccess(taskResult = I2VTaskResult(videoResult = listOf(I2VTaskResultVideo(url = path))))
            } else {
                reportFailure(taskResult = null, failureDesc = StringDecoder.decode(""))
            }
        }
    }

    private suspend fun preProcessingUserImg(context: Context): String {
        // 处理图片
        val selectedMedia = rawMaterial!!.mediaList
        val media: LocalMedia

        // With an empty list, first() throws NoSuchElementException, which the caller turns into
        // reportFailure.
        if (selectedMedia.size <= 1) {
            // 直接选用
            media = selectedMedia.first()
        } else {
            // 拼接
            val media0 = selectedMedia.first()
            // Only the first two picks are combined; with three picks, the third is ignored.
            val media1 = selectedMedia[1]
            // Uses the cached local file when present and downloads the media path when
            // cacheFileName is null or empty.
            val p0 = media0.cacheFileName.takeIf { !it.isNullOrEmpty() }
                ?: downloadImg(context, media0.path)
            val p1 = media1.cacheFileName.takeIf { !it.isNullOrEmpty() }
                ?: downloadImg(context, media1.path)
            val combined = ImgCombiner.combine(context, p0, p1)
            // The new LocalMedia carries only the combined file's name and absolute path, which
            // are the two fields the upload reads.
            media = LocalMedia()
            media.fileName = combined.name
            media.cacheFileName = combined.absolutePath
        }

        val imgPath = I2VHelper.uploadFile(
            context,
            media.fileName,
            media.cacheFileName,
        )

        return imgPath
    }

    private suspend fun downloadImg(context: Context, imgUrl: String): String {
        // Suspends on the IO dispatcher until the download into the app cache directory finishes,
        // then returns the file's absolute path.
        return withContext(Dispatchers.IO) {
            val file = Get<File>(imgUrl) {
                setDownloadDir(context.cacheDir)
            }.await()
            file.absolutePath
        }
    }

    private fun reportSuccess(taskResult: I2VTaskResult) {
        submitting = false
        val material = this.rawMaterial!!

        // Only the first video is published; an empty videoResult list makes first() throw.
        val vr = taskResult.videoResult.first()
        AdLogger.i(
            TAG,
            StringDecoder.decode("") + material.listItem.id + StringDecoder.decode("") +
                DateUtils.formatDuration(System.currentTimeMillis() - startTime) +
                StringDecoder.decode("") + taskResult.id + StringDecoder.decode("") + vr.url,
        )
        // postValue is used so the result can be delivered from whichever thread calls
        // reportSuccess.
        _videoResult.postValue(vr)
    }

    private fun reportFailure(
        taskResult: I2VTaskResult?,
        failureDesc: String?,
    ) {
        submitting = false
        // Failure reporting also requires rawMaterial to be set, or the !! throws.
        val material = this.rawMaterial!!
        AdLogger.e(
            TAG,
            StringDecoder.decode("") + material.listItem.id + StringDecoder.decode("") +
                taskResult?.model + StringDecoder.decode("") + failureDesc,
        )
        // Failure updates only statusText; videoResult keeps its previous value.
        _statusText.postValue(StringDecoder.decode(""))
    }

    private fun getElapsedTime(): String {
        val ms = System.currentTimeMillis() - startTime
        return StringDecoder.decode("") + DateUtils.formatDuration(ms)
    }

    companion object {
        private val TAG = StringDecoder.decode("")
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters the callback so I2VHelper no longer holds this ViewModel after it is
        // cleared.
        callback?.let {
            I2VHelper.removeTaskCallback(it)
        }
    }
}
