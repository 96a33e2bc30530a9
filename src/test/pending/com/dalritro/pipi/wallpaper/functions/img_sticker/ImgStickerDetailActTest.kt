package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.app.Application
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.brimelor.base.view.stickerview.ImageMattingView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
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
 * The sticker editor: a template's layers load from the (local) server into the canvas, the
 * sticker layer can be selected and dragged, and save writes the composed picture.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class ImgStickerDetailActTest {
    private val server = MockWebServer()

    @Before
    fun serve() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/bg.png" -> MockResponse().setBody(png(300, 400))
                "/person.png" -> MockResponse().setBody(png(60, 80))
                else -> MockResponse().setResponseCode(500) // the category list: none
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
    fun layersLoadAndTheStickerIsSelectedMovedAndSaved() {
        val act = Robolectric.buildActivity(ImgStickerDetailAct::class.java).setup().get()
        val canvas = act.findViewById<ImageMattingView>(R.id.imgMattingView)
        val background = act.findViewById<FrameLayout>(R.id.flBackground)
        val template = ImgStickerBean(materialId = "m1", layers = listOf(
            ImgStickerLayout(index = 2, type = 2, url = server.url("/person.png").toString()),
            ImgStickerLayout(index = 1, type = 1, url = server.url("/bg.png").toString())
        ))

        // what the template list hands on when a template is tapped
        act.onStickerSelected(CategoryBean(), template)
        val end = System.currentTimeMillis() + 20_000
        while (canvas.getStickerCount() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertEquals(1, background.childCount)
        assertEquals(1, canvas.getStickerCount())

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
        assertEquals(sticker, canvas.selectedElement)
        assertEquals(before.left + 100, sticker.bounds().left, 1f)
        assertEquals(before.top + 60, sticker.bounds().top, 1f)

        // save: the composed picture goes to the gallery
        val saved = ByteArrayOutputStream()
        shadowOf(act.contentResolver).registerOutputStream(
            Uri.parse(MediaStore.Images.Media.INTERNAL_CONTENT_URI.toString() + "/1"), saved)
        act.findViewById<View>(R.id.tvConfirm).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(saved.size() > 0)
        val picture = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
        assertNotNull(picture)
        assertEquals(600, picture.width)
    }
}
