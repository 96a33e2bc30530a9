/*
 * Runs a face-change video job in three stages: it uploads the chosen local media to object
 * storage, submits a face-change task built from the uploaded path and the request parameters,
 * then polls the task status every two seconds until it succeeds, fails or runs out of retries.
 * All state lives on this object. submitTaskBean marks the current job, retryCount holds the polls
 * left, and cancelled suppresses results. start wraps the caller's callback so nothing is reported
 * after cancel. Each poll compares its job with submitTaskBean by reference, so a poll for a job
 * that is no longer current stops silently.
 */
package com.dalritro.pipi.wallpaper.core

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.cached
import com.brimelor.wallpaper.base.expand.main
import com.dalritro.pipi.wallpaper.base.TaskError
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiClient2
import unnamed.HttpJsonLoader
import unnamed.OssUploader
import unnamed.StringDecoder
import unnamed.SubmitTaskCallback
import unnamed.TaskFailure
import unnamed.UploadResultCallback

object VideoChangeFaceHelper {

    /**
     * Job from the latest successful submission; it is null before submission and after success,
     * failure or cancel. Polls compare against it by identity, so replacing or clearing it ends
     * that job's polling loop.
     */
    var submitTaskBean: SubmitTaskBean? = null
    /**
     * Reset to 15 at each submission and decremented before each delayed recheck. A job therefore
     * gets 15 rechecks, about 30 seconds of sleeps, before TASK_TIME_OUT.
     */
    var retryCount = 15
    /**
     * Set by cancel and cleared by start; read by the wrapper in start and by queryTaskStatus.
     */
    private var cancelled = false

    // ── Public API ────────────────────────────────────────────────────────────

    fun cancel() {
        // The flag is set before cancelTask so later callbacks are dropped. If no job has been
        // submitted yet, the upload or submission still runs, but its outcome isn't reported and
        // polling stops at its first check.
        cancelled = true
        submitTaskBean?.let { cancelTask(it) }
    }

    /**
     * Every later stage reports to the wrapper built here rather than to the caller's callback
     * directly.
     */
    fun start(
        context: Context,
        taskParams: RequestTaskParams,
        media: LocalMedia,
        scene: FunctionScene,
        submitTaskCallback: SubmitTaskCallback,
    ) {
        // Reset so a new run after an earlier cancel reports normally.
        cancelled = false
        uploadMedia(context, taskParams, media, scene, object : SubmitTaskCallback {
            override fun onSubmitted(bean: SubmitTaskBean) {
                if (!cancelled) submitTaskCallback.onSubmitted(bean)
            }
            override fun onSuccess(videoInfo: FaceTaskVideoInfo) {
                // Clearing the current job stops further polls of it, and a later cancel sends no
                // cancel request.
                submitTaskBean = null
                if (!cancelled) submitTaskCallback.onSuccess(videoInfo)
            }
            override fun onFailed(failure: TaskFailure) {
                submitTaskBean = null
                if (!cancelled) submitTaskCallback.onFailed(failure)
            }
        })
    }

    // ── Internal ──────────────────────────────────────────────────────────────

    private fun uploadMedia(
        context: Context,
        taskParams: RequestTaskParams,
        media: LocalMedia,
        scene: FunctionScene,
        submitTaskCallback: SubmitTaskCallback,
    ) {
        // The storage path joins the device path prefix with the media file name; the file read is
        // the media's cached copy.
        val ossCfg = OssParameters().apply {
            ossFilePath = OssUploader.OssPathConfig.devicePath + media.fileName
            contentType = OssUploader.OssPathConfig.rootPath
            path = media.cacheFileName
        }
        // The flow only advances on upload success, and the returned path becomes the video entry
        // of the task request.
        OssUploader.upload(context, ossCfg, object : UploadResultCallback {
            override fun onSuccess(videoPath: String) {
                Tag.logInternal("${StringDecoder.decode("")}$videoPath")
                submitFaceTask(context, taskParams, videoPath, media, scene, submitTaskCallback)
            }
            override fun onFailure() {
                submitTaskCallback.onFailed(TaskFailure(TaskError.OSS_UPLOAD_ERROR))
            }
        })
    }

    private fun submitFaceTask(
        context: Context,
        taskParams: RequestTaskParams,
        videoPath: String,
        media: LocalMedia,
        scene: FunctionScene,
        submitTaskCallback: SubmitTaskCallback,
    ) {
        // Body holds four task parameters plus a one-element array describing the uploaded video.
        val mediaData = JSONObject().apply {
            put(StringDecoder.decode(""), taskParams.activityId)
            put(StringDecoder.decode(""), taskParams.materialId)
            put(StringDecoder.decode(""), taskParams.innerMaterialId)
            put(StringDecoder.decode(""), taskParams.modelCode)
            put(StringDecoder.decode(""), JSONArray().apply {
                put(JSONObject().apply {
                    put(StringDecoder.decode(""), videoPath)
                    put(StringDecoder.decode(""), StringDecoder.decode(""))
                    // The face rectangle (height, width, x, y) is added only when detection
                    // selected a face; otherwise the entry has just the path and the fixed value.
                    media.detectResponse?.selectFaceInfo?.let { faceInfo ->
                        Tag.logInternal("${StringDecoder.decode("")}$faceInfo")
                        put(StringDecoder.decode(""), JSONObject().apply {
                            put(StringDecoder.decode(""), faceInfo.Height)
                            put(StringDecoder.decode(""), faceInfo.Width)
                            put(StringDecoder.decode(""), faceInfo.X)
                            put(StringDecoder.decode(""), faceInfo.Y)
                        })
                    }
                })
            })
        }

        ApiClient2().submitFaceChangeTask(mediaData, object : HttpJsonLoader.JsonCallback {
            override fun onSuccess(mediaData: JSONObject?) {
                // A null body, or a field that doesn't parse to SubmitTaskBean, is reported as a
                // failed submission and no polling starts.
                val response = mediaData ?: return submitTaskCallback.onFailed(TaskFailure(TaskError.TASK_SUBMIT_FAILED))
                val taskBean = GsonUtils.fromJson(
                    response.optString(StringDecoder.decode("")),
                    SubmitTaskBean::class.java,
                ) ?: return submitTaskCallback.onFailed(TaskFailure(TaskError.TASK_SUBMIT_FAILED))
                Tag.logInternal(StringDecoder.decode(""))
                // Order matters: the bean must be current and the retries full before
                // queryTaskStatus, whose first check compares against submitTaskBean.
                submitTaskBean = taskBean
                retryCount = 15
                submitTaskCallback.onSubmitted(taskBean)
                queryTaskStatus(context, scene, taskBean, submitTaskCallback)
            }
            override fun onFailure(fallback: JSONObject?) {
                // Only the PORTRAIT_DRIVER scene passes the server's error text on; other scenes
                // report the bare error.
                if (scene == FunctionScene.PORTRAIT_DRIVER) {
                    val errorDesc = fallback?.optString(StringDecoder.decode(""))
                    submitTaskCallback.onFailed(TaskFailure(TaskError.TASK_SUBMIT_FAILED, errorDesc))
                } else {
                    submitTaskCallback.onFailed(TaskFailure(TaskError.TASK_SUBMIT_FAILED))
                }
            }
        })
    }

