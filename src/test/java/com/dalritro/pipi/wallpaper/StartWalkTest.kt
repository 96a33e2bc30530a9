package com.dalritro.pipi.wallpaper

import android.app.Activity
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import com.dalritro.pipi.wallpaper.launcher.LauncherPresenter
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import unnamed.startAsAppServer
import unnamed.stopAsAppServer
import unnamed.waitFor
import java.util.concurrent.TimeUnit

/**
 * The walk from the start on a phone of 360 by 740 dp: the manifest's launcher is started as Android starts it, and
 * each screen the start reaches is looked at as drawn. Every control and text it shows must have a size, lie on the
 * screen and take a touch at its middle; the walk follows each activity a screen starts. The start stops where
 * AppStart stops (README), so today the walk ends on the launcher screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
class StartWalkTest {
    private val server = MockWebServer()

    @Before
    fun startTheServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(404)
        }
        server.startAsAppServer()
    }

    @After
    fun stopTheServer() {
        server.stopAsAppServer()
    }

    @Test
    fun eachScreenFromTheStartShowsItsControlsWhereATouchReachesThem() {
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screens = 0
        while (intent != null && screens++ < 8) {
            val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            val stop = runCatching { controller.setup() }.exceptionOrNull()
            val screen = controller.get()
            if (stop == null) ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            println("walked ${screen.javaClass.simpleName}: " + (stop ?: "running"))
            checkControls(screen)
            intent = if (stop == null) shadowOf(screen).nextStartedActivity else null
        }
    }

    @Test
    fun aReleasedLauncherTakesNoNextStepWhenAnAnswerComesLate() {
        val presenter = LauncherPresenter(Robolectric.buildActivity(MyLauncherActivity::class.java).get())
        presenter.requestAppConfig() // its answer (a failure) would lead on to the device login request
        presenter.release()
        waitFor(2_000) { server.requestCount > 1 }

        assertEquals(1, server.requestCount)
    }

    private fun checkControls(screen: Activity) {
        val decor = screen.window.decorView
        val content: View = screen.findViewById(android.R.id.content)
        // a screen whose start threw before it was shown is laid out at the phone's size, as it stood when it stopped
        if (decor.width == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2220, View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, 1080, 2220)
        }
        val screenRect = Rect(0, 0, decor.width, decor.height)
        val controls = mutableListOf<View>()
        collect(content, controls)
        assertTrue("${screen.javaClass.simpleName} shows no control", controls.isNotEmpty())
        for (view in controls) {
            val name = "${screen.javaClass.simpleName}: " + runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.javaClass.simpleName)
            val place = IntArray(2).also { view.getLocationInWindow(it) }
            val rect = Rect(place[0], place[1], place[0] + view.width, place[1] + view.height)
            println("  $name $rect")
            assertTrue("$name is 0 px", view.width > 0 && view.height > 0)
            assertTrue("$name is off the screen: $rect", screenRect.contains(rect))
            if (view.isClickable) assertTrue("$name is not reached by a touch", touchReaches(decor, view, rect))
        }
    }

    // the visible views that show something: a control, a text, a picture or a view that draws itself
    private fun collect(view: View, out: MutableList<View>) {
        if (view.visibility != View.VISIBLE) return
        if (view is ViewGroup) {
            if (view.isClickable && view.id != View.NO_ID) out += view
            for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
        } else if (view.isClickable || (view is TextView && view.text.isNotEmpty()) || (view is ImageView && view.drawable != null)
            || (view !is TextView && view !is ImageView && (view.background != null || view.javaClass.name.startsWith(view.context.packageName)))) out += view
    }

    // a touch at the middle of the control goes down to it (it is pressed) and not to a view drawn over it
    private fun touchReaches(decor: View, view: View, rect: Rect): Boolean {
        val time = SystemClock.uptimeMillis()
        val x = rect.exactCenterX()
        val y = rect.exactCenterY()
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        val pressed = view.isPressed
        decor.dispatchTouchEvent(MotionEvent.obtain(time, time + 250, MotionEvent.ACTION_CANCEL, x, y, 0))
        return pressed
    }
}
