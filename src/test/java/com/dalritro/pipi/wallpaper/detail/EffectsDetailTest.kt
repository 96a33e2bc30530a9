/*
 * Opens EffectsDetailAct through the Intent its launch builds, against a local server that records
 * each requested path and gives every request the same body. It then checks what the first page
 * plays and which videos it fetches. Two other tests show
 * SpecialEffectsModuleHelper.showFaceSelectDialog and EffectsFaceChangeAdUnlockDialog on a plain
 * AppCompatActivity host and tap their buttons. SPUtils is cleared before each test so that saved
 * values from one test do not reach the next, and the server is stopped after each.
 */
package com.dalritro.pipi.wallpaper.detail

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.LoadingDialog
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.video_face_change.EffectsFaceChangeAdUnlockDialog
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import com.dalritro.pipi.wallpaper.mine.bean.MinePictureBeanWrapper
import com.luck.picture.lib.entity.LocalMedia
import com.google.android.exoplayer2.ui.StyledPlayerView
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
import org.robolectric.shadows.ShadowLooper
import unnamed.AppPreferences
import unnamed.pickedPhoto
import unnamed.startAsAppServer
import unnamed.stopAsAppServer

/**
 * The face-change detail: a template list opened as the home list's tap opens it, one template a page with its
 * video. The page's "make" tap stops on a hidden string: SpecialEffectsModuleHelper.getMyFacePictures reads the saved
 * faces under a hidden key with a hidden default ("" here), which Gson reads as null.
 */
@RunWith(RobolectricTestRunner::class)
class EffectsDetailTest {
    private val server = MockWebServer()
    /**
     * Paths the server has been asked for. dispatch runs on the server's threads, so every read
     * and write takes the list's lock.
     */
    private val videos = mutableListOf<String>()

    @Before
    fun pointTheAppAtTheLocalServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                synchronized(videos) { videos += request.path!! }
                // Every path gets the same body. The tests only need the request to arrive and its
                // path to be recorded.
                return MockResponse().setBody("video")
            }
        }
        server.startAsAppServer()
        SPUtils.getInstance().clear(true)
    }

    @After
    fun stop() {
        server.stopAsAppServer()
    }

    @Test
    fun aTemplatesDetailOpensWithItsVideoInThePlayer() {
        val detail = openDetail(template("t1"), template("t2"))
        val pages = detail.findViewById<RecyclerView>(R.id.rvDetail)
        // Waits until the first page is bound and at least one video has been requested.
        waitFor { pages.findViewHolderForAdapterPosition(0) != null && synchronized(videos) { videos.isNotEmpty() } }

        val player = pages.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).player!!
        // The first page's player is set up with t1's own URL on the server.
        assertEquals(server.url("/t1.mp4").toString(), player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // only the page on screen fetches its video (for its local copy)
        assertEquals(setOf("/t1.mp4"), synchronized(videos) { videos.toSet() })
    }

    @Test
    fun closingTheFaceListWithoutChoosingCancels() {
        // the gender is read (and kept) before the saved faces take the hidden key "" that it shares
        AppPreferences.getGender()
        // Saves one face, the picked photo wrapped as MinePictureBeanWrapper and turned to JSON,
        // so the dialog has a face to list.
        SPUtils.getInstance().put("", GsonUtils.toJson(arrayListOf(MinePictureBeanWrapper(pickedPhoto()))))
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var cancels = 0
        SpecialEffectsModuleHelper.showFaceSelectDialog(host, template("t1"), FunctionScene.VIDEO_FACE_CHANGE, listener = object : SpecialEffectsModuleHelper.MediaSelectListener {
            override fun onMediaSelected(media: LocalMedia) {}
            override fun onCancel() { cancels++ }
        })

        // The dialog is shown on the host, so its tvCancel is found among the host's views.
        host.findViewById<TextView>(R.id.tvCancel).performClick()

        // Closing without a choice reaches onCancel exactly once.
        assertEquals(1, cancels)
    }

    @Test
    fun theUnlockDialogsLoadingGoesWhenItsAdFails() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Params carries the template, the picked photo, the category name and the scene.
        val params = EffectsFaceChangeAdUnlockDialog.Params(template("t1"), pickedPhoto(), "Hot", FunctionScene.VIDEO_FACE_CHANGE)
        EffectsFaceChangeAdUnlockDialog.show(host, params, object : EffectsFaceChangeAdUnlockDialog.UnlockCallback {
            override fun onUnlock() {}
            override fun close() {}
        })

        // "watch": the loading comes up and the ad fails to load (no ad loads here)
        host.findViewById<View>(R.id.clPlayAd).performClick()
        // The idle lets the loading's dismissal, which follows the ad's failure, run.
        ShadowLooper.idleMainLooper()

        val decor = host.window.decorView as ViewGroup
        // No LoadingDialog may be left among the decor's children.
        assertTrue((0 until decor.childCount).none { decor.getChildAt(it) is LoadingDialog })
    }

    /**
     * Each template's video URL points at the local server, for example t1 becomes /t1.mp4, so its
     * fetch shows up in videos.
     */
    private fun template(id: String) = MaterialBean(materialId = id, name = id, videoNo = "v-$id", videoUrl = server.url("/$id.mp4").toString())

    // opens the detail with the Intent the home list's tap builds
    private fun openDetail(vararg templates: MaterialBean): AppCompatActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val category = CategoryBean().apply { categoryCode = "hot"; categoryName = "Hot" }
        EffectsDetailAct.launch(host, MaterialListBean(category, arrayListOf(*templates), 0), EffectsDetailAct.Params(FunctionScene.VIDEO_FACE_CHANGE))
        // Robolectric only records the start made by launch, so the recorded Intent is taken and
        // its activity is built by hand.
        return Robolectric.buildActivity(EffectsDetailAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * Waits up to 10 s, idling for 20 ms between checks.
     */
    private fun waitFor(done: () -> Boolean) = unnamed.waitFor(10_000, idleMillis = 20, done = done)
}
