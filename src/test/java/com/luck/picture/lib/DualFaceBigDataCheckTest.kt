/*
 * Drives execBigDataDetect against a MockWebServer whose dispatcher tells a submission from a poll
 * by whether the request body contains the request id r1. A submission is answered with the
 * request id, and a poll is always answered that the check is still running. The tests change
 * requestId and failing to check the poll cap, a missing request id, and a server error at either
 * step. check runs the detection on Dispatchers.IO while turning the main looper, and a
 * CoroutineExceptionHandler records any escaped failure.
 */
package com.luck.picture.lib

import androidx.core.text.util.EncodeUtils
import kotlinx.coroutines.CoroutineExceptionHandler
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.startAsAppServer
import unnamed.stopAsAppServer

/**
 * The dual-face photo check on the big-data server: the photo is submitted, then its result is asked
 * for (with the request id the submission gave) every two seconds, at most five times.
 */
@RunWith(RobolectricTestRunner::class)
class DualFaceBigDataCheckTest {
    private val server = MockWebServer()
    private var requestId = "r1"
    private val polls = mutableListOf<String>()
    // the request ("submit" or "poll") the server answers with an error
    private var failing = ""

    @Before
    fun serve() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = request.body.readUtf8()
                // A body containing r1 is a poll and anything else is the submission; a 500 is
                // returned only when failing names that step, so with failing unset both steps are
                // answered normally.
                if (failing == (if (body.contains("r1")) "poll" else "submit")) return MockResponse().setResponseCode(500)
                if (body.contains("r1")) {
                    polls += body
                    // the check is still running
                    return MockResponse().setBody(EncodeUtils.aEn3("""{"code":0,"data":{"":9999},"msg":"","success":true}"""))
                }
                // Submission answer; when a test clears requestId, later polls no longer contain
                // r1 and are treated as submissions.
                return MockResponse().setBody(EncodeUtils.aEn3("""{"requestId":"$requestId"}"""))
            }
        }
        server.startAsAppServer()
    }

    @After
    fun stop() {
        server.stopAsAppServer()
    }

    @Test
    fun aCheckStillRunningAfterFivePollsFails() {
        // A 30 s budget, because five polls two seconds apart need about ten seconds.
        val result = check(30_000)

        assertTrue(result is DualFaceMediaExecHelper.CheckResult.Error)
        assertEquals(5, polls.size)
        // Six requests: one submission plus the five polls.
        assertEquals(6, server.requestCount)
    }

    @Test
    fun aSubmissionWithoutRequestIdFailsAtOnce() {
        requestId = ""

        val result = check(10_000)

        assertTrue(result is DualFaceMediaExecHelper.CheckResult.Error)
        // Only the submission reached the server, so no poll was made without a request id.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun aPollTheServerFailsEndsTheCheckWithAnError() {
        failing = "poll"

        assertTrue(check(10_000) is DualFaceMediaExecHelper.CheckResult.Error)
    }

    @Test
    fun aSubmissionTheServerFailsEndsTheCheckWithAnError() {
        failing = "submit"

        assertTrue(check(10_000) is DualFaceMediaExecHelper.CheckResult.Error)
    }

    private var failure: Throwable? = null

    // runs the check in a scope of its own while the main looper turns, as the app's main thread would
    private fun check(millis: Long): DualFaceMediaExecHelper.CheckResult? {
        // execBigDataDetect is handed this scope, so an uncaught failure of a coroutine it
        // launches there lands in failure, which also ends the wait loop below.
        val scope = CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, e -> failure = e })
        val result = scope.async { execBigDataDetect(scope, "https://oss.example/u/face.jpg") }
        val end = System.currentTimeMillis() + millis
        while (!result.isCompleted && failure == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        // Asserting null with the failure text makes a failing run print the exception, its cause
        // and the cause's first six stack frames.
        assertNull(failure?.let { "$it / ${it.cause} / ${it.cause?.stackTrace?.take(6)?.joinToString()}" })
        // Returns null on timeout, which then fails the callers' is Error checks.
        return if (result.isCompleted) runBlocking { result.await() } else null
    }
}
