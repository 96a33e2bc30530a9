/*
 * Runs the client side of an image-to-video job: it loads the user's make count, submits jobs,
 * tracks which jobs sit in the server queue and polls the current one until it ends. All state
 * lives in this singleton and is shared by the network scope and an IO scope: queue positions
 * keyed by task id, callbacks keyed by file id, the current task id and the inQueue flag. Control
 * goes from init or submitTask to queryTaskInQueue, which caches positions, sets inQueue and
 * starts polling. pollingFlow then queries the task every POLL_INTERVAL_MS and sends success to
 * handleTaskSuccess and thrown errors to handleTaskFailure; both notify callers and drop the
 * task's entries. Upload, sample submission and name lookup wrap callback-style or launched
 * requests as suspend functions.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import android.content.Context
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.scope.NetCoroutineScope
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.AppPreferences
import unnamed.LogUtils
import unnamed.OssUploader
import unnamed.StringDecoder
import unnamed.TaskState
import unnamed.UploadResultCallback
import unnamed.withIO

object I2VHelper {

    /**
     * 轮询间隔时间（毫秒）
     */
    const val POLL_INTERVAL_MS = 10000L

    private val TAG = StringDecoder.decode("")

    /**
     * 轮询任务
     */
    private var pollingJob: Job? = null

    /**
     * 任务结束（成功/失败）时的回调
     */
    var taskCallback: (() -> Unit)? = null

    /**
     * 网络请求协程作用域（懒加载）
     */
    private val mScopeNet by lazy { NetCoroutineScope() }

    /**
     * 异步协程作用域（懒加载）
     */
    private val mAsyncScope by lazy { CoroutineScope(Dispatchers.IO) }

    /**
     * 任务回调映射（key:taskId，value:TaskCallback）
     */
    internal var taskCallbacks = hashMapOf<String, TaskCallback>()

    /**
     * 队列位置映射（key:taskId，value:队列位置，用于埋点上报）
     */
    internal var taskQueuePositions = hashMapOf<String, Int>()

    /**
     * 素材ID与名称映射（key:materialId，value:materialName）
     */
    private var idNameMapping = hashMapOf<String, String>()

    /**
     * 用户总可制作次数
     */
    var userMakeTimes = 0
        /**
         * Only queryUserMakeTimes writes this, always to the same fetched value it gives
         * remainingTimes, so both start equal after each refresh.
         */
        internal set

    /**
     * 剩余可制作次数
     */
    internal var remainingTimes = 0

    /**
     * 当前任务ID
     */
    internal var currentTaskId: String = ""

    /**
     * 是否在排队队列中
     */
    internal var inQueue: Boolean = false

    /**
     * 轮询流：排队期间每隔 POLL_INTERVAL_MS 查询一次当前任务状态
     */
    internal val pollingFlow: Flow<TaskState<I2VTaskResult>> = flow {
        // 不在排队则终止流
        if (!inQueue) return@flow

        // 初始延迟后开始轮询
        delay(POLL_INTERVAL_MS)

        // The loop ends only by return: each pass picks an id, queries it once, emits, then
        // sleeps. With 10000 ms, the first query comes 10 s after collection starts and later ones
        // at least 10 s apart plus request time.
        while (true) {
            // 优先使用当前任务ID，其次队列首位
            currentTaskId = if (taskQueuePositions.containsKey(currentTaskId)) {
                currentTaskId
            } else {
                taskQueuePositions.keys.firstOrNull() ?: ""
            }

            // 终止条件1：无有效任务ID
            if (currentTaskId.isEmpty()) {
                LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""))
                inQueue = false
                return@flow
            }

            // 终止条件2：任务不在队列中
            val targetQueuePosition = taskQueuePositions[currentTaskId]
            if (targetQueuePosition == null) {
                LogUtils.error(StringDecoder.decode(""), StringDecoder.decode(""))
                inQueue = false
                return@flow
            }

            // 查询单任务状态
            val taskState = querySpecifyTask(targetQueuePosition, currentTaskId)
            LogUtils.info(StringDecoder.decode(""), StringDecoder.decode(""))
            // 发射轮询结果
            emit(taskState)

            // 任务失败/出错：重新查询队列
            if (taskState is TaskState.Failed || taskState is TaskState.Error) {
                // The queue is fetched again. An empty queue sets inQueue to false and the check
                // below ends the flow. A non-empty one calls startPollingTaskStatus, which returns
                // at once because this collector's job is still active.
                queryTaskInQueue()
            }

            // 再次校验排队状态（避免状态变更后继续轮询）
            if (!inQueue) {
                return@flow
            }

            // 间隔后继续下一轮轮询
            delay(POLL_INTERVAL_MS)
        }
    }.flowOn(Dispatchers.IO).catch { e ->
        LogUtils.error(
            StringDecoder.decode(""),
            StringDecoder.decode("") + currentTaskId + StringDecoder.decode("") + e.message
        )
        // Reached only for exceptions thrown upstream of catch. It reports failure for whatever
        // currentTaskId holds, falls back to a decoded default text when the exception has no
        // message, and then the flow completes.
        handleTaskFailure(currentTaskId, e.message ?: StringDecoder.decode(""))
    }

    /**
     * 图片转视频初始化
     */
    fun init() {
        // When AppPreferences.isDeviceReady() is true, init returns without fetching make times or
        // the queue, so both keep their defaults.
        if (AppPreferences.isDeviceReady()) {
            return
        }
        LogUtils.info(TAG, StringDecoder.decode(""))
        // 1. 查询用户可制作次数
        queryUserMakeTimes()
        // 2. 查询当前排队任务（初始化任务队列）
        mScopeNet.launch {
            queryTaskInQueue()
        }
    }

    /**
     * 查询用户总可制作次数
     */
    private fun queryUserMakeTimes() {
        LogUtils.info(TAG, StringDecoder.decode(""))
        // A failed request only prints the stack trace, so the counts keep their old values; at
        // start both are 0 and hasNoRemainingTimes returns true.
        mScopeNet.launch {
            val times = Get<Int>(HttpUrl.query_user_make_times).await()
            userMakeTimes = times
            remainingTimes = times
        }.catch {
            it.printStackTrace()
        }
    }

    /**
     * 判断是否无剩余制作次数
     */
    fun hasNoRemainingTimes() = remainingTimes <= 0

    /**
     * 判断当前是否在排队队列中，在队列中则重新查询一次
     */
    suspend fun checkInQueue(): Boolean {
        LogUtils.info(TAG, StringDecoder.decode(""))
        // Without a known queue this answers false with no request; only a queued state is
        // confirmed against the server.
        if (!inQueue) {
            LogUtils.debug(TAG, StringDecoder.decode(""))
            return false
        }
        LogUtils.info(TAG, StringDecoder.decode(""))
        //重新查询一下
        return queryTaskInQueue()
    }

    /**
     * 查询当前用户的排队任务（核心队列管理逻辑）
     * 更新：
     * 1. 缓存任务队列位置（用于埋点）
     * 2. 用变量标记排队状态（控制Flow轮询启停）
     */
    @PublishedApi
    internal suspend fun queryTaskInQueue(): Boolean {
        // Any Exception from the request or the updates returns false and leaves inQueue and the
        // cached positions as they were.
        return try {
            val queueItems = withIO {
                Get<List<I2VWorkItem>>(HttpUrl.query_task_in_queue).await()
            }
            // 缓存队列位置映射（供埋点使用）
            cacheQueuePositions(queueItems)

            // 从排队变为不排队时，重新查询用户可制作次数
            val newInQueueState = queueItems.isNotEmpty()
            // Only a change from queued to not queued refreshes the make times, for example once
            // the server queue empties after a job ends.
            if (inQueue && !newInQueueState) {
                queryUserMakeTimes()
            }
            // 标记任务是否在排队队列中
            LogUtils.debug(TAG, StringDecoder.decode("") + newInQueueState)
            inQueue = newInQueueState

            // An empty response leaves polling untouched; a running poll stops on its own at its
            // next inQueue check.
            if (inQueue) {
                // 启动Flow轮询
                startPollingTaskStatus()
            }

            inQueue
        } catch (e: Exception) {
            LogUtils.error(TAG, StringDecoder.decode("") + e.message)
            false
        }
    }

    /**
     * 缓存队列位置映射（用于后续埋点上报队列位置）
     */
    private fun cacheQueuePositions(queueItems: List<I2VWorkItem>) {
        // With an empty list, old positions stay cached. Entries are only added or overwritten
        // here; removeCurrentTask is what removes them.
        if (queueItems.isEmpty()) return
        queueItems.forEach { queueItem ->
            val materialId = queueItem.materialId
            // The item's status field serves as the queue position stored per materialId.
            val queuePosition = queueItem.status
            taskQueuePositions[materialId] = queuePosition
        }
    }

    /**
     * 启动Flow轮询（已有活动的轮询任务则不重复启动）
     */
    internal fun startPollingTaskStatus() {
        // 已有有效轮询任务：直接返回
        if (pollingJob?.isActive == true) {
            // The isActive guard keeps one collector at a time, so repeated queue queries do not
            // stack pollers.
            return
        }

        LogUtils.info(TAG, StringDecoder.decode(""))
        // Only Success triggers handling here; Waiting and Error emissions are ignored by the
        // collector, and Error already triggers a queue re-query inside the flow.
        pollingJob = mAsyncScope.launch {
            pollingFlow.collect { taskState ->
                if (taskState is TaskState.Success) {
                    // currentTaskId was set by the flow just before the query, so it names the
                    // task this result belongs to.
                    handleTaskSuccess(currentTaskId, taskState.data)
                }
            }
        }
    }

    /**
     * 查询指定任务的进度状态
     * @param queuePosition 任务在排队队列中的位置
     * @param materialId 素材ID
     * @return 任务进度状态
     */
    private suspend fun querySpecifyTask(
        queuePosition: Int,
        materialId: String
    ): TaskState<I2VTaskResult> = suspendCoroutine { continuation ->
        LogUtils.info(TAG, StringDecoder.decode("") + queuePosition + StringDecoder.decode("") + materialId)
        // The launched request is bridged into the suspend call. A non-null body gives Success and
        // a null body gives Waiting, both with the position passed in; a thrown request resumes
        // with Error.
        mScopeNet.launch {
            val result = Get<I2VTaskResult?>(HttpUrl.query_specify_task) {
                param("queue_position", queuePosition)
                param("task_id", materialId)
            }.await()

            val taskState: TaskState<I2VTaskResult> = if (result != null) {
                TaskState.Success(queuePosition, result)
            } else {
                TaskState.Waiting(queuePosition)
            }
            continuation.resume(taskState)
        }.catch {
            continuation.resume(TaskState.Error(it))
        }
    }

    /**
     * 根据所选图片生成制作素材：全部为示例图时类型为SAMPLE，否则为CUSTOM
     */
    fun buildMakeRawMaterial(mediaList: List<LocalMedia>, data: I2VListItem): I2VMakeRawMaterial {
        // Each media with an origin URL adds its sample id to the joined string, with a decoded
        // separator between ids. Any media without one switches the type to CUSTOM, but later
        // sample ids are still appended. Example: three images where only the second lacks a URL
        // give CUSTOM with the first and third ids joined. An empty list gives SAMPLE with an
        // empty id string.
        val builder = StringBuilder()
        var isSample = true
        for (media in mediaList) {
            val originUrl = media.i2VSampleOriginUrl
            if (originUrl.isNullOrEmpty()) {
                isSample = false
                continue
            }
            if (builder.isNotEmpty()) {
                builder.append(StringDecoder.decode(""))
            }
            builder.append(media.i2VSampleId)
        }
        val type = if (isSample) I2VMakeRawMaterial.Type.SAMPLE else I2VMakeRawMaterial.Type.CUSTOM
        return I2VMakeRawMaterial(type, builder.toString(), mediaList, data)
    }

    /**
     * 上传文件到OSS
     * @param fileName OSS上的文件名
     * @param filePath 本地文件路径
     * @return 上传结果
     */
    suspend fun uploadFile(context: Context, fileName: String, filePath: String): String =
        suspendCoroutine { continuation ->
            LogUtils.info(TAG, StringDecoder.decode(""))
            val config = OssUploader.OssPathConfig
            val parameters = OssParameters().apply {
                // The OSS object path is the configured device path followed by the given file
                // name; contentType takes the config's rootPath as it stands.
                ossFilePath = config.devicePath + fileName
                contentType = config.rootPath
                path = filePath
            }
            OssUploader.upload(context, parameters, object : UploadResultCallback {
                override fun onSuccess(url: String) {
                    continuation.resume(url)
                }

                override fun onFailure() {
                    // Failure resumes with an empty string instead of throwing, so callers must
                    // treat an empty result as a failed upload.
                    continuation.resume("")
                }
            })
        }

    /**
     * 提交图片转视频任务
     * @param data 素材数据
     * @param congratulation 祝贺词
     * @param callback 任务状态结果回调（成功/失败）
     */
    fun submitTask(
        data: I2VListItem,
        congratulation: String,
        callback: TaskCallback,
    ) {
        LogUtils.info(TAG, StringDecoder.decode(""))

        mScopeNet.launch {
            // segments?.get(0) throws on an empty segment list; that exception reaches the catch
            // below and becomes onFailed.
            val params = mapOf(
                "item_id" to data.id,
                "suite_name" to data.suiteName,
                "rhythm_dance_path" to data.rawData?.jsonEntity?.rhythmDancePath,
                "start_time_code" to data.rawData?.jsonEntity?.segments?.get(0)?.startTimeCode,
                "animation_id" to data.animationId,
                "wish_text" to congratulation,
                "static_frames_json" to data.rawData?.jsonEntity?.segments,
                "music_id" to data.musicData?.musicId,
            )

            val result = Post<TaskResultEntity?>(HttpUrl.query_task_submit) {
                json(params)
            }.await()

            // If the response has no anime, the shared failure path runs. With no fileId it only
            // fires taskCallback and tracking, because the lookup needs a non-empty id. The
            // caller's callback is then told directly.
            if (result?.anime == null) {
                handleTaskFailure(result?.fileId ?: "", "anime empty")
                callback.onFailed(result?.fileId ?: "", "anime empty")
                return@launch
            }

            // 提交任务成功：重置回调列表，添加新回调
            taskCallbacks.clear()
            taskCallbacks[result.fileId] = callback

            // 重置任务队列状态
            inQueue = true
            currentTaskId = result.fileId

            // 发起队列查询，检查任务排队状态
            queryTaskInQueue()
        }.catch {
            // A thrown submission reaches only this callback, with an empty file id; taskCallback
            // and failure tracking do not run.
            callback.onFailed("", it.message ?: "")
        }
    }

    /**
     * 提交演示任务
     * @return 生成结果地址
     */
    suspend fun submitSampleTask(data: I2VListItem, congratulation: String): String? {
        // The request body matches submitTask, but queue state, callbacks and polling are
        // untouched; a missing outputUrl makes the caller receive IllegalStateException.
        return suspendCoroutine { continuation ->
            LogUtils.info(TAG, StringDecoder.decode(""))

            mScopeNet.launch {
                val result = Post<TaskResultEntity?>(HttpUrl.query_task_submit) {
                    json(
                        mapOf(
                            "item_id" to data.id,
                            "suite_name" to data.suiteName,
                            "rhythm_dance_path" to data.rawData?.jsonEntity?.rhythmDancePath,
                            "start_time_code" to data.rawData?.jsonEntity?.segments?.get(0)?.startTimeCode,
                            "animation_id" to data.animationId,
                            "wish_text" to congratulation,
                            "static_frames_json" to data.rawData?.jsonEntity?.segments,
                            "music_id" to data.musicData?.musicId,
                        )
                    )
                }.await()

                val urlPath = result?.outputUrl
                if (urlPath != null) {
                    continuation.resume(urlPath)
                } else {
                    continuation.resumeWithException(IllegalStateException())
                }
            }.catch {
                continuation.resumeWithException(it)
            }
        }
    }

    /**
     * 根据素材ID查询素材名称（优先使用缓存）
     * @param materialId 素材ID
     * @return 素材名称
     */
    suspend fun getMaterialNameById(materialId: String): String = suspendCoroutine<String> {
        // A cached non-empty name returns without a request. An empty name is cached too, but it
        // fails this check, so the next call fetches again. A failed fetch resumes with an empty
        // name.
        val name = idNameMapping[materialId]
        when {
            name?.isNotEmpty() == true -> it.resume(name)
            else -> {
                mScopeNet.launch {
                    val item = Get<I2VListItem?>(HttpUrl.material_detail + materialId).await()
                    it.resume(item?.suiteName ?: "")
                    cacheMaterialName(materialId, item?.suiteName ?: "")
                }.catch { _ ->
                    it.resume("")
                }
            }
        }
    }

    /**
     * 缓存素材ID与名称的映射
     */
    internal fun cacheMaterialName(materialId: String, materialName: String) {
        idNameMapping[materialId] = materialName
    }

    /**
     * 移除与指定回调绑定的所有任务回调
     */
    fun removeTaskCallback(callback: TaskCallback) {
        // Callbacks are matched with equals, and every task id bound to that callback is removed.
        val matchedKeys = taskCallbacks.filter { it.value == callback }.keys
        if (matchedKeys.isEmpty()) {
            return
        }
        taskCallbacks.keys.removeAll(matchedKeys)
    }

    /**
     * 获取任务对应的回调
     */
    private fun getTaskCallback(fileId: String): TaskCallback? {
        return taskCallbacks[fileId]
    }

    /**
     * 移除当前任务相关信息（回调、队列位置）
     */
    private fun removeCurrentTask() {
        // Both maps are cleaned by currentTaskId, not by any id the handlers received.
        taskQueuePositions.remove(currentTaskId)
        taskCallbacks.remove(currentTaskId)
    }

    /**
     * 取消轮询任务
     */
    private fun cancelPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    /**
     * 上报任务成功埋点
     */
    private fun trackSuccess() {
        // The position is read before launching, so the removeCurrentTask that follows in
        // handleTaskSuccess cannot clear it before tracking runs.
        val queuePosition = taskQueuePositions[currentTaskId]
        mAsyncScope.launch {
            trackSuccessBody(queuePosition)
        }
    }

    /**
     * 上报任务失败埋点
     */
    private fun trackFailed(reason: String) {
        val queuePosition = taskQueuePositions[currentTaskId]
        mAsyncScope.launch {
            trackFailedBody(queuePosition, reason)
        }
    }

    /**
     * 任务成功处理
     * 概述：1. 通知任务结束；2. 上报埋点；3. 回调成功结果并移除任务相关信息
     * @param fileId 任务文件ID（与taskCallback绑定）
     * @param result 任务成功结果
     */
    internal fun handleTaskSuccess(fileId: String, result: I2VTaskResult) {
        // 1. 通知任务结束
        taskCallback?.invoke()
        // 2. 上报任务成功埋点
        trackSuccess()
        // Order: the global end hook runs first, then tracking, then the task's own callback.
        LogUtils.info(TAG, StringDecoder.decode("") + fileId + StringDecoder.decode("") + getTaskCallback(fileId))
        // 3. 回调结果并移除任务相关信息（回调、队列位置）
        if (fileId.isNotEmpty()) {
            getTaskCallback(fileId)?.let { keep ->
                LogUtils.info(TAG, StringDecoder.decode(""))
                keep.onSucceeded(result)
            }
            // Here cleanup runs even when no callback was registered for the id.
            removeCurrentTask()
        }
    }

    /**
     * 任务失败处理
     * 概述：1. 通知任务结束；2. 上报失败埋点；3. 回调失败结果并移除任务相关信息
     * @param fileId 任务文件ID（与taskCallback绑定）
     * @param message 失败原因
     */
    internal fun handleTaskFailure(fileId: String, message: String) {
        // 1. 通知任务结束
        taskCallback?.invoke()
        // 2. 上报任务失败埋点
        trackFailed(message)
        LogUtils.info(TAG, StringDecoder.decode("") + fileId + StringDecoder.decode("") + getTaskCallback(fileId))
        // 3. 回调结果并移除任务相关信息（回调、队列位置）
        if (fileId.isNotEmpty()) {
            getTaskCallback(fileId)?.let { keep ->
                LogUtils.info(TAG, StringDecoder.decode(""))
                keep.onFailed(fileId, message)
                // Unlike the success path, cleanup runs here only when a callback was found.
                removeCurrentTask()
            }
        }
    }

    /**
     * 任务结果回调
     */
    interface TaskCallback {
        /**
         * fileId is empty when submission failed before the server returned one.
         */
        fun onFailed(fileId: String, message: String)

        fun onSucceeded(result: I2VTaskResult)
    }
}
