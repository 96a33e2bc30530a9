/*
 * Starts AboutAct under Robolectric after two bits of setup: a MockWebServer's base URL goes into
 * the HostConfig.SERVER_PROPERTY system property, and a version name goes into the package
 * manager's info for the app. One test checks that the version text ends with that name and that
 * the user-agreement row starts an ACTION_VIEW intent for the server's /agreement/user.html. The
 * other checks that the privacy row opens /agreement/privacy.html. No response is queued, because
 * the tests only read the started intents.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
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
import okhttp3.mockwebserver.MockWebServer
import unnamed.HostConfig
import unnamed.stopAsAppServer

/** About: the app's version is shown, and the agreement rows open the configured server's pages. */
@RunWith(RobolectricTestRunner::class)
class AboutActTest {
    private val server = MockWebServer()

    @Before
    fun pointTheAppAtTheLocalServer() {
        server.start()
        // the manifest here carries no version: the test gives the app one
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "2.4.1"
        // Set before any activity is built, so AboutAct builds its links from the local server's
        // base URL.
        System.setProperty(HostConfig.SERVER_PROPERTY, server.url("/").toString())
    }

    @After
    fun stop() {
        server.stopAsAppServer()
    }

    @Test
    fun showsTheVersionAndOpensTheAgreementPage() {
        val act = Robolectric.buildActivity(AboutAct::class.java).setup().get()

        assertTrue(act.findViewById<TextView>(R.id.tvAboutVersion).text.endsWith("2.4.1"))

        act.findViewById<RelativeLayout>(R.id.rlAboutUserAgreement).performClick()
        val opened = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(server.url("/agreement/user.html").toString(), opened.dataString)
    }

    @Test
    fun thePrivacyRowOpensThePrivacyPage() {
        val act = Robolectric.buildActivity(AboutAct::class.java).setup().get()

        act.findViewById<RelativeLayout>(R.id.rlAboutPolicy).performClick()

        assertEquals(server.url("/agreement/privacy.html").toString(), shadowOf(act).nextStartedActivity.dataString)
    }
}
