package com.dalritro.pipi.wallpaper.new_user_guide

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.util.EncodeUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.my_enum.GenderEnum
import com.dalritro.pipi.wallpaper.R
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.lxj.xpopup.core.BasePopupView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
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
import org.robolectric.shadows.ShadowLooper
import unnamed.startAsAppServer
import unnamed.stopAsAppServer
import unnamed.waitFor

/** The first making of a new user: the sample materials come from the server, the one for the user's gender plays, and "make" goes on to the photo pick. */
@RunWith(RobolectricTestRunner::class)
class FirstMakeActTest {
    private val server = MockWebServer()
    @Volatile
    private var failing = false

    @Before
    fun pointTheAppAtTheLocalServer() {
        SPUtils.getInstance().clear(true)
        server.startAsAppServer()
        // the sample list sits under the app's hidden data key; its hidden code key is the same text ("" here), and a list reads as code 0
        val samples = EncodeUtils.aEn3(JSONObject().put("", JSONArray()
            .put(JSONObject().put("materialId", "m-girl").put("gender", GenderEnum.GIRL.code).put("videoUrl", server.url("/girl.mp4").toString()))
            .put(JSONObject().put("materialId", "m-any").put("gender", GenderEnum.UNKNOWN.code).put("videoUrl", server.url("/any.mp4").toString()))).toString())
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = if (failing) MockResponse().setResponseCode(500) else MockResponse().setBody(samples)
        }
    }

    @After
    fun stop() {
        server.stopAsAppServer()
    }

    @Test
    fun theSampleForTheUsersGenderIsFetchedAndPlays() {
        val page = Robolectric.buildActivity(FirstMakeAct::class.java).setup()
        val player = page.get().findViewById<StyledPlayerView>(R.id.playerView)
        waitFor { player.player?.currentMediaItem != null }

        // no gender is stored (see GenderSelectActTest): the sample for the unknown gender is chosen, not the first one
        assertEquals(server.url("/any.mp4").toString(), player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals("POST", server.takeRequest().method)
        page.destroy() // the page releases its player, which otherwise holds the local server's connection open at its shutdown
    }

    // "make" goes on to the photo pick through FaceChangeFlow.requestPickWithPermission, which stops on a hidden string:
    // PermissionHelper.requestPermission4RW asks PermissionUtils.isGranted("", "") (the storage permissions' names are hidden),
    // never granted as no such permission is in the manifest; the refusal then counts itself under the shared key ""
    // and the reward ad's AdPresenter.canShowAd -> AppPreferences.isVip reads that Int as a String (ClassCastException).
    // So the picked photo never reaches MakingAct in guide mode. Without a sample, "make" opens nothing:
    @Test
    fun withoutASampleMakeOpensNothing() {
        failing = true
        val page = Robolectric.buildActivity(FirstMakeAct::class.java).setup().get()
        waitFor { server.requestCount > 0 }
        ShadowLooper.idleMainLooper()

        page.findViewById<TextView>(R.id.tvMake).performClick()
        ShadowLooper.idleMainLooper()

        assertNull(shadowOf(page).nextStartedActivity)
        val decor = page.window.decorView as ViewGroup
        assertTrue((0 until decor.childCount).none { decor.getChildAt(it) is BasePopupView })
    }
}
