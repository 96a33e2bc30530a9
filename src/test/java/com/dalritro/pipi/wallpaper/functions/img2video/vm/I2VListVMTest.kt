/*
 * Tests fetch the first page of templates through I2VListVM against a queued MockWebServer answer:
 * once a parsed item, once after a 500. onMain starts the suspending fetchList and turns the main
 * looper while it waits, so work posted there can run.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.vm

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

/** The image-to-video templates of the list page come from the configured (local) server. */
@RunWith(RobolectricTestRunner::class)
class I2VListVMTest {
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
    fun aPageOfTemplatesComesFromTheServer() {
        server.enqueue(MockResponse().setBody(EncodeUtils.aEn3(
            """[{"id":3,"materialName":"Dance","thumbUrl":"http://x/c.jpg","vipStatus":1,"imgType":1}]""")))

        val (items, more) = onMain { I2VListVM().fetchList(1) }

        assertEquals(listOf("Dance"), items.map { it.materialName })
        assertEquals(1, items[0].imgType)
        assertFalse(more)
        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertTrue(request.body.readUtf8().contains("10"))
    }

    @Test
    fun aFailedRequestGivesAnEmptyPage() {
        // A 500 must not escape fetchList; the test expects an empty list and no further page
        // instead.
        server.enqueue(MockResponse().setResponseCode(500))

        val (items, more) = onMain { I2VListVM().fetchList(1) }

        assertTrue(items.isEmpty())
        assertFalse(more)
    }

    /**
     * Unconfined starts the block on the test thread. The loop idles the main looper every 5 ms
     * for up to 10 seconds. runBlocking then waits on await, which rethrows any failure from the
     * block.
     */
    private fun <T> onMain(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.Unconfined).async { block() }
        val end = System.currentTimeMillis() + 10_000
        while (!result.isCompleted && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        return runBlocking { result.await() }
    }
}
