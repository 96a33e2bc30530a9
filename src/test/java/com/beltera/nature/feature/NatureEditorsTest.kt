package com.beltera.nature.feature

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.funshow.effect.R
import com.luck.picture.lib.entity.LocalMedia
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.startServingUploads
import unnamed.stopAsAppServer
import unnamed.waitFor
import unnamed.cacheFile
import unnamed.imageBytes
import unnamed.pickedPhoto

/**
 * The nature-mode cartoon and filter editors: the picked photo is uploaded, the request goes out and the
 * server's result image is shown. Their nature-home entries (BelteRaMainFragment's feature list) pick through
 * FaceChangeFlow, which stops at the photo permission (PermissionHelper.requestPermission4RW asks for
 * StringDecoder.decode(""), which no manifest holds); the editors are opened with the Intent their start/launch
 * builds for the picked photo. Saving stops at WallpaperMediaSaver's PermissionUtils.permission(StringDecoder.decode("")).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class NatureEditorsTest {
    private val server = MockWebServer()
    private val requests = CopyOnWriteArrayList<String>()

    @Before
    fun pointTheAppAtTheLocalServer() {
        // the success code sits under the app's hidden key ("" here), as does the cartoon's result; the filter's is under "data"
        server.startServingUploads(requests, download = { image(Color.BLUE) }) {
            val resultUrl = server.url("/made/result.png").toString()
            JSONObject().put("", JSONObject().put("resultUrl", resultUrl).toString())
                .put("data", JSONObject().put("resultUrl", resultUrl).toString()).toString()
        }
    }

    @After
    fun stop() {
        server.stopAsAppServer()
    }

    @Test
    fun theCartoonEditorMakesThePickedPhotoIntoTheServersResult() {
        val editor = open(BelteRaCartoonChangeExecAct::class.java)

        tapSecond(editor.findViewById(R.id.cartoonList))

        assertResultShown(editor.findViewById(R.id.imgPreView))
    }

    @Test
    fun theFilterEditorFiltersThePickedPhotoOnTheServer() {
        val editor = open(BelteRaArtFilterExecAct::class.java)

        tapSecond(editor.findViewById(R.id.rvFilter))

        assertResultShown(editor.findViewById(R.id.imgPreView))
    }

    private fun assertResultShown(preview: ImageView) {
        waitFor { blueShown(preview) }
        assertTrue(requests[0], requests[0].startsWith("PUT /"))
        assertTrue(requests[1], requests[1].startsWith("POST /"))
        assertTrue(requests.toString(), requests.contains("GET /made/result.png"))
        assertTrue(blueShown(preview))
    }

    /** opens the editor as the picker's callback in its start/launch does */
    private fun <T : Activity> open(editor: Class<T>): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), editor).putExtra("LocalMedia", pickedPhoto()).putExtra("selectedCategoryName", "")
        return Robolectric.buildActivity(editor, intent).setup().get()
    }

    private fun tapSecond(list: RecyclerView) {
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
    }

    private fun blueShown(view: ImageView): Boolean {
        val bitmap = (view.drawable as? BitmapDrawable)?.bitmap ?: return false
        return bitmap.getPixel(bitmap.width / 2, bitmap.height / 2) == Color.BLUE
    }

    private fun pickedPhoto() = pickedPhoto(cacheFile("picked.png", image(Color.RED)), cached = true)

    private fun image(color: Int) = imageBytes(color, format = Bitmap.CompressFormat.PNG, quality = 100)
}
