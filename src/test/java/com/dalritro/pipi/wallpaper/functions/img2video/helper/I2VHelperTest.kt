/*
 * Tests run I2VHelper against a local MockWebServer whose dispatcher logs each request as method
 * plus path and answers uploads, submits, queue reads and task-state reads. A shared TaskCallback
 * stores either the success result or the failure message in fields that the tests poll with
 * waitFor. The upload helper turns the suspending uploadFile into a plain value. The last two
 * tests call the queue bookkeeping and the status-query error handler directly, without any server
 * traffic.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import androidx.core.text.util.EncodeUtils
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult
import com.drake.net.scope.AndroidScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.TaskState
import unnamed.startAsAppServer
import unnamed.stopAsAppServer
import unnamed.waitFor
import unnamed.cacheFile
import unnamed.imageBytes

/**
 * Making an image-to-video, as the making screen's model runs it: the picked photo is uploaded,
 * the task submitted and the queue polled until the video is done; a refused submit ends in the
 * failure callback. Server: a local one.
 */
@RunWith(RobolectricTestRunner::class)
class I2VHelperTest {
    private val server = MockWebServer()
    /**
     * This is a thread-safe list because the dispatcher appends from MockWebServer's threads while
     * the test thread reads it.
     */
    private val requests = CopyOnWriteArrayList<String>()
    /**
     * Only the callback sets these fields. Null means that outcome has not happened yet, which
     * both the waitFor conditions and the final assertNull checks depend on.
     */
    private var done: I2VTaskResult? = null
    private var failed: String? = null
    private val callback = object : I2VHelper.TaskCallback {
        override fun onSucceeded(result: I2VTaskResult) {
            done = result
        }

        override fun onFailed(fileId: String, message: String) {
            failed = message
        }
    }

    @Before
    fun pointTheAppAtTheLocalServer() {
        server.startAsAppServer()
    }

    @After
    fun stop() {
        server.stopAsAppServer()
    }

    /**
     * Requests are routed by method first. Any PUT is an upload and gets an empty 200, and any
     * POST is the submit and gets the given answer. Other requests are status reads: a path naming
     * task_id=f1 gets a done task, the bare root gets the queue with f1 at status 3, and anything
     * else gets a 404.
     */
    private fun serve(submitAnswer: MockResponse) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += "${request.method} ${request.path}"
                return when {
                    request.method == "PUT" -> MockResponse()
                    request.method == "POST" -> submitAnswer
                    request.path!!.contains("task_id=f1") -> MockResponse().setBody(EncodeUtils.aEn3(
                        """{"id":"f1","task_status":"done","video_result":[{"url":"http://v/done.mp4"}]}"""))
                    request.path == "/" -> MockResponse().setBody(EncodeUtils.aEn3("""[{"materialId":"f1","status":3}]"""))
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
    }

    private fun pickedPhoto() = cacheFile(bytes = imageBytes(width = 64, height = 80))

    /**
     * uploadFile runs on an Unconfined scope, so it starts on the calling thread. waitFor waits
     * until it completes, and then runBlocking only reads the finished value or rethrows its
     * failure.
     */
    private fun upload(file: File): String {
        val url = CoroutineScope(Dispatchers.Unconfined).async {
            I2VHelper.uploadFile(RuntimeEnvironment.getApplication(), file.name, file.absolutePath)
        }
        waitFor(10_000, pollMillis = 20) { url.isCompleted }
        return runBlocking { url.await() }
    }

    @Test
    fun aPhotoIsUploadedSubmittedAndPolledUntilTheVideoIsDone() {
        serve(MockResponse().setBody(EncodeUtils.aEn3("""{"fileId":"f1","anime":"a1"}""")))

        val imageUrl = upload(pickedPhoto())
        I2VHelper.submitTask(I2VListItem(id = 5), imageUrl, callback)
        waitFor(30_000, pollMillis = 20) { done != null }

        assertEquals("http://v/done.mp4", done?.videoResult?.first()?.url)
        assertTrue(imageUrl.endsWith("picked.jpg"))
        assertTrue(requests[0], requests[0].startsWith("PUT /") && requests[0].endsWith("picked.jpg"))
        assertEquals("POST /", requests[1])
        // The queue answer gives f1 status 3, so a later poll for f1 is expected to carry that
        // value as queue_position=3.
        assertTrue(requests.toString(), requests.any { it.contains("queue_position=3") && it.contains("task_id=f1") })
        assertNull(failed)
    }

    @Test
    fun aRefusedSubmitEndsInTheFailureCallback() {
        // The upload still gets an empty 200, so only the submit fails.
        serve(MockResponse().setResponseCode(500))

        I2VHelper.submitTask(I2VListItem(id = 5), upload(pickedPhoto()), callback)
        waitFor(10_000, pollMillis = 20) { failed != null }

        assertTrue(failed != null)
        assertNull(done)
    }

    @Test
    fun aQueuedTaskDoneAfterARestartLeavesTheQueue() {
        // after a restart the queue holds the task but no callback is registered for it
        I2VHelper.taskQueuePositions["f9"] = 2
        I2VHelper.currentTaskId = "f9"

        // The success must remove f9 from taskQueuePositions even though no callback exists for
        // it.
        I2VHelper.handleTaskSuccess("f9", I2VTaskResult(id = "f9"))

        assertFalse(I2VHelper.taskQueuePositions.containsKey("f9"))
    }

    @Test
    fun aFailedStatusQueryFailsTheTaskItAskedFor() {
        var state: TaskState<I2VTaskResult>? = null
        // Resuming this continuation stores the TaskState it carries, or null if it is resumed
        // with an exception.
        val cont = Continuation<TaskState<I2VTaskResult>>(EmptyCoroutineContext) { state = it.getOrNull() }

        // The handler is built with 3, the task id f1 and the continuation, then invoked with a
        // scope and an IOException. It is expected to resume the continuation with a Failed state
        // naming f1.
        QuerySpecifyTaskErrorHandler(3, "f1", cont)(AndroidScope(), IOException("timeout"))

        assertEquals("f1", (state as TaskState.Failed).taskId)
    }
}
