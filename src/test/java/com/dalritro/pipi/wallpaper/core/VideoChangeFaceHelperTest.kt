/*
 * Runs VideoChangeFaceHelper.start against a MockWebServer that the app is pointed at, answering
 * by HTTP method. PUT is the photo upload, the first POST is the submit, and later POSTs are
 * polls. A shared callback keeps what the helper reports. waitForTheEnd idles the main looper
 * until a failure or a video arrives, and the test then reads the server's recorded requests in
 * arrival order. The helper is used through static calls, so its retryCount and cancel state carry
 * from one start to the next. The last two tests use this to check that a cancelled task's late
 * poll neither reaches its callback nor changes the new task's retries.
 */
package com.dalritro.pipi.wallpaper.core

import android.graphics.Color
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.base.TaskError
import androidx.core.text.util.EncodeUtils
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import unnamed.FaceTaskConfig
import unnamed.SubmitTaskCallback
import unnamed.TaskFailure
import unnamed.startAsAppServer
import unnamed.stopAsAppServer
import unnamed.waitFor
import unnamed.cacheFile
import unnamed.imageBytes
import unnamed.pickedPhoto

/** The face-change task of the making page: the photo's upload, the task's submit and its poll, against a server on this machine. */
@RunWith(RobolectricTestRunner::class)
class VideoChangeFaceHelperTest {
    private val server = MockWebServer()
    /**
     * Each field holds the last value the helper reported, and null means that outcome has not
     * happened. waitForTheEnd stops on failure or video only, not on submitted.
     */
    private var failure: TaskFailure? = null
    private var submitted: SubmitTaskBean? = null
    private var video: FaceTaskVideoInfo? = null
    private val callback = object : SubmitTaskCallback {
        override fun onSubmitted(bean: SubmitTaskBean) {
            submitted = bean
        }

        override fun onSuccess(videoInfo: FaceTaskVideoInfo) {
            video = videoInfo
        }

        override fun onFailed(failure: TaskFailure) {
            this@VideoChangeFaceHelperTest.failure = failure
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

    @Test
    fun aFailedSubmitEndsTheTaskAsSubmitFailed() {
        // The upload succeeds and every POST gets 500, so the submit fails before any poll.
        answer(uploadCode = 200, submitCode = 500)

        VideoChangeFaceHelper.start(app(), params(), pickedPhoto(), FunctionScene.VIDEO_FACE_CHANGE, callback)
        waitForTheEnd()

        assertEquals(TaskError.TASK_SUBMIT_FAILED, failure!!.error)
        // onSubmitted never runs when the submit fails.
        assertNull(submitted)
        // takeRequest returns requests in arrival order, so the upload's PUT comes before the
        // submit's POST.
        assertEquals("PUT", server.takeRequest().method)
        val submit = server.takeRequest()
        assertEquals("POST", submit.method)
        // takeIf turns an empty body into null, so this checks that the submit carried a body.
        assertNotNull(submit.body.size.takeIf { it > 0 })
    }

    @Test
    fun aFailedUploadEndsTheTaskBeforeAnySubmit() {
        answer(uploadCode = 500, submitCode = 200)

        VideoChangeFaceHelper.start(app(), params(), pickedPhoto(), FunctionScene.VIDEO_FACE_CHANGE, callback)
        waitForTheEnd()

        assertEquals(TaskError.OSS_UPLOAD_ERROR, failure!!.error)
        // A count of 1 shows that the failed PUT ended the task with no POST at all.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun aTaskAnsweredDoneByTheServerGivesItsVideo() {
        // the answers' keys are hidden strings ("" here): the body sits under the code key, which reads as success;
        // one body serves as the submit's task and the poll's result
        val task = """{"jobId":"j1","processId":"p1","processTime":3,"jobStatusCode":2,"videoInfo":{"videoUrl":"http://cdn.test/out.mp4"}}"""
        // One body answers every POST, so the first poll already reports done. Every PUT gets an
        // empty 200.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = if (request.method == "PUT") MockResponse()
            else MockResponse().setBody(EncodeUtils.aEn3(JSONObject().put("", JSONObject(task)).toString()))
        }

        VideoChangeFaceHelper.start(app(), params(), pickedPhoto(), FunctionScene.VIDEO_FACE_CHANGE, callback)
        waitForTheEnd()

        // submitted comes from the submit's answer and video from the poll's answer, both read
        // from the same body.
        assertEquals("j1", submitted!!.jobId)
        assertEquals("http://cdn.test/out.mp4", video!!.videoUrl)
        assertNull(failure)
        // upload, submit, one poll
        assertEquals(listOf("PUT", "POST", "POST"), List(3) { server.takeRequest().method })
    }

    @Test
    fun aPollAnsweredWithoutAResultIsAskedAgain() {
        // the first poll's answer reads as success but carries no result; the next one says done
        val task = JSONObject().put("", JSONObject(
            """{"jobId":"j1","processId":"p1","jobStatusCode":2,"videoInfo":{"videoUrl":"http://cdn.test/out.mp4"}}""",
        )).toString()
        // Counts POSTs: 1 is the submit, 2 the first poll and 3 the second poll. Only post 2 gets
        // a body without the task.
        var posts = 0
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = if (request.method == "PUT") MockResponse()
            else MockResponse().setBody(EncodeUtils.aEn3(if (++posts == 2) """{"":""}""" else task))
        }

        VideoChangeFaceHelper.start(app(), params(), pickedPhoto(), FunctionScene.VIDEO_FACE_CHANGE, callback)
        waitForTheEnd()

        assertEquals("http://cdn.test/out.mp4", video!!.videoUrl)
        // Three POSTs mean the empty poll was asked again once rather than taken as the end.
        assertEquals(3, posts)
    }

