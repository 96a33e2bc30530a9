package com.dalritro.pipi.wallpaper.functions.img2video

import androidx.core.text.util.EncodeUtils
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VMakingActivity
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VResultActivity
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VMakingVM
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.luck.picture.lib.entity.LocalMedia
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.startAsAppServer
import unnamed.stopAsAppServer
import unnamed.waitFor
import unnamed.cacheFile
import unnamed.imageBytes

/**
 * Making an image-to-video from a picked photo, as the detail page hands it to the making page and that page's model
 * runs it, up to the result page playing the video. The pages themselves do not open: BaseNatureActivity inflates
 * their binding through getDeclaredMethod("") (a hidden name), so the test takes their Intents and runs their models.
 */
@RunWith(RobolectricTestRunner::class)
class I2VMakingTest {
    private val server = MockWebServer()
    private val requests = CopyOnWriteArrayList<String>()
    private lateinit var host: FragmentActivity

    @Before
    fun setUp() {
        server.startAsAppServer()
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun stop() {
        server.stopAsAppServer()
    }

    // upload (PUT), submit (POST), the queue (its hidden path is the root) and the task's state
    private fun serve(submitAnswer: String) {
        val done = server.url("/v/done.mp4")
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += "${request.method} ${request.path}"
                return when {
                    request.method == "PUT" -> MockResponse()
                    request.method == "POST" -> MockResponse().setBody(EncodeUtils.aEn3(submitAnswer))
                    request.path!!.contains("task_id=f1") -> MockResponse().setBody(EncodeUtils.aEn3(
                        """{"id":"f1","task_status":"done","video_result":[{"url":"$done"}]}"""))
                    request.path == "/" -> MockResponse().setBody(EncodeUtils.aEn3("""[{"materialId":"f1","status":1}]"""))
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
    }

    /** the photo the picker hands back (cropped and compressed into the cache) */
    private fun pickedPhoto() = LocalMedia().apply {
        val file = cacheFile(bytes = imageBytes(width = 64, height = 80))
        fileName = file.name
        cacheFileName = file.absolutePath
    }

    /** the detail page's pick callback opens the making page; the making page's model takes the material from its Intent */
    private fun makingModel(photos: List<LocalMedia> = listOf(pickedPhoto())): I2VMakingVM {
        I2VMakingActivity.start(host, I2VHelper.buildMakeRawMaterial(photos, I2VListItem(id = 5, materialName = "Dance")))
        val making = shadowOf(host).nextStartedActivityForResult
        assertEquals(I2VMakingActivity::class.java.name, making.intent.component!!.className)
        val material = making.intent.extras!!.run { get(keySet().single()) } as I2VMakeRawMaterial
        return I2VMakingVM().apply { rawMaterial = material; listItem = material.listItem }
    }

    @Test
    fun aPickedPhotoIsUploadedSubmittedPolledAndTheResultPlays() {
        serve("""{"fileId":"f1","anime":"a1"}""")
        val vm = makingModel()
        assertEquals(I2VMakeRawMaterial.Type.CUSTOM, vm.rawMaterial!!.type)

        vm.submitTask(host)
        waitFor(30_000, pollMillis = 20) { vm.videoResult.value != null }

        val video = vm.videoResult.value!!
        assertEquals(server.url("/v/done.mp4").toString(), video.url)
        assertTrue(requests.toString(), requests[0].startsWith("PUT /") && requests[0].endsWith("picked.jpg"))
        assertEquals("POST /", requests[1])
        assertNull(vm.statusText.value)

        // the making page goes on to the result page, which plays the video through I2VPlayerMgr
        I2VResultActivity.start(host, video, vm.itemName)
        assertEquals(I2VResultActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        val playerView = StyledPlayerView(host)
        I2VPlayerMgr(host, host.lifecycle).playVideo(playerView, video.url)
        waitFor(10_000, pollMillis = 20) { requests.contains("GET /v/done.mp4") }
        assertTrue(requests.toString(), requests.contains("GET /v/done.mp4"))
        assertTrue(playerView.player!!.playWhenReady)
    }

    @Test
    fun aTaskTheServerDoesNotTakeEndsInTheMakingPagesFailurePath() {
        serve("""{"fileId":"f2"}""") // no animation: the task was not taken

        val vm = makingModel()
        vm.submitTask(host)
        waitFor(10_000, pollMillis = 20) { vm.statusText.value != null }

        assertTrue(vm.statusText.value != null) // the making page finishes with it, cancelled
        assertNull(vm.videoResult.value)
        assertTrue(!vm.submitting)
    }

    @Test
    fun twoPhotosTheServerWillNotSendEndInTheMakingPagesFailurePath() {
        serve("""{"fileId":"f1","anime":"a1"}""")
        val urls = listOf("/p/0.jpg", "/p/1.jpg").map { server.url(it).toString() } // the dispatcher answers them with 404
        val vm = makingModel(urls.map { url -> LocalMedia().apply { path = url; fileName = "picked.jpg" } })
        vm.submitTask(host)
        waitFor(10_000, pollMillis = 20) { vm.statusText.value != null }

        assertTrue(requests.toString(), requests.contains("GET /p/0.jpg"))
        assertTrue(vm.statusText.value != null) // the making page finishes with it, cancelled
        assertTrue(!vm.submitting)
    }

    @Test
    fun aSampleTaskTheServerAnswersWithoutAVideoEndsInTheMakingPagesFailurePath() {
        serve("""{"fileId":"f3"}""") // no output address
        val vm = makingModel(listOf(LocalMedia().apply { i2VSampleOriginUrl = server.url("/s/1.jpg").toString(); i2VSampleId = 1 }))
        assertEquals(I2VMakeRawMaterial.Type.SAMPLE, vm.rawMaterial!!.type)
        vm.submitTask(host)
        waitFor(10_000, idleMillis = 1000, pollMillis = 20) { vm.statusText.value != null }

        assertEquals("POST /", requests[0])
        assertTrue(vm.statusText.value != null) // the making page finishes with it, cancelled
        assertTrue(!vm.submitting)
    }

    @Test
    fun playingASecondVideoReleasesTheFirstPlayer() {
        val playerView = StyledPlayerView(host)
        val mgr = I2VPlayerMgr(host, host.lifecycle)
        mgr.playVideo(playerView, server.url("/v/1.mp4").toString())
        val first = playerView.player!!
        mgr.playVideo(playerView, server.url("/v/2.mp4").toString())
        assertEquals(Player.STATE_IDLE, first.playbackState) // released: it no longer loads or plays
    }
}
