/*
 * Runs the app's picture selector end to end under Robolectric. openSelector builds a
 * MediaSelector request from a bare host activity, starts the MediaSelectorActivity it asked for,
 * and returns that page with the system-picker intent it launched. Each test then feeds a result
 * to the page with receiveResult and waits until the listener records either the media handed back
 * or a cancel. Test photos are written as JPEGs into the app cache by photo, and the face check's
 * key answers are queued on the MockWebServer.
 */
package com.luck.picture.lib

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.media.ExifInterface
import android.net.Uri
import androidx.fragment.app.Fragment
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.luck.picture.lib.entity.LocalMedia
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import androidx.core.text.util.EncodeUtils
import java.io.File
import java.util.concurrent.TimeUnit
import unnamed.cacheFile
import unnamed.startAsAppServer
import unnamed.stopAsAppServer
import unnamed.waitFor

/** The app's picture selector: a photo picked in the system picker is cropped, face-checked against the configured server and handed back. */
@RunWith(RobolectricTestRunner::class)
class MediaSelectorTest {
    private val server = MockWebServer()
    private var picked: ArrayList<LocalMedia>? = null
    private var cancelled = false
    /**
     * Collects the outcome that the selector hands back; waitFor polls picked and cancelled.
     */
    private val listener = object : MediaResultListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>?) {
            picked = result
        }

        override fun onCancel() {
            cancelled = true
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
    fun aPickedPhotoIsCroppedCheckedAndHandedBack() {
        // the key request of the face check: answered, but without a usable key the photo goes on unchecked (one face)
        server.enqueue(MockResponse().setBody(EncodeUtils.aEn3("{\"\":0}")))
        // A 120×80 photo is not square, so a square result shows that the crop with aspect ratio 1
        // set in openSelector ran.
        val photo = photo(120, 80)

        val picker = openSelector(FunctionScene.VIDEO_FACE_CHANGE, crop = true)
        shadowOf(picker.first).receiveResult(picker.second, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitFor { picked != null || cancelled }

        val media = picked!!.single()
        val cropped = BitmapFactory.decodeFile(media.realPath)
        assertEquals(cropped.width, cropped.height)
        assertTrue(File(media.cacheFileName).isFile)
        // takeRequest with a timeout returns null when nothing arrived, so this proves the face
        // check did call the server.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS))
    }

    /**
     * Native graphics mode draws real pixels, which the colour checks below depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPhotoStoredSidewaysIsCroppedUpright() {
        server.enqueue(MockResponse().setBody(EncodeUtils.aEn3("{\"\":0}")))
        // stored red left and blue right, tagged to be turned a quarter clockwise: upright, red is on top
        val photo = photo(120, 80) {
            eraseColor(Color.BLUE)
            // Paints the left 60 of 120 columns red and leaves the right half blue.
            Canvas(this).drawRect(0f, 0f, 60f, 80f, Paint().apply { color = Color.RED })
        }
        // Writes a rotate-90 orientation tag into the saved JPEG, so an upright result needs the
        // selector to honour the tag.
        ExifInterface(photo.path).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            saveAttributes()
        }

        val picker = openSelector(FunctionScene.VIDEO_FACE_CHANGE, crop = true)
        shadowOf(picker.first).receiveResult(picker.second, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitFor { picked != null || cancelled }

        val cropped = BitmapFactory.decodeFile(picked!!.single().realPath)
        // Samples pixels 5 px in from the top and bottom edges on the left side: red must be on
        // top and blue at the bottom after the quarter turn.
        val top = cropped.getPixel(5, 5)
        val bottom = cropped.getPixel(5, cropped.height - 5)
        assertTrue(Color.red(top) > Color.blue(top))
        assertTrue(Color.blue(bottom) > Color.red(bottom))
    }

    @Test
    fun leavingThePickerCancelsTheSelection() {
        val picker = openSelector(FunctionScene.VIDEO_FACE_CHANGE, crop = false)
        // The picker is left with RESULT_CANCELED and no data, which must reach the listener's
        // onCancel.
        shadowOf(picker.first).receiveResult(picker.second, Activity.RESULT_CANCELED, null)
        waitFor { picked != null || cancelled }

        assertTrue(cancelled)
        assertNull(picked)
        // On cancel the selector page also finishes itself.
        assertTrue(picker.first.isFinishing)
    }

    @Test
    fun anEmptyPhotoFailsTheImageToVideoFaceCheck() {
        // a usable key: the check reads the photo, empty, as an empty base64
        server.enqueue(MockResponse().setBody(EncodeUtils.aEn3("""{"":"{\"tmpSecretId\":\"i\",\"tmpSecretKey\":\"k\",\"token\":\"t\"}"}""")))

        val picker = openSelector(FunctionScene.IMG_TO_VIDEO, crop = false, faceCheck = true)
        // The picked file has zero bytes.
        shadowOf(picker.first).receiveResult(picker.second, Activity.RESULT_OK, Intent().setData(Uri.fromFile(cacheFile("empty.jpg", ByteArray(0)))))
        // The test only checks that some popup window was shown on the application, not its
        // content.
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow != null }

        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow)
    }

    /** Opens the selector from a screen and returns its page with the system picker it asked for. */
    private fun openSelector(scene: FunctionScene, crop: Boolean, faceCheck: Boolean = false): Pair<Activity, Intent> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // setMaxSelectNum(1) is what lets the tests call single() on the result, and the crop
        // launcher starts ImageCropper with a 1:1 aspect ratio.
        MediaSelector.create(host).openGallery(MediaMimeType.ofImage())
            .selectionMode(SelectionModes.multiple())
            .setPageInfo(PageInfo(scene, PageTag("test")))
            .setFunctionScene(scene)
            .setMaxSelectNum(1)
            .enableCrop(crop)
            .setShowCamera(faceCheck)
            .setCropLauncher { fragment: Fragment, _: Int, requestCode: Int ->
                ImageCropper.create().apply { setAspectRatio(1) }.start(fragment.requireActivity(), fragment, requestCode)
            }
            .forResult(listener)
        // The selector must first open MediaSelectorActivity from the host; that intent is then
        // used to build the page itself.
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(MediaSelectorActivity::class.java.name, opened.component!!.className)
        val page = Robolectric.buildActivity(MediaSelectorActivity::class.java, opened).setup().get()
        // The page must in turn have asked for a result from an ACTION_GET_CONTENT picker; its
        // request code is what receiveResult answers.
        val systemPicker = shadowOf(page).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, systemPicker.action)
        return page to systemPicker
    }

    /**
     * By default the bitmap is filled with one flat colour; each call writes to the same
     * picked.jpg, overwriting any earlier photo.
     */
    private fun photo(width: Int, height: Int, draw: Bitmap.() -> Unit = { eraseColor(Color.rgb(200, 160, 120)) }): File {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "picked.jpg")
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply(draw)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }
}
