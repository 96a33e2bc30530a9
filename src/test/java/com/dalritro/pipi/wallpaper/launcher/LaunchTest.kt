package com.dalritro.pipi.wallpaper.launcher

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.brimelor.base.my_enum.GenderEnum
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.new_user_guide.GenderSelectAct
import com.google.android.material.tabs.TabLayout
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.AppPreferences
import unnamed.FragmentPageState
import unnamed.HostConfig

/** The start: the launcher's steps (their server calls failing) end on the screen ActivityRouter picks. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val server = MockWebServer()

    @Before
    fun pointTheAppAtTheLocalServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }
        server.start()
        System.setProperty(HostConfig.SERVER_PROPERTY, server.url("/").toString())
    }

    @After
    fun stop() {
        System.clearProperty(HostConfig.SERVER_PROPERTY)
        server.shutdown()
    }

    @Test
    fun aReturningUserEndsOnMainActivityWithTheHomeTabSelected() {
        AppPreferences.saveAgreed()
        AppPreferences.incrementLaunchCount()
        AppPreferences.setGender(GenderEnum.GIRL)

        val launcher = Robolectric.buildActivity(MyLauncherActivity::class.java).setup().get()
        val transition = follow(launcher)
        assertTrue(transition is TransitionPageAct)
        transition.findViewById<View>(R.id.clContinue).performClick()
        val main = follow(transition)

        assertTrue(main is MainActivity)
        val tabs = main.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(2, tabs.tabCount)
        val selected = tabs.getTabAt(tabs.selectedTabPosition)!!.customView!!.tag as FragmentPageState
        assertTrue(selected.fragment is MainFragment)
    }

    @Test
    fun aNewUserAgreesAndIsAskedForTheGender() {
        val launcher = Robolectric.buildActivity(MyLauncherActivity::class.java).setup().get()
        waitFor { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue(follow(launcher) is GenderSelectAct)
    }

    // waits (real time: the server calls run on their own threads) for the activity it starts, and starts it
    private fun follow(from: Activity): Activity {
        waitFor { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }
}
