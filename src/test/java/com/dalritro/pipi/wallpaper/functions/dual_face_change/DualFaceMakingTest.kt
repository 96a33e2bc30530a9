package com.dalritro.pipi.wallpaper.functions.dual_face_change

import androidx.core.text.util.EncodeUtils
import com.brimelor.base.tc.DetectResponse
import com.brimelor.base.tc.FaceInfo
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.DualFaceMakingVM
import com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean.BigDataSubmitFusionReq
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.luck.picture.lib.entity.LocalMedia
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import unnamed.startAsAppServer
import unnamed.stopAsAppServer

/**
 * Dual face change, making step: the two photos assigned to the two faces are submitted as one
 * fusion to the configured server, which is then polled until it answers with the image or a failure.
 */
@RunWith(RobolectricTestRunner::class)
class DualFaceMakingTest {
    private val server = MockWebServer()

    @Before
    fun pointTheAppAtTheLocalServer() {
        server.startAsAppServer()
    }

    @After
    fun stop() {
        server.stopAsAppServer()
    }

    @Test
    fun twoPhotosAreSubmittedAsOneFusionAndTheDoneAnswerGivesTheImage() {
        answer("""{"processTime":3,"visionProcessId":"v-1"}""")
        answer("""{"imageUrl":null,"jobStatus":"running","jobStatusCode":1}""")
        answer("""{"imageUrl":"http://img.test/fused.jpg","jobStatus":"done","jobStatusCode":2}""")
        val vm = makingOf(photo(10, 20, 30, 40), photo(50, 60, 20, 20))

        vm.submitTask()
        val state = awaitResult(vm)

        assertEquals(DualFaceMakingVM.UiState.Success("http://img.test/fused.jpg"), state)
        assertEquals(3000L, vm.getCountdown().value)
        // the fusion's keys are hidden strings ("" here), so of its entries the last one, the material, is what goes out
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8().contains("m-7"))
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8().contains("v-1"))
    }

    @Test
    fun aFailedPollEndsInTheFailureState() {
        answer("""{"processTime":3,"visionProcessId":"v-2"}""")
        answer("""{"imageUrl":null,"jobStatus":"failed","jobStatusCode":3}""")
        val vm = makingOf(photo(10, 20, 30, 40), photo(50, 60, 20, 20))

        vm.submitTask()

        assertTrue(awaitResult(vm) is DualFaceMakingVM.UiState.Error)
        assertEquals(2, server.requestCount)
    }

    @Test
    fun aRefusedSubmitEndsInTheFailureStateWithoutPolling() {
        server.enqueue(MockResponse().setResponseCode(500))
        val vm = makingOf(photo(10, 20, 30, 40), photo(50, 60, 20, 20))

        vm.submitTask()

        assertTrue(awaitResult(vm) is DualFaceMakingVM.UiState.Error)
        assertEquals(1, server.requestCount)
    }

    @Test
    fun withoutAMaterialNothingIsSubmitted() {
        val vm = DualFaceMakingVM().apply { setSelectedMedia(arrayListOf(photo(1, 1, 1, 1))) }

        vm.submitTask()

        assertTrue(awaitResult(vm) is DualFaceMakingVM.UiState.Error)
        assertEquals(0, server.requestCount)
    }

    @Test
    fun aPhotoWithoutAFaceTakesNoPlaceInTheFusion() {
        val vm = makingOf(photo(10, 20, 30, 40), photo(50, 60, 20, 20).apply { detectResponse.FaceInfos = emptyList() })
        vm.getSelectedMedia().forEach { it.detectResponse.bigDataOssUrl = "http://oss.test" + it.path }

        // the request's keys are hidden strings ("" here), so its lists are read where they are gathered
        fun gathered(name: String) = DualFaceMakingVM::class.java.getDeclaredMethod(name).apply { isAccessible = true }.invoke(vm) as List<*>
        assertEquals(listOf(1), BigDataSubmitFusionReq.positionsOf(gathered("collectOssUrls").map { it as String }))
        assertEquals(1, gathered("collectFaceBoxes").size)
    }

    private fun makingOf(vararg photos: LocalMedia) = DualFaceMakingVM().apply {
        setSelectedMaterial(MaterialBean(materialId = "m-7", videoNo = "vn-7"))
        setSelectedMedia(arrayListOf(*photos))
    }

    /** A picked photo whose face check found one face at the given box. */
    private fun photo(x: Int, y: Int, width: Int, height: Int) = LocalMedia().apply {
        path = "/sdcard/DCIM/face$x.jpg"
        detectResponse = DetectResponse().apply {
            FaceInfos = listOf(FaceInfo(x, y, width, height, listOf(listOf(1.0, 2.0))))
        }
    }

    // a release build reads its server's answers encoded
    private fun answer(json: String) {
        server.enqueue(MockResponse().setBody(EncodeUtils.aEn3(json)))
    }

    // the poll waits between its requests: the main looper's clock is moved on while the server answers
    private fun awaitResult(vm: DualFaceMakingVM): DualFaceMakingVM.UiState? {
        val end = System.currentTimeMillis() + 15_000
        while (vm.getResult().value == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        return vm.getResult().value
    }
}
