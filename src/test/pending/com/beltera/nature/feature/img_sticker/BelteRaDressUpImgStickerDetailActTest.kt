package com.beltera.nature.feature.img_sticker

import android.app.Application
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.text.util.EncodeUtils
import com.brimelor.base.view.stickerview.ImageMattingView
import com.dalritro.pipi.wallpaper.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import unnamed.HostConfig
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/**
 * The nature-mode dress-up editor: its sticker list comes from the (local) server, the first
 * template's layers load into the canvas, the sticker can be selected and dragged, save writes
 * the composed picture.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class BelteRaDressUpImgStickerDetailActTest {
    private val server = MockWebServer()

    @Before
    fun serve() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/bg.png" -> MockResponse().setBody(png(300, 400))
                "/person.png" -> MockResponse().setBody(png(60, 80))
                else -> MockResponse().setBody(EncodeUtils.aEn3(JSONObject().put("", 0).put("data", JSONArray().put(
                    JSONObject().put("materialId", "m1").put("layers", JSONArray()
                        .put(JSONObject().put("index", 1).put("type", 1).put("url", server.url("/bg.png").toString()))
                        .put(JSONObject().put("index", 2).put("type", 2).put("url", server.url("/person.png").toString())))
                )).toString()))
            }
        }
        server.start()
        System.setProperty(HostConfig.SERVER_PROPERTY, server.url("/").toString())
    }

    @After
    fun stop() {
        System.clearProperty(HostConfig.SERVER_PROPERTY)
        server.shutdown()
    }

    private fun png(w: Int, h: Int): Buffer {
        val out = ByteArrayOutputStream()
        ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB), "png", out)
        return Buffer().write(out.toByteArray())
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun theFirstTemplateLoadsAndItsStickerIsMovedAndSaved() {
        val act = Robolectric.buildActivity(BelteRaDressUpImgStickerDetailAct::class.java).setup().get()
        val canvas = act.findViewById<ImageMattingView>(R.id.imgMattingView)
        val end = System.currentTimeMillis() + 20_000
        while (canvas.getStickerCount() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertEquals(1, canvas.getStickerCount())
        assertEquals(1, act.findViewById<FrameLayout>(R.id.flBackground).childCount)

        val root = act.findViewById<FrameLayout>(R.id.flStickerRoot)
        root.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 600, 800)
        ShadowLooper.idleMainLooper()
        val sticker = canvas.selectedElement!!
        canvas.clearSelection()
        val before = sticker.bounds()
        val x = before.centerX()
        val y = before.centerY()
        touch(canvas, MotionEvent.ACTION_DOWN, x, y)
        touch(canvas, MotionEvent.ACTION_UP, x, y)
        assertEquals(sticker, canvas.selectedElement)
        touch(canvas, MotionEvent.ACTION_DOWN, x, y)
        touch(canvas, MotionEvent.ACTION_MOVE, x + 50, y + 30)
        touch(canvas, MotionEvent.ACTION_MOVE, x + 100, y + 60)
        touch(canvas, MotionEvent.ACTION_UP, x + 100, y + 60)
        assertEquals(before.left + 100, sticker.bounds().left, 1f)
        assertEquals(before.top + 60, sticker.bounds().top, 1f)

        val saved = ByteArrayOutputStream()
        shadowOf(act.contentResolver).registerOutputStream(
            Uri.parse(MediaStore.Images.Media.INTERNAL_CONTENT_URI.toString() + "/1"), saved)
        act.findViewById<View>(R.id.btSave).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(saved.size() > 0)
        val picture = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
        assertNotNull(picture)
        assertEquals(600, picture.width)
    }
}
