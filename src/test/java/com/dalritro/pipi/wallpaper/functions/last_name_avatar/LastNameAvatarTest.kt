/*
 * Tests cover the last-name avatar feature against a local MockWebServer: categories through the
 * list activity's model, materials through the fragment's model, a font download into the edit
 * model's cache, text drawn by the custom view, and the grid opening the editor. Calls that end in
 * LiveData are driven by waitForMain, which idles the main looper until a condition holds.
 * Suspending calls go through onMain, which does the same and returns the value. Drawing checks
 * render the view into a 200 by 200 bitmap and count strongly red pixels.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.core.text.util.EncodeUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit.LastNameAvatarEditActivity
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit.LastNameAvatarEditVM
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.list.LastNameAvatarListActVM
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.list.LastNameAvatarListFragVM
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.list.LastNameAvatarListFragment
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.view.LastNameAvatarView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowLooper
import unnamed.startAsAppServer
import unnamed.stopAsAppServer

/** Last-name avatar: materials and the custom font from the configured server, the grid opening the editor, the surname drawn on the avatar. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class LastNameAvatarTest {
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
    fun theCategoriesOfTheTabsComeFromTheServer() {
        server.enqueue(MockResponse().setBody(EncodeUtils.aEn3(
            """[{"categoryCode":"c1","categoryName":"Classic"},{"categoryCode":"c2","categoryName":"Ink"}]""")))
        val vm = LastNameAvatarListActVM()

        vm.fetchTabList()
        // categories stays null until the request ends, so a non-null value marks completion in
        // both the success test and the failure test.
        waitForMain { vm.categories.value != null }

        assertEquals(listOf("c1", "c2"), vm.categories.value!!.map { it.categoryCode })
        assertEquals("Ink", vm.categories.value!![1].categoryName)
        assertEquals("POST", server.takeRequest().method)
    }

    @Test
    fun aFailedCategoryRequestGivesNoTabs() {
        server.enqueue(MockResponse().setResponseCode(500))
        val vm = LastNameAvatarListActVM()

        vm.fetchTabList()
        waitForMain { vm.categories.value != null }

        // A 500 must set an empty list rather than leave categories null. Otherwise waitForMain
        // runs out its 10 seconds and the !! throws.
        assertTrue(vm.categories.value!!.isEmpty())
    }

    @Test
    fun materialsOfACategoryComeFromTheServer() {
        server.enqueue(MockResponse().setBody(EncodeUtils.aEn3(
            """[{"name":"Li","baseImgUrl":"http://x/a.png","resourceUrl":"http://x/f.ttf","vipStatus":1,
               "info":{"fontColor":"#FF0000","x":10,"y":20,"w":100,"h":50,"strokeWidth":2}}]""")))

        val (materials, more) = onMain {
            LastNameAvatarListFragVM().apply { category = "c1" }.fetchList(1)
        }

        assertEquals(1, materials.size)
        assertEquals("Li", materials[0].name)
        assertEquals(1, materials[0].vipStatus)
        assertEquals(100, materials[0].info.w)
        assertEquals("#FF0000", materials[0].info.fontColor)
        assertFalse(more)
        assertEquals("POST", server.takeRequest().method)
    }

    @Test
    fun aFailedMaterialRequestGivesAnEmptyPage() {
        server.enqueue(MockResponse().setResponseCode(500))

        val (materials, more) = onMain { LastNameAvatarListFragVM().fetchList(1) }

        assertTrue(materials.isEmpty())
        assertFalse(more)
    }

    @Test
    fun theMaterialsFontIsDownloadedIntoTheFontCache() {
        // The 4096 bytes follow a fixed pattern (each byte is its index times 31, truncated), so
        // the downloaded file can be compared byte for byte.
        val font = ByteArray(4096) { (it * 31).toByte() } // the font file the server holds
        server.enqueue(MockResponse().setBody(Buffer().write(font)))
        val vm = LastNameAvatarEditVM().apply {
            setMaterial(LastNameAvatarMaterial(resourceUrl = server.url("/fonts/DejaVuSans.ttf").toString()))
            // The material and the cache are both set before fetchCustomFont, which downloads from
            // resourceUrl and returns the stored file.
            initFontCache(RuntimeEnvironment.getApplication())
        }

        val file = onMain { vm.fetchCustomFont() }

        assertNotNull(file)
        assertArrayEquals(font, file!!.readBytes())
        // The path shows the download used the material's resourceUrl exactly as given.
        assertEquals("/fonts/DejaVuSans.ttf", server.takeRequest().path)
    }

    @Test
    fun theFontDownloadFailingGivesNoFont() {
        server.enqueue(MockResponse().setResponseCode(404))
        val vm = LastNameAvatarEditVM().apply {
            setMaterial(LastNameAvatarMaterial(resourceUrl = server.url("/fonts/none.ttf").toString()))
            initFontCache(RuntimeEnvironment.getApplication())
        }

        // A 404 must yield null rather than a file or an exception.
        assertEquals(null, onMain { vm.fetchCustomFont() })
    }

    @Test
    fun anEnteredSurnameIsDrawnInTheTextBounds() {
        // Both renders use the same bounds, colour, border and shadow, so only the text differs.
        // Empty text must draw no red pixel, and Li must draw more than 20.
        val empty = render("")
        val named = render("Li")

        assertEquals(0, redPixels(empty))
        assertTrue(redPixels(named) > 20)
    }

    @Test
    fun aBorderSetOnShownTextMarksTheTextForRedrawing() {
        val view = LastNameAvatarView(RuntimeEnvironment.getApplication())
        view.setTextBounds(20, 20, 160, 160)
        view.setText("Li")
        view.measure(
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 200, 200)
        // Drawing once clears the children's dirty state, so the isDirty check afterwards can only
        // come from setBorder.
        view.draw(Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)))
        val text = view.getChildAt(1) // the overlay that draws the text

        view.setBorder(4f, Color.BLUE)

        assertTrue(text.isDirty)
    }

    @Test
    fun materialsFillTheGridWithVipTagsAndATapOpensTheEditorWithTheMaterial() {
        server.enqueue(MockResponse().setBody(EncodeUtils.aEn3(
            """[{"name":"Li","vipStatus":1,"info":{"w":100,"h":50}},{"name":"Wang","vipStatus":0}]""")))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = LastNameAvatarListFragment.newInstance("c1", "")
        // commitNow adds the fragment synchronously, so its view and grid exist by the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val grid = fragment.requireView().findViewById<RecyclerView>(R.id.rv_list)
        // Two rows appear once the queued answer with Li and Wang is bound. vipStatus 1 shows the
        // VIP tag and 0 hides it.
        waitForMain { grid.childCount == 2 }
        assertEquals(listOf(View.VISIBLE, View.GONE),
            (0..1).map { grid.getChildAt(it).findViewById<View>(R.id.iv_vip_tag).visibility })

        grid.getChildAt(0).findViewById<View>(R.id.csl_item).performClick()
        // the editor itself does not open: BaseNatureActivity inflates its binding through getDeclaredMethod("")
        val editor = shadowOf(activity).nextStartedActivity
        assertEquals(LastNameAvatarEditActivity::class.java.name, editor.component!!.className)
        // The Intent is expected to carry exactly one extra, read under whatever key it has, so
        // the test does not depend on the key's name.
        val material = editor.extras!!.run { get(keySet().single()) } as LastNameAvatarMaterial
        assertEquals("Li", material.name)
        assertEquals(100, material.info.w)
    }

    /**
     * Font, border and shadow are fixed so that any strongly red pixel comes from the drawn text.
     * The border has zero width and the shadow is transparent.
     */
    private fun render(name: String): Bitmap {
        val view = LastNameAvatarView(RuntimeEnvironment.getApplication())
        view.setTextBounds(20, 20, 160, 160)
        view.setFontColor(Color.RED)
        view.setBorder(0f, Color.RED)
        view.setShadow(0f, 0f, 0f, Color.TRANSPARENT)
        view.setText(name)
        // An exact 200 by 200 measure and a layout at 0,0 give the view and its children a size
        // before draw, so the drawing covers the whole bitmap.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, 200, 200)
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    private fun redPixels(bitmap: Bitmap): Int {
        var count = 0
        for (x in 0 until bitmap.width) for (y in 0 until bitmap.height) {
            val p = bitmap.getPixel(x, y)
            // A pixel counts when red is above 200, green below 80 and alpha above 200. For
            // example, opaque pure red counts, but white does not because its green is 255.
            if (Color.red(p) > 200 && Color.green(p) < 80 && Color.alpha(p) > 200) count++
        }
        return count
    }

    /**
     * This returns nothing and does not fail on timeout. After 10 seconds it simply stops, and the
     * caller's assertion reports the failure.
     */
    private fun waitForMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
    }

    // runs the suspending call while the main looper turns, as the app's main thread would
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
