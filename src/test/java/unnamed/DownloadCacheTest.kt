/*
 * Exercises DownloadCache against a local server, with a disk cache that maps each key to a file
 * in its own folder. The callbacks' results are collected as text and compared in order.
 */
package unnamed

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit

/** Downloads kept by key in a folder of the app's cache. */
@RunWith(RobolectricTestRunner::class)
class DownloadCacheTest {
    private val server = MockWebServer()
    private val dir = File(RuntimeEnvironment.getApplication().cacheDir, "downloads").apply { mkdirs() }
    private val cache = DownloadCache(object : DiskCache {
        override fun getFile(key: String) = File(dir, key)
        // Null until the key's file exists on disk.
        override fun prefetch(key: String) = File(dir, key).takeIf { it.exists() }
        override fun download(file: File) {}
    })
    /**
     * Synchronized because the callbacks may run off the test thread while the test reads the
     * list.
     */
    private val results = Collections.synchronizedList(mutableListOf<String>())

    private fun callback(name: String) = object : ResultCallback3<String> {
        override fun onSuccess(data: String) { results += "$name ok ${File(data).readText()}" }
        override fun onFail(msg: String?) { results += "$name failed" }
    }

    @Before
    fun start() = server.start()

    @After
    fun stop() = server.shutdown()

    @Test
    fun aCallerOfAKeyStillDownloadingGetsTheDownload() {
        // Only one response is queued, held back 300 ms so the second fetch arrives while the
        // first download is still running. Both callbacks getting the body shows that the second
        // caller shared it.
        server.enqueue(MockResponse().setBody("video").setBodyDelay(300, TimeUnit.MILLISECONDS))

        cache.fetch("a.mp4", server.url("/a.mp4").toString(), callback("first"))
        cache.fetch("a.mp4", server.url("/a.mp4").toString(), callback("second"))
        waitFor(millis = 5_000) { results.size == 2 }

        assertEquals(listOf("first ok video", "second ok video"), results)
    }

    @Test
    fun anErrorStatusIsAFailedDownload() {
        server.enqueue(MockResponse().setResponseCode(404).setBody("not found"))

        cache.fetch("b.mp4", server.url("/b.mp4").toString(), callback("first"))
        waitFor(millis = 5_000) { results.isNotEmpty() }

        assertEquals(listOf("first failed"), results)
        // A failed download must leave no file behind under its key.
        assertEquals(false, File(dir, "b.mp4").exists())
    }
}
