/*
 * Tests the age-change feature against a local MockWebServer that records each incoming request
 * line and answers with whatever ageAnswer holds when that request arrives. Each case opens a
 * screen through the Intent the app's own launch or start method sends from a throwaway host
 * activity. It then drives the unlock path: directly through
 * AgeChangeExecDialogCallback.onConfirm, or through the unlock dialog and a reward ad whose events
 * are played by hand. Background work is awaited by polling with waitFor. HeldAdPresenter, a
 * Robolectric shadow, captures the AdPresenter at loadAd so a case can reach its listener.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.AdCallbackAdapter
import unnamed.AdPresenter
import unnamed.startServingUploads
import unnamed.stopAsAppServer
import unnamed.waitFor
import unnamed.pickedPhoto

/**
 * Age change. The detail's pick stops at the photo permission (PermissionHelper.requestPermission4RW asks for
 * StringDecoder.decode(""), which no manifest holds), and the age list's rows throw when bound
 * (AgeListAdapter.convert: Color.parseColor(StringDecoder.decode(""))): the editor is created from the Intent
 * AgeChangeExecAct.start builds but never laid out, and an age is made as the unlock dialog's confirm makes it.
 */
@RunWith(RobolectricTestRunner::class)
class AgeChangeTest {
    private val server = MockWebServer()
    /**
     * The server thread appends while the test thread reads, so a copy-on-write list is used;
     * arrival order is kept, so index 0 is the photo upload and index 1 the age request.
     */
    private val requests = CopyOnWriteArrayList<String>()
    /**
     * Read by the server's answer lambda on its own thread, so a value set by the test must be
     * visible there.
     */
    @Volatile
    private var ageAnswer: String? = null

    @Before
    fun pointTheAppAtTheLocalServer() {
        // The lambda is read per request, so ageAnswer must be set before the action that sends
        // the age request.
        server.startServingUploads(requests) { ageAnswer }
    }

    @After
    fun stop() {
        server.stopAsAppServer()
    }

    @Test
    fun theDetailOpensForTheChosenChange() {
        // The plain activity only hosts the launch call so the Intent it starts can be captured.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AgeChangeDetailAct.launch(host, AgeChangeExecAct.Type.CHANGE_TO_OLD)

        val detail = Robolectric.buildActivity(AgeChangeDetailAct::class.java, shadowOf(host).nextStartedActivity).setup().get()

        detail.findViewById<ImageView>(R.id.ivClose).performClick()
        assertTrue(detail.isFinishing)
    }

    @Test
    fun anUnlockedAgeIsMadeFromTheUploadedPhoto() {
        val resultUrl = server.url("/made/old.jpg").toString()
        // The data entry is itself a JSON string, not a nested object, carrying the resultUrl on
        // this same server.
        ageAnswer = JSONObject().put("", 0).put("data", JSONObject().put("resultUrl", resultUrl).toString()).toString()
        val ages = openEditor()

        // Confirms the unlock for row 1, as the unlock dialog's confirm does.
        AgeChangeExecDialogCallback(AgeChangeUnlockAction(ages.data[1], ages.host, 1)).onConfirm()
        waitFor { ages.data[1].ageChangeTaskBean != null }

        assertEquals(resultUrl, ages.data[1].ageChangeTaskBean!!.resultUrl)
        // The selection moves to row 1 only once the age has been made.
        assertEquals(1, ages.adapter.getSelectedPosition())
        assertTrue(requests[0], requests[0].startsWith("PUT /"))
        assertTrue(requests[1], requests[1].startsWith("POST /"))
    }

    @Test
    fun aFailedAgeRequestLeavesTheAgeWithoutResult() {
        ageAnswer = null
        val ages = openEditor()

        AgeChangeExecDialogCallback(AgeChangeUnlockAction(ages.data[1], ages.host, 1)).onConfirm()
        // Waits for both requests to arrive, then a further second with a never-true condition so
        // any late callback has run before absence is asserted.
        waitFor { requests.size >= 2 }
        waitFor(1_000) { false }

        assertTrue(requests[1], requests[1].startsWith("POST /"))
        assertNull(ages.data[1].ageChangeTaskBean)
        // Without a result the selection stays on row 0.
        assertEquals(0, ages.adapter.getSelectedPosition())
    }

    @Test
    @Config(shadows = [HeldAdPresenter::class])
    fun anUnlockAdWatchedToItsEndMakesTheAgeOnce() {
        ageAnswer = JSONObject().put("", 0).put("data", JSONObject().put("resultUrl", server.url("/made/old.jpg").toString()).toString()).toString()
        val ages = openEditor()
        // The params carry the scene and the row's bean for the unlock dialog.
        val params = MakeEffectsExtParams().also { it.scene = FunctionScene.AGE_CHANGE_OLD; it.bean = ages.data[1] }
        SpecialEffectsModuleHelper.showUnlockDialog(ages.host, params, AgeChangeExecDialogCallback(AgeChangeUnlockAction(ages.data[1], ages.host, 1)))
        // Tapping llSet in the dialog asks for the reward ad, which the shadow holds instead of
        // loading.
        ages.host.findViewById<View>(R.id.llSet).performClick()
        waitFor(idleMillis = 50) { HeldAdPresenter.held != null }

        // the reward ad plays to its end: rewarded, then closed
        val ad = HeldAdPresenter.held!!
        // The listener is a private field of AdPresenter, so it is read by reflection.
        val events = AdPresenter::class.java.getDeclaredField("listener").apply { isAccessible = true }.get(ad) as AdCallbackAdapter
        events.onAdRewarded(ad)
        events.onAdClosed(ad)
        waitFor { ages.data[1].ageChangeTaskBean != null }
        // The extra second would catch a second age request if the rewarded and closed events both
        // triggered making.
        waitFor(1_000) { false }

        // Exactly one upload and one age request: reward followed by close makes the age only
        // once.
        assertEquals(2, requests.size) // one upload, one age request
    }

    private class Ages(val host: AgeChangeExecAct, val adapter: AgeListAdapter) {
        /**
         * A getter, so each read returns the adapter's current list rather than a stored copy.
         */
        val data get() = adapter.data
    }

    private fun openEditor(): Ages {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AgeChangeExecAct.start(host, pickedPhoto(), AgeChangeExecAct.Type.CHANGE_TO_OLD)
        // Only create() is run, so the editor is never laid out and the age rows are not bound.
        val editor = Robolectric.buildActivity(AgeChangeExecAct::class.java, shadowOf(host).nextStartedActivity).create().get()
        return Ages(editor, editor.findViewById<RecyclerView>(R.id.ageList).adapter as AgeListAdapter)
    }
}

/** Holds the ad a page asks for (no ad loads here), for a case to play the ad's events on the page's listener. */
@Implements(AdPresenter::class)
class HeldAdPresenter {
    @RealObject
    private lateinit var presenter: AdPresenter

    @Implementation
    fun loadAd(activity: Activity) {
        // Stores the real presenter and loads nothing, so the ad's events fire only when a case
        // calls them.
        held = presenter
    }

    companion object {
        /**
         * Kept in the companion, so it outlives a single case.
         */
        var held: AdPresenter? = null
    }
}
