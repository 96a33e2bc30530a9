package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.brimelor.wallpaper.base.LoadingDialog
import com.dalritro.pipi.wallpaper.R
import okhttp3.mockwebserver.MockWebServer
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.startServingUploads
import unnamed.stopAsAppServer
import unnamed.waitFor
import unnamed.cacheFile
import unnamed.imageBytes
import unnamed.pickedPhoto

/**
 * Cartoon change: the picked photo is uploaded to the configured storage, the cartoon request goes out and the
 * server's result image is shown. The detail's pick stops at the photo permission (PermissionHelper.requestPermission4RW
 * asks for StringDecoder.decode(""), a permission no manifest holds) and the save at WallpaperMediaSaver's
 * PermissionUtils.permission(StringDecoder.decode("")): the editor is opened with the Intent CartoonChangeExecAct.start
 * builds for the picked photo.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class CartoonChangeTest {
    private val server = MockWebServer()
    private val requests = CopyOnWriteArrayList<String>()
    @Volatile
    private var cartoonAnswer: String? = null

    @Before
    fun pointTheAppAtTheLocalServer() {
        // the app starts utilcode from its provider (manifest), which Robolectric does not create: the test starts it
        Utils.init(RuntimeEnvironment.getApplication())
        server.startServingUploads(requests, download = { image(Color.BLUE) }) { cartoonAnswer }
    }

    @After
    fun stop() {
        server.stopAsAppServer()
    }

    @Test
    fun theDetailOpensFromItsStart() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        CartoonChangeDetailAct.start(host)
        val opened = shadowOf(host).nextStartedActivity

        val detail = Robolectric.buildActivity(CartoonChangeDetailAct::class.java, opened).setup().get()

        assertNotNull(detail.findViewById(R.id.ivSet))
        detail.findViewById<ImageView>(R.id.ivClose).performClick()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun thePickedPhotoIsUploadedCartoonedAndTheResultShown() {
        val resultUrl = server.url("/made/cartoon.jpg").toString()
        // the success code and the result share the app's hidden key ("" here): a text there reads as code 0
        cartoonAnswer = JSONObject().put("", JSONObject().put("resultUrl", resultUrl).toString()).toString()
        val editor = openEditor()
        val preview = editor.findViewById<ImageView>(R.id.imgPreView)

        tapCartoon(editor)
        // the tap shows the loading dialog (AdManager2.showLoading) until the result is in
        assertTrue(loadingShown(editor))
        waitFor { requests.any { it == "GET /made/cartoon.jpg" } && blueShown(preview) && !loadingShown(editor) }

        assertTrue(requests[0], requests[0].startsWith("PUT /"))
        assertTrue(requests[1], requests[1].startsWith("POST /"))
        assertTrue(blueShown(preview))
    }

    @Test
    fun aFailedCartoonRequestKeepsThePickedPhoto() {
        cartoonAnswer = null
        val editor = openEditor()
        val preview = editor.findViewById<ImageView>(R.id.imgPreView)

        tapCartoon(editor)
        waitFor(3_000) { false }

        assertEquals(2, requests.size)
        assertTrue(requests.none { it.startsWith("GET") })
        assertTrue(!blueShown(preview))
    }

    private fun openEditor(): CartoonChangeExecAct {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        CartoonChangeExecAct.start(host, pickedPhoto())
        return Robolectric.buildActivity(CartoonChangeExecAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    private fun tapCartoon(editor: CartoonChangeExecAct) {
        val list = editor.findViewById<RecyclerView>(R.id.cartoonList)
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
    }

    private fun loadingShown(editor: CartoonChangeExecAct) = (editor.window.decorView as ViewGroup).children.any { it is LoadingDialog }

    private fun blueShown(view: ImageView): Boolean {
        val bitmap = (view.drawable as? BitmapDrawable)?.bitmap ?: return false
        return bitmap.getPixel(bitmap.width / 2, bitmap.height / 2) == Color.BLUE
    }

    private fun pickedPhoto() = pickedPhoto(cacheFile("picked.png", image(Color.RED)), cached = true)

    private fun image(color: Int) = imageBytes(color, format = Bitmap.CompressFormat.PNG, quality = 100)
}