    @Test
    fun aTaskCancelledWhileItsPollWaitsGetsNothingWhenAnotherStarts() {
        // the polls are answered "running" until the second task starts, "done" after
        var second = false
        // second is read each time a POST is answered. Polls before the cancel see status 1
        // (running) and the new task's polls see 2 (done).
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = if (request.method == "PUT") MockResponse()
            else MockResponse().setBody(EncodeUtils.aEn3(JSONObject().put("", JSONObject(
                """{"jobId":"j1","processId":"p1","jobStatusCode":${if (second) 2 else 1},"videoInfo":{"videoUrl":"http://cdn.test/out.mp4"}}""",
            )).toString()))
        }
        // Collects whatever reaches the first task's callback. The test requires it to stay empty.
        val stale = mutableListOf<Any>()
        VideoChangeFaceHelper.start(app(), params(), pickedPhoto(), FunctionScene.VIDEO_FACE_CHANGE, object : SubmitTaskCallback {
            override fun onSubmitted(bean: SubmitTaskBean) {
                submitted = bean
            }

            override fun onSuccess(videoInfo: FaceTaskVideoInfo) {
                stale += videoInfo
            }

            override fun onFailed(failure: TaskFailure) {
                stale += failure
            }
        })
        // the first poll answered "running": the helper waits 2 s before the next
        waitFor { submitted != null && VideoChangeFaceHelper.retryCount == 14 }
        // The cancel comes while the helper waits out its 2 s before the next poll. The second
        // start follows at once, so the cancelled wait ends after the new task has begun.
        VideoChangeFaceHelper.cancel()
        second = true
        VideoChangeFaceHelper.start(app(), params(), pickedPhoto(), FunctionScene.VIDEO_FACE_CHANGE, callback)
        waitForTheEnd()
        // Gives the first task's delayed poll up to 3 s. If its result reached the old callback,
        // stale would no longer be empty.
        waitFor(3_000) { stale.isNotEmpty() }

        assertEquals("http://cdn.test/out.mp4", video!!.videoUrl)
        assertEquals(emptyList<Any>(), stale)
    }

    @Test
    fun aCancelledTasksPollFailingAfterAnotherStartsLeavesTheNewTasksRetries() {
        // the first task's poll is held until the second task is done, then fails; the rest are answered "done"
        val held = CountDownLatch(1)
        var posts = 0
        server.dispatcher = object : Dispatcher() {
            // The second POST is the first task's first poll. It is answered 500 only after held
            // is released, and the new task's requests must still be answered while it blocks.
            override fun dispatch(request: RecordedRequest) = when {
                request.method == "PUT" -> MockResponse()
                ++posts == 2 -> MockResponse().setResponseCode(500).also { held.await(10, TimeUnit.SECONDS) }
                else -> MockResponse().setBody(EncodeUtils.aEn3(JSONObject().put("", JSONObject(
                    """{"jobId":"j1","processId":"p1","jobStatusCode":2,"videoInfo":{"videoUrl":"http://cdn.test/out.mp4"}}""",
                )).toString()))
            }
        }
        VideoChangeFaceHelper.start(app(), params(), pickedPhoto(), FunctionScene.VIDEO_FACE_CHANGE, callback)
        // posts == 2 means the first poll is now held inside dispatch.
        waitFor { submitted != null && posts == 2 }
        VideoChangeFaceHelper.cancel()
        VideoChangeFaceHelper.start(app(), params(), pickedPhoto(), FunctionScene.VIDEO_FACE_CHANGE, callback)
        waitForTheEnd()
        held.countDown()
        // Waits up to 3 s for the late failure to change retryCount, which the check below expects
        // it never does.
        waitFor(3_000) { VideoChangeFaceHelper.retryCount != 15 }

        assertEquals("http://cdn.test/out.mp4", video!!.videoUrl)
        // 15 is what a freshly started task holds (one running poll leaves 14, as in the test
        // above). The old poll's failure must not take a retry from the new task.
        assertEquals(15, VideoChangeFaceHelper.retryCount)
    }

    /**
     * Answers by method only: every PUT gets uploadCode and every POST gets submitCode, all with
     * empty bodies.
     */
    private fun answer(uploadCode: Int, submitCode: Int) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setResponseCode(if (request.method == "PUT") uploadCode else submitCode)
        }
    }

    private fun app() = RuntimeEnvironment.getApplication()

    private fun params() = RequestTaskParams("activity", "video", "material", FaceTaskConfig.TaskType.videoFaceChangeType)

    // a photo as the picker leaves it: a real image file copied into the app's cache
    private fun pickedPhoto() = pickedPhoto(cacheFile("face.jpg", imageBytes(Color.rgb(200, 160, 140), 64, 64)), cached = true)

    /**
     * The helper's callbacks may be posted to the main looper, which Robolectric runs only when
     * idled, so this loop idles it repeatedly. The 15 s limit ends a task that never finishes, and
     * the assertions after it then fail.
     */
    private fun waitForTheEnd() {
        val end = System.currentTimeMillis() + 15_000
        while (failure == null && video == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
    }
}
