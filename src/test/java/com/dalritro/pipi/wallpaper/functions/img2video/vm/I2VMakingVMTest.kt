package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.app.Application
import android.graphics.Bitmap
import androidx.core.text.util.EncodeUtils
import com.brimelor.wallpaper.networkv2.NetConfigHelper
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.luck.picture.lib.entity.LocalMedia
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import unnamed.HostConfig
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Making an image-to-video: the picked photo is uploaded, the task submitted, the queue polled
 * until the video is done; a refused submit ends in the failure state. Server: a local one.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class I2VMakingVMTest {
    private val server = MockWebServer()
    private val requests = CopyOnWriteArrayList<String>()

    @Before
    fun pointTheAppAtTheLocalServer() {
        server.start()
        System.setProperty(HostConfig.SERVER_PROPERTY, server.url("/").toString())
        NetConfigHelper.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() {
        System.clearProperty(HostConfig.SERVER_PROPERTY)
        server.shutdown()
    }

    private fun pickedPhoto(): LocalMedia {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "picked.jpg")
        file.outputStream().use {
            Bitmap.createBitmap(64, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        return LocalMedia().apply {
            fileName = file.name
            cacheFileName = file.absolutePath
            path = file.absolutePath
        }
    }

    private fun vmFor(submitAnswer: MockResponse): I2VMakingVM {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += "${request.method} ${request.path}"
                return when {
                    request.method == "PUT" -> MockResponse()
                    request.method == "POST" -> submitAnswer
                    request.path!!.contains("task_id=f1") -> MockResponse().setBody(EncodeUtils.aEn3(
                        """{"id":"f1","task_status":"done","video_result":[{"url":"http://v/done.mp4"}]}"""))
                    request.path == "/" -> MockResponse().setBody(EncodeUtils.aEn3("""[{"materialId":"f1","status":3}]"""))
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        return I2VMakingVM().apply {
            rawMaterial = I2VMakeRawMaterial(I2VMakeRawMaterial.Type.CUSTOM, "", listOf(pickedPhoto()), I2VListItem(id = 5))
        }
    }

    private fun waitFor(seconds: Int, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun aPhotoIsUploadedSubmittedAndPolledUntilTheVideoIsDone() {
        val vm = vmFor(MockResponse().setBody(EncodeUtils.aEn3("""{"fileId":"f1","anime":"a1"}""")))

        vm.submitTask(RuntimeEnvironment.getApplication())
        waitFor(30) { vm.videoResult.value != null }

        assertEquals("http://v/done.mp4", vm.videoResult.value?.url)
        assertTrue(requests.toString(), requests[0].startsWith("PUT /") && requests[0].endsWith("picked.jpg"))
        assertEquals("POST /", requests[1])
        assertTrue(requests.toString(), requests.any { it.contains("queue_position=3") && it.contains("task_id=f1") })
        assertTrue(!vm.submitting)
    }

    @Test
    fun aRefusedSubmitEndsInTheFailureState() {
        val vm = vmFor(MockResponse().setResponseCode(500))

        vm.submitTask(RuntimeEnvironment.getApplication())
        waitFor(10) { vm.statusText.value != null }

        assertNotNull(vm.statusText.value)
        assertNull(vm.videoResult.value)
        assertTrue(!vm.submitting)
    }
}
