package com.dalritro.pipi.wallpaper.widget

import android.appwidget.AppWidgetManager
import android.view.View
import android.widget.TextView
import androidx.core.text.util.EncodeUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryAppWidget
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.QuickEntryRemoteViews
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.StringDecoder
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import unnamed.startAsAppServer
import unnamed.stopAsAppServer

/**
 * The quick-entry home-screen widget: placed by the widget host, it fills its views from the local server's
 * category and thumbnails, and a tap goes through LaunchDispatchAct to the launcher with the screen it names.
 * The launcher itself stops at its first step (StartupTasks -> WidgetManager.initAndLaunchAllWidgetByLocal reads
 * the hidden key "" as a string), so the test ends where LaunchDispatchAct hands the tap to MyLauncherActivity.
 */
@RunWith(RobolectricTestRunner::class)
class QuickEntryWidgetTest {
    private val server = MockWebServer()
    private var missing = ""

    @Before
    fun pointTheAppAtTheLocalServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path == missing) MockResponse().setResponseCode(404)
                else if (request.path!!.endsWith(".png")) MockResponse().setBody(png()) else MockResponse().setBody(effects(request.requestUrl!!))
        }
        server.startAsAppServer()
    }

    @After
    fun stop() {
        // the placed widget's views stay in WidgetManager's map, bound to this test's app: the next test's widget (same id) would reuse them
        WidgetManager.removeWidget(null, 1)
        server.stopAsAppServer()
    }

    @Test
    fun thePlacedWidgetShowsTheServersEffectsAndATapReachesTheLauncherWithItsScreen() {
        val app = RuntimeEnvironment.getApplication()
        val host = shadowOf(AppWidgetManager.getInstance(app))
        val id = host.createWidgets(QuickEntryAppWidget::class.java, R.layout.layout_rv_quick_entry_widget, 1)[0]
        waitFor { host.getViewFor(id).findViewById<TextView>(R.id.tvCategory).text.toString() == "#Hot#" }
        val widget = host.getViewFor(id)

        widget.findViewById<View>(R.id.tvMyProduct).performClick()
        val tap = shadowOf(app).nextStartedActivity
        assertEquals(LaunchDispatchAct::class.java.name, tap.component!!.className)

        val dispatch = Robolectric.buildActivity(LaunchDispatchAct::class.java, tap).create().get()
        val next = shadowOf(dispatch).nextStartedActivity
        assertEquals(MyLauncherActivity::class.java.name, next.component!!.className)
        // the screen the tap names, under the key the launcher's router (ActivityRouter) reads
        assertEquals(QuickEntryRemoteViews.Kinds.myProductKind, next.getIntExtra(StringDecoder.decode(""), 0))
        assertTrue(dispatch.isFinishing)
    }

    @Test
    fun theWidgetIsStillShownWhenAThumbnailIsMissing() {
        missing = "/t2.png"
        val host = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
        val id = host.createWidgets(QuickEntryAppWidget::class.java, R.layout.layout_rv_quick_entry_widget, 1)[0]
        waitFor { host.getViewFor(id).findViewById<TextView>(R.id.tvCategory).text.toString() == "#Hot#" }
        // the category is set with the rest and pushed once both thumbnails are done, loaded or failed
        assertEquals("#Hot#", host.getViewFor(id).findViewById<TextView>(R.id.tvCategory).text.toString())
    }

    private fun effects(root: HttpUrl): Buffer {
        val list = JSONArray()
        for (i in 1..2) list.put(JSONObject().put("materialId", "m$i").put("thumbUrl", root.resolve("/t$i.png").toString()))
        val data = JSONObject().put("categoryCode", "hot").put("categoryName", "Hot").put("materialList", list)
        return Buffer().writeUtf8(EncodeUtils.aEn3(JSONObject().put("", 0).put("data", data).toString()))
    }

    private fun png(): Buffer {
        val out = ByteArrayOutputStream()
        ImageIO.write(BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB), "png", out)
        return Buffer().write(out.toByteArray())
    }

    private fun waitFor(done: () -> Boolean) = unnamed.waitFor(15_000, idleMillis = 20, done = done)
}
