package unnamed

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import wendu.dsbridge.DWebView
import kotlin.concurrent.thread

/** A script the app runs in its bridge web view (WebViewHelper over the DWebView stand-in). Nothing in the app calls WebViewHelper yet. */
@RunWith(RobolectricTestRunner::class)
class WebViewHelperTest {

    @Test
    fun aScriptRunFromAWorkerThreadReachesThePageOnTheUiThread() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val web = DWebView(activity)
        activity.setContentView(web)
        WebViewHelper.setupWebView(activity, web, false)

        thread { WebViewHelper.runJavascript(web, "window.refresh()") }.join()
        assertNull(shadowOf(web).lastEvaluatedJavascript)

        ShadowLooper.idleMainLooper()
        assertEquals("window.refresh()", shadowOf(web).lastEvaluatedJavascript)
    }
}
