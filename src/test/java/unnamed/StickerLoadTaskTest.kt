/*
 * Feeds StickerLoadTask a template whose layers are listed out of order, served by a local server
 * on which one image is missing. It checks the list handed back to the callback, along with its
 * tag, while the test thread polls the main looper until the callback has run.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** A sticker template's layers are fetched from the server and handed back in index order. */
@RunWith(RobolectricTestRunner::class)
class StickerLoadTaskTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    /**
     * Encodes a blank, transparent w×h image as PNG with the JVM's ImageIO, giving real image
     * bytes for the server to return.
     */
    private fun png(w: Int, h: Int): Buffer {
        val out = ByteArrayOutputStream()
        ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB), "png", out)
        return Buffer().write(out.toByteArray())
    }

    @Test
    fun layersLoadInIndexOrderAndAMissingImageStaysEmpty() {
        // Only the two known paths get images; any other path, such as gone.png, gets a 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/bg.png" -> MockResponse().setBody(png(40, 60))
                "/person.png" -> MockResponse().setBody(png(20, 30))
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        // Layers are given in the order 2, 1, 3, so the returned order can only come from sorting
        // by index.
        val bean = ImgStickerBean(
            materialId = "m1",
            layers = listOf(
                ImgStickerLayout(index = 2, type = 2, url = server.url("/person.png").toString()),
                ImgStickerLayout(index = 1, type = 1, url = server.url("/bg.png").toString()),
                ImgStickerLayout(index = 3, type = 1, url = server.url("/gone.png").toString())
            )
        )
        var loaded: List<ImgStickerLayout>? = null
        var tag: String? = null
        StickerLoadTask(RuntimeEnvironment.getApplication(), bean, "t1").start(object : StickerLoadTask.LoadCallback {
            override fun onLoaded(list: List<ImgStickerLayout>, taskTag: String) {
                loaded = list
                tag = taskTag
            }
        })
        // Waits up to 20 s, idling the main looper each round so a callback posted there can run.
        val end = System.currentTimeMillis() + 20_000
        while (loaded == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }

        assertEquals("t1", tag)
        assertEquals(listOf(1, 2, 3), loaded!!.map { it.index })
        // Index 1 is the 40×60 background, so its decoded width must be 40; the 404 layer at index
        // 3 keeps a null bitmap.
        assertEquals(40, loaded!![0].bitmap!!.width)
        assertNotNull(loaded!![1].bitmap)
        assertNull(loaded!![2].bitmap)
    }
}