    // Queries the job status; unfinished jobs are checked again until the retries run out or the job is no longer the current one.
    private fun queryTaskStatus(
        context: Context,
        scene: FunctionScene,
        bean: SubmitTaskBean,
        submitTaskCallback: SubmitTaskCallback,
    ) {
        // A job replaced by a newer submission, or cleared by success, failure or cancelTask, ends
        // here without any report.
        if (cancelled || bean !== submitTaskBean) return
        // The timeout is checked before querying, so no request is sent once the count reaches 0.
        if (retryCount == 0) {
            Tag.logInternal(StringDecoder.decode(""))
            submitTaskCallback.onFailed(TaskFailure(TaskError.TASK_TIME_OUT))
            return
        }
        val requestData = JSONObject().apply {
            put(StringDecoder.decode(""), bean.jobId)
            put(StringDecoder.decode(""), bean.processId)
        }
        ApiClient2().queryFaceChangeTask(requestData, object : HttpJsonLoader.JsonCallback {
            override fun onSuccess(mediaData: JSONObject?) {
                // The current job may have changed while the request was in flight.
                if (bean !== submitTaskBean) return
                // An empty or unparsable response is treated like an unfinished job and costs one
                // retry.
                val response = mediaData ?: return postDelayCheck(context, scene, bean, submitTaskCallback)
                val resultBean = GsonUtils.fromJson(
                    response.optString(StringDecoder.decode("")),
                    FaceTaskResultBean::class.java,
                ) ?: return postDelayCheck(context, scene, bean, submitTaskCallback)
                Tag.logInternal("${StringDecoder.decode("")}${resultBean.jobStatusCode}${StringDecoder.decode("")}${resultBean.videoInfo}")
                // Code 2 with video info means success and code 3 means failure. Any other code
                // keeps polling; for example, code 2 with null videoInfo falls to the else branch
                // and uses one retry.
                if (resultBean.jobStatusCode == 2 && resultBean.videoInfo != null) {
                    submitTaskCallback.onSuccess(resultBean.videoInfo!!)
                } else if (resultBean.jobStatusCode == 3) {
                    Tag.logInternal("${StringDecoder.decode("")}${resultBean.jobStatus}")
                    submitTaskCallback.onFailed(TaskFailure(TaskError.TASK_EXECUTE_FAILED))
                } else {
                    postDelayCheck(context, scene, bean, submitTaskCallback)
                }
            }
            // Request failures also just recheck, so the retry budget bounds them too.
            override fun onFailure(fallback: JSONObject?) {
                if (bean !== submitTaskBean) return
                postDelayCheck(context, scene, bean, submitTaskCallback)
            }
        })
    }

    private fun postDelayCheck(
        context: Context,
        scene: FunctionScene,
        submitTaskBean: SubmitTaskBean,
        submitTaskCallback: SubmitTaskCallback,
    ) {
        // The decrement happens before the wait, so the next query sees the reduced count. For
        // example, 1 becomes 0, and that query reports TASK_TIME_OUT.
        retryCount--
        cached {
            // The two-second wait runs inside the cached block, and the next query is issued
            // inside main.
            Thread.sleep(2000)
            main {
                Tag.logInternal(StringDecoder.decode(""))
                queryTaskStatus(context, scene, submitTaskBean, submitTaskCallback)
            }
        }
    }

    /**
     * Asks the server to cancel, using the same job and process ids as the status query; both
     * outcomes are only logged.
     */
    private fun cancelTask(bean: SubmitTaskBean) {
        val requestData = JSONObject().apply {
            put(StringDecoder.decode(""), bean.jobId)
            put(StringDecoder.decode(""), bean.processId)
        }
        ApiClient2().cancelFaceChangeTask(requestData, object : HttpJsonLoader.JsonCallback {
            override fun onSuccess(mediaData: JSONObject?) {
                Tag.logInternal("${StringDecoder.decode("")}${bean.jobId}${StringDecoder.decode("")}")
            }
            override fun onFailure(fallback: JSONObject?) {
                Tag.logInternal("${StringDecoder.decode("")}${bean.jobId}${StringDecoder.decode("")}")
            }
        })
        // Cleared without waiting for the response, so pending polls of this job stop at their
        // next identity check.
        submitTaskBean = null
    }
}
