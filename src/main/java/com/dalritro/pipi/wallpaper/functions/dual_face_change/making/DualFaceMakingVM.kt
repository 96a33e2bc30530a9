/*
 * Holds the state of a two-face image fusion job and runs it: the caller sets a material and
 * picked media, then submitTask sends the request and polls for the result. Before sending, it
 * checks the selection and builds per-media lists of image URLs, face boxes and key points. A
 * non-empty process id in the reply stores the start time, posts a countdown and starts a polling
 * coroutine. That coroutine queries the job until an image URL arrives, the job reports status 3,
 * a query fails or the poll limit is reached. Every outcome reaches observers through one UiState
 * LiveData.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.scopeLife

import com.drake.net.Post
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataQueryFusionResp
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataSubmitFusionReq
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataSubmitFusionResp
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.AppPreferences
import unnamed.EventTracker4
import unnamed.FunctionSceneHelper
import unnamed.AdLogger
import unnamed.StringDecoder

import java.util.ArrayList
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DualFaceMakingVM : ViewModel() {

    companion object {
        private val TAG = StringDecoder.decode("")

        /**
         * Together with pollIntervalMs this bounds the wait: 15 polls with a 2000 ms delay before
         * each means at least 30 seconds of delays before the loop gives up.
         */
        private var maxPollCount = 15 //最大轮询次数

        private var pollIntervalMs = 2000L//轮询间隔
    }

    /**
     * 轮询次数
     */
    private var pollCount: Int = 0
    private var taskStartTime: Long = 0L

    // 任务轮询协程，用于取消任务轮询
    private var taskJob: Job? = null

    /**
     * Supplies materialId and videoNo to the request and the tracking fields on success;
     * isSubmittable requires both to be non-empty.
     */
    private var selectedMaterial: MaterialBean? = null

    /**
     * Carries both failure and success; postValue is used so it can be written from coroutine
     * threads.
     */
    private val resultLiveData = MutableLiveData<UiState>()

    /**
     * Countdown in milliseconds, derived from the server's processTime in seconds, e.g.
     * processTime 20 posts 20000.
     */
    private val countdownLiveData: MutableLiveData<Long> = MutableLiveData()

    // 任务id
    private var visionProcessId: String = ""

    private var selectedMedia = arrayListOf<LocalMedia>()

    fun getTaskStartTime() = taskStartTime

    fun setSelectedMaterial(materialBean: MaterialBean?) {
        selectedMaterial = materialBean
    }

    fun getSelectedMedia(): ArrayList<LocalMedia> = selectedMedia

    fun setSelectedMedia(media: ArrayList<LocalMedia>) {
        selectedMedia = media
    }

    fun getResult(): LiveData<UiState> = resultLiveData

    fun getSelectedMaterial() = selectedMaterial

    fun setTaskStartTime(startTime: Long) {
        taskStartTime = startTime
    }

    /**
     * Has no effect when no polling job has been started yet, because taskJob is still null.
     */
    fun cancelTaskCheck() {
        taskJob?.cancel()
    }

    fun getCountdown(): LiveData<Long> = countdownLiveData

    /**
     * 提交生成结果任务
     */
    fun submitTask() {
        // An incomplete selection fails at once without any network call.
        if (!isSubmittable()) {
            postFailure(StringDecoder.decode(""))
            return
        }
        scopeLife {
            // Nulls in the collected lists are replaced before sending: a missing URL becomes "",
            // a box coordinate 0 and a key point value 0.0.
            val res = Post<BigDataSubmitFusionResp>(StringDecoder.decode("")) {
                json(
                    BigDataSubmitFusionReq(
                        collectOssUrls().map { it.orEmpty() },
                        collectFaceBoxes().map { box -> box.orEmpty().map { it ?: 0 } },
                        collectKeyPoints().map { face -> face.orEmpty().map { point -> point.orEmpty().map { it ?: 0.0 } } },
                        selectedMaterial?.materialId ?: "",
                        selectedMaterial?.videoNo ?: ""
                    )
                )
            }.await()
            // An empty process id leaves nothing to poll, so it is reported as failure.
            if (res.visionProcessId.isEmpty()) {
                postFailure(StringDecoder.decode(""))
                return@scopeLife
            }
            countdownLiveData.postValue(res.processTime * 1000L)
            taskStartTime = System.currentTimeMillis()
            visionProcessId = res.visionProcessId
            // 开始轮询任务
            startTaskCheckLoop()
        }.catch {
            // Any exception in the request block, including from await, posts an Error.
            resultLiveData.postValue(UiState.Error(StringDecoder.decode("")))
        }
    }

    /**
     * A null material fails the first check, since null?.materialId is null.
     */
    private fun isSubmittable(): Boolean {
        if (selectedMaterial?.materialId.isNullOrEmpty()) return false
        if (selectedMaterial?.videoNo.isNullOrEmpty()) return false
        if (selectedMedia.isEmpty()) return false
        return true
    }

    /**
     * 采集所有人脸的关键点集合
     */
    private fun collectKeyPoints(): List<List<List<Double?>?>?> {
        // Entries with an empty path or no face are skipped, so this list can be shorter than
        // selectedMedia.
        val keyPoints = mutableListOf<List<List<Double?>?>?>()
        selectedMedia.forEach {
            if (it.path.isNullOrEmpty()) {
                return@forEach
            }
            // 如果用户没有手动选择脸部，就取第一张脸
            val face = it.detectResponse.selectFaceInfo ?: it.detectResponse.FaceInfos?.firstOrNull()
            if (face == null) {
                return@forEach
            }
            keyPoints.add(face.keyPoints)
        }
        return keyPoints
    }

    /**
     * 采集所有人脸的矩形框集合，数据格式 “左上坐标x,左上坐标y,右下坐标x,右下坐标y”
     */
    private fun collectFaceBoxes(): List<List<Int?>?> {
        // Uses the same skip rule as collectKeyPoints, so box and key point lists stay aligned
        // entry for entry.
        val faceBoxes = mutableListOf<List<Int?>?>()
        selectedMedia.forEach {
            if (it.path.isNullOrEmpty()) {
                return@forEach
            }
            // 如果用户没有手动选择脸部，就取第一张脸
            val face = it.detectResponse.selectFaceInfo ?: it.detectResponse.FaceInfos?.firstOrNull()
            if (face == null) {
                return@forEach
            }
            // Turns width and height into the bottom-right corner: X 10, Y 20, Width 100, Height
            // 120 gives [10, 20, 110, 140].
            faceBoxes.add(listOf(face.X, face.Y, face.X + face.Width, face.Y + face.Height))
        }
       return faceBoxes
    }

    /**
     * 采集所有人脸照片的oss地址 路径
     */
    private fun collectOssUrls(): List<String?> {
        val ossUrls = mutableListOf<String?>()
        selectedMedia.forEach {
            // Unlike the other collectors, this adds "" for a skipped entry, so this list keeps
            // one slot per selected media.
            if (it.path.isNullOrEmpty() || (it.detectResponse.selectFaceInfo ?: it.detectResponse.FaceInfos?.firstOrNull()) == null) {
                ossUrls.add("")
                return@forEach
            }
            ossUrls.add(it.detectResponse.bigDataOssUrl)
        }
        return ossUrls
    }

    /**
     * Turns the callback-style request into a suspend result: it resumes with the response, or
     * with null on any exception, which the loop treats as failure.
     */
    private suspend fun requestTaskResult(): BigDataQueryFusionResp? = suspendCoroutine { cont ->
        scopeLife {
            val res = Post<BigDataQueryFusionResp>(StringDecoder.decode("")) {
                // Uses the process id stored by the last successful submit.
                json(mapOf(StringDecoder.decode("") to visionProcessId))
            }.await()
            AdLogger.d(StringDecoder.decode(""), res.toString())
            cont.resume(res)
        }.catch {
            cont.resume(null)
        }
    }

    private fun startTaskCheckLoop() {
        // 启动协程执行任务检查
        taskJob = viewModelScope.launch {
            while (true) {
                // The count is checked before it is incremented, so at most maxPollCount queries
                // run.
                if (pollCount >= maxPollCount) {
                    // 超过最大查询次数，任务失败
                    postFailure(StringDecoder.decode(""))
                    return@launch
                }
                // 递增查询次数
                pollCount++

                // 执行异步任务
                delay(pollIntervalMs)
                val checkReqRsp = requestTaskResult() ?: run {
                    postFailure(StringDecoder.decode(""))
                    return@launch
                }
                // Status 3 ends the loop as failure; any other status without an image URL keeps
                // polling.
                if (checkReqRsp.jobStatusCode == 3) {
                    // 任务失败
                    postFailure(StringDecoder.decode(""))
                    return@launch
                }
                if (!checkReqRsp.imageUrl.isNullOrEmpty()) {
                    onResultImage(checkReqRsp.imageUrl!!)
                    return@launch
                }
            }
        }
    }

    private fun postFailure(failMsg: String) {
        resultLiveData.postValue(UiState.Error(failMsg))
    }

    /**
     * Sends a tracking event built from the selected material, then publishes the URL as success.
     */
    private fun onResultImage(imgUrl: String) {
        EventTracker4.track(StringDecoder.decode(""),
            EventTracker4.buildEvent(StringDecoder.decode(""), StringDecoder.decode(""),
                actionType = StringDecoder.decode(""),
                actionDesc = "",
                scene = FunctionSceneHelper.getSceneLabel(FunctionScene.DUAL_FACE_IMG),
                materialNo = selectedMaterial?.videoNo ?: "",
                materialName = selectedMaterial?.name ?: "",
                videoType = selectedMaterial?.unlockType()?.des ?: "",
                gender = AppPreferences.getGender().code,
                isMultiView = FunctionSceneHelper.dualFaceFlag(FunctionScene.DUAL_FACE_IMG),
                extraInfo = ""
            ))
        resultLiveData.postValue(UiState.Success(imgUrl))
    }

    /**
     * Sealed, so an observer's when over Error and Success covers every state.
     */
    sealed class UiState {
        data class Error(val failMsg: String) : UiState()
        data class Success(val imgUrl: String) : UiState()
    }
}
