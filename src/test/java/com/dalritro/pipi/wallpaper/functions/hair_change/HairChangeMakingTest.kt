/*
 * Drives HairChangeExecPresenter with a recording view against a local server that logs each
 * request line, answers the making request from madeAnswer and serves resultImage bytes for
 * downloads. Each case starts making from a photo and waits until the view has either a result or
 * the state -1. It then checks the recorded sequence of making-message states, the result bean and
 * the order of requests. The recorded states are 1 when making starts, 3 on success and -1 on
 * failure. The view must be attached before startMaking so that every message is recorded.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.graphics.Color
import com.brimelor.wallpaper.utils.MediaSaveError
import com.luck.picture.lib.entity.LocalMedia
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.HairChangeView
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.startServingUploads
import unnamed.stopAsAppServer
import unnamed.waitFor
import unnamed.cacheFile
import unnamed.imageBytes
import unnamed.pickedPhoto

/**
 * Hair change, making step: the picked photo is uploaded to the configured storage, the selected
 * hair level is made by the server and its result is shown.
 */
@RunWith(RobolectricTestRunner::class)
class HairChangeMakingTest {
    private val server = MockWebServer()
    private val requests = CopyOnWriteArrayList<String>()
    /**
     * Read by the server's answer lambda when the making request arrives, so it is set before
     * startMaking.
     */
    private var madeAnswer: String? = null
    private val screen = RecordingScreen()

    @Before
    fun pointTheAppAtTheLocalServer() {
        // Downloads of the made result are answered with the same image bytes as the picked photo.
        server.startServingUploads(requests, download = { resultImage() }) { madeAnswer }
    }

    @After
    fun stop() {
        server.stopAsAppServer()
    }

    @Test
    fun thePickedPhotoIsUploadedAndTheMadeLevelIsShown() {
        val resultUrl = server.url("/made/hair1.jpg").toString()
        // the app's success code sits under its hidden code key ("" here); the result under "data"
        madeAnswer = JSONObject().put("", 0).put("data", JSONObject().put("resultUrl", resultUrl).put("name", "h1").toString()).toString()
        val presenter = HairChangeExecPresenter().apply { attachView(screen) }

        presenter.startMaking(RuntimeEnvironment.getApplication(), pickedPhoto())
        // Waits on either outcome, so a failure ends the wait at once instead of running to the
        // timeout.
        waitFor { screen.made != null || screen.states.contains(-1) }

        // A success records start (1) then done (3), with no failure state between.
        assertEquals(listOf(1, 3), screen.states)
        assertEquals(resultUrl, screen.made!!.hairResultBean!!.resultUrl)
        // After success the current level is unlocked and the page state moves from 0 to 1.
        assertTrue(presenter.getCurrentBean().isUnlock)
        assertEquals(1, presenter.getPageState())
        assertTrue(requests[0], requests[0].startsWith("PUT /"))
        assertTrue(requests[1], requests[1].startsWith("POST /"))
    }

    @Test
    fun aFailedMakingRequestReportsTheFailureAndKeepsTheLevelLocked() {
        // With no answer set, the making request gets no success body.
        madeAnswer = null
        val presenter = HairChangeExecPresenter().apply { attachView(screen) }

        presenter.startMaking(RuntimeEnvironment.getApplication(), pickedPhoto())
        waitFor { screen.states.contains(-1) || screen.made != null }

        // A failure records start (1) then -1, and the page state stays 0.
        assertEquals(listOf(1, -1), screen.states)
        assertNull(screen.made)
        assertEquals(0, presenter.getPageState())
    }

    @Test
    fun aPhotoThatCannotBeReadIsNotSentToTheServer() {
        val presenter = HairChangeExecPresenter().apply { attachView(screen) }

        // A realPath pointing at no file: reading fails before the upload, so no request reaches
        // the server.
        presenter.startMaking(RuntimeEnvironment.getApplication(), LocalMedia().apply { realPath = "/nowhere/x.jpg" })
        waitFor { screen.states.contains(-1) }

        assertEquals(listOf(1, -1), screen.states)
        assertTrue(requests.isEmpty())
    }

    @Test
    fun aLeftMakingDropsItsLateResult() {
        madeAnswer = JSONObject().put("", 0).put("data", JSONObject().put("resultUrl", "http://x/h.jpg").toString()).toString()
        val presenter = HairChangeExecPresenter().apply { attachView(screen) }

        presenter.startMaking(RuntimeEnvironment.getApplication(), pickedPhoto())
        // Leaving right after the start, before the answer is in; the answer that arrives
        // afterwards must not reach the view.
        presenter.onLoadingFinished()
        // The 1.5 s wait with a never-true condition gives the late answer time to arrive before
        // absence is checked.
        waitFor(1_500) { false }

        // Only the start state is recorded: the late result added neither 3 nor a made bean.
        assertEquals(listOf(1), screen.states)
        assertNull(screen.made)
    }

    /**
     * The picked photo is a cached file holding the same bytes the server serves as the result.
     */
    private fun pickedPhoto() = pickedPhoto(cacheFile(bytes = resultImage()))

    private fun resultImage() = imageBytes(Color.rgb(120, 80, 40))

    /**
     * Records only the making-message states in order and the last result; the other callbacks do
     * nothing.
     */
    private class RecordingScreen : HairChangeView {
        val states = mutableListOf<Int>()
        var made: HairChangeBean? = null

        override fun onMakeStart(bean: HairChangeBean) {}
        override fun onSaveFailed(bean: HairChangeBean, e: MediaSaveError) {}
        override fun onSaveSuccess(bean: HairChangeBean) {}
        override fun onMakeResult(bean: HairChangeBean) {
            made = bean
        }

        override fun onMakingMessage(message: MakingMessage) {
            states += message.state
        }

        override fun onProgress(value: Int) {}
    }
}
