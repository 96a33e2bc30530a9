package com.dalritro.pipi.wallpaper.functions.hair_change

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.startServingUploads
import unnamed.stopAsAppServer
import unnamed.waitFor
import unnamed.cacheFile
import unnamed.imageBytes
import unnamed.pickedPhoto

/**
 * Hair change on its editor: the made level's result image from the local server is shown. The editor opened
 * with the Intent HairChangeExecAct.start builds gets no photo: the photo and the gender are both put under
 * StringDecoder.decode("") ("" here), so the gender overwrites the photo and its Make button does nothing; the
 * editor's own presenter is made the same way and attached to the real screen. The detail can't open
 * (HairChangeDetailAct.onCreate puts a boolean under SPUtils key StringDecoder.decode(""), which
 * SpecialEffectsModuleHelper.getGender then reads as an int) and the save stops at WallpaperMediaSaver's permission
 * StringDecoder.decode("").
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class HairChangeScreenTest {
    private val server = MockWebServer()
    private val requests = CopyOnWriteArrayList<String>()

    @Before
    fun pointTheAppAtTheLocalServer() {
        server.startServingUploads(requests, download = { image(Color.BLUE) }) {
            JSONObject().put("", 0)
                .put("data", JSONObject().put("resultUrl", it.requestUrl!!.resolve("/made/hair.png").toString()).toString()).toString()
        }
    }

    @After
    fun stop() {
        server.stopAsAppServer()
    }

    @Test
    fun theMadeLevelsImageIsShownOnTheEditor() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val photo = pickedPhoto()
        HairChangeExecAct.start(host, photo, GenderEnum.GIRL, PageTag("hair"))
        val editor = Robolectric.buildActivity(HairChangeExecAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val result = editor.findViewById<ImageView>(R.id.imgResult)

        HairChangeExecPresenter().apply { attachView(editor) }.startMaking(editor, photo)
        waitFor { blueShown(result) }

        assertTrue(blueShown(result))
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.clResult).visibility)
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.ivSave).visibility)
        assertTrue(requests[0], requests[0].startsWith("PUT /"))
        assertTrue(requests[1], requests[1].startsWith("POST /"))
    }

    @Test
    fun theMakeButtonStopsPulsingWhenTheEditorIsDestroyed() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        HairChangeExecAct.start(host, pickedPhoto(), GenderEnum.GIRL, PageTag("hair"))
        ShadowChoreographer.setPaused(true) // frames run only as the clock is moved on
        val editor = Robolectric.buildActivity(HairChangeExecAct::class.java, shadowOf(host).nextStartedActivity).setup()
        val make = editor.get().findViewById<View>(R.id.clMake)

        editor.pause().stop().destroy()
        make.scaleX = 0.5f
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        assertEquals(0.5f, make.scaleX)
    }

    private fun blueShown(view: ImageView): Boolean {
        val bitmap = (view.drawable as? BitmapDrawable)?.bitmap ?: return false
        return bitmap.getPixel(bitmap.width / 2, bitmap.height / 2) == Color.BLUE
    }

    private fun pickedPhoto() = pickedPhoto(cacheFile("picked.png", image(Color.RED)))

    private fun image(color: Int) = imageBytes(color, format = Bitmap.CompressFormat.PNG, quality = 100)
}
