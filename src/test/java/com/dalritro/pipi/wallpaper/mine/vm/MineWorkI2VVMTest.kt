/*
 * Checks that MineWorkI2VVM.fetchList reads one page of the user's image-to-video works from a
 * MockWebServer that startAsAppServer points the app at, and that a failed request gives an empty
 * page. Each test queues a single answer, runs fetchList through onMain so that the main looper
 * keeps turning, and then checks the returned list-and-flag pair and the recorded request.
 */
package com.dalritro.pipi.wallpaper.mine.vm

import androidx.core.text.util.EncodeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.startAsAppServer
import unnamed.stopAsAppServer

/** The user's image-to-video works, listed through the app's Net setup from a server on this machine. */
@RunWith(RobolectricTestRunner::class)
class MineWorkI2VVMTest {
    private val server = MockWebServer()

    @Before
    fun pointTheAppAtTheLocalServer() {
        server.startAsAppServer()
    }

    @After
    fun stop() {
        server.stopAsAppServer()
    }

    @Test
    fun aPageOfWorksComesFromTheConfiguredServer() {
        // a release build reads its server's answers encoded
        server.enqueue(MockResponse().setBody(EncodeUtils.aEn3("""[{"id":7,"materialId":"m1","status":2,"worksUrl":"http://x/v.mp4"}]""")))

        // With one work in the answer the more flag comes back false, as the assertions below
        // expect.
        val (works, more) = onMain { MineWorkI2VVM().fetchList(1) }

        assertEquals(1, works.size)
        assertEquals(7, works[0].id)
        assertEquals("http://x/v.mp4", works[0].worksUrl)
        assertFalse(more)
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        // Only checks that the posted body contains the text 20 somewhere, not which field holds
        // it.
        assertTrue(request.body.readUtf8().contains("20"))
    }

    @Test
    fun aFailedRequestGivesAnEmptyPage() {
        // A 500 with no body, which fetchList must turn into an empty list and false rather than
        // throw.
        server.enqueue(MockResponse().setResponseCode(500))

        val (works, more) = onMain { MineWorkI2VVM().fetchList(1) }

        assertTrue(works.isEmpty())
        assertFalse(more)
    }

    // runs the suspending call while the main looper turns, as the app's main thread would
    private fun <T> onMain(block: suspend () -> T): T {
        // Unconfined runs the block on the test thread until it first suspends; the loop then
        // idles the main looper every 5 ms for at most 10 s, so work the call posts to the main
        // thread can finish.
        val result = CoroutineScope(Dispatchers.Unconfined).async { block() }
        val end = System.currentTimeMillis() + 10_000
        while (!result.isCompleted && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        // Returns the value, or rethrows the block's exception, once the loop has ended.
        return runBlocking { result.await() }
    }
}
