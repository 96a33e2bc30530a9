package com.dalritro.pipi.wallpaper.functions.portrait_driver

import androidx.core.text.util.EncodeUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.fragment.HomeItemFragment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Base64
import java.util.concurrent.TimeUnit
import unnamed.readRequest
import unnamed.startAsAppServer
import unnamed.stopAsAppServer

/** The portrait driver page: its templates come from the server, and one opens its detail in the portrait-driver scene. */
@RunWith(RobolectricTestRunner::class)
class PortraitDriverActTest {
    private val server = MockWebServer()

    @Before
    fun pointTheAppAtTheLocalServer() {
        SPUtils.getInstance().clear(true)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
        server.startAsAppServer()
    }

    @After
    fun stop() {
        server.stopAsAppServer()
    }

    @Test
    fun theTemplatesFromTheServerAreListedAndOneOpensItsPortraitDriverDetail() {
        val page = Robolectric.buildActivity(PortraitDriverAct::class.java).setup().get()
        val list = waitForList(page.supportFragmentManager)
        val rows = list.adapter as BaseQuickAdapter<*, *>
        waitFor { rows.data.isNotEmpty() && list.findViewHolderForAdapterPosition(1) != null }
        assertEquals("pd-1", (rows.data[0] as MaterialBean).name)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detailIntent = shadowOf(page).nextStartedActivity
        assertEquals(EffectsDetailAct::class.java.name, detailIntent.component!!.className)
        assertEquals(FunctionScene.PORTRAIT_DRIVER, (detailIntent.getSerializableExtra("params") as EffectsDetailAct.Params).scene)

        val detail = Robolectric.buildActivity(EffectsDetailAct::class.java, detailIntent).setup().get()
        val pages = detail.findViewById<RecyclerView>(R.id.rvDetail)
        waitFor { pages.findViewHolderForAdapterPosition(0) != null }
        assertEquals("pd-1", ((pages.adapter as BaseQuickAdapter<*, *>).data[0] as MaterialBean).name)
        // The page's "make" (tvSet) cannot go on to MakingAct: SpecialEffectsModuleHelper.getMyFacePictures reads the saved faces
        // with a hidden default text ("" here), which Gson reads as null (NullPointerException at SpecialEffectsModuleHelper.kt:96);
        // past it the photo pick asks for the permissions named "" (never granted), and MakingAct.start puts the data, the
        // function scene and the business scene under the same hidden key "", so the portrait-driver scene is overwritten
        // and MakingAct would pick the video face-change task type.
    }

    private fun waitForList(fragments: FragmentManager): RecyclerView {
        var found: RecyclerView? = null
        waitFor {
            found = fragments.fragments.flatMap { all(it) }.filterIsInstance<HomeItemFragment>().firstOrNull { it.view != null }
                ?.requireView()?.findViewById(R.id.listHomeTab)
            found != null
        }
        return found!!
    }

    private fun all(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { all(it) }

    // categories and templates answer alike (their hidden paths are all ""): a request naming a category gets its templates
    private fun answer(request: RecordedRequest): MockResponse {
        if (request.path!!.endsWith("banner.json")) return MockResponse().setBody(LOTTIE)
        // the detail's player asks for the template video; none is served (a streaming player would hold the server open)
        if (request.path!!.endsWith(".mp4")) return MockResponse().setResponseCode(404)
        // the app sends its request JSON AES-encrypted as Base64 with the last two characters cut off (see HomeScreenTest)
        val text = readRequest(request.body.readUtf8())
        val templates = "categoryCode" in text
        val data = if (templates) {
            JSONArray().apply {
                for (i in 1..3) put(JSONObject().put("materialId", "pd-$i").put("name", "pd-$i").put("videoNo", "v$i")
                    .put("videoUrl", request.requestUrl!!.resolve("/pd$i.mp4").toString()))
            }
        } else {
            JSONArray().put(JSONObject().put("categoryCode", "pd").put("categoryName", "Portrait").put("name", "Portrait").put("type", 0)
                .put("modelCode", "").put("tapId", "").put("detailUrl", "").put("thumbUrl", request.requestUrl!!.resolve("/banner.json").toString()).put("redirectInfo", JSONArray()))
        }
        return MockResponse().setBody(EncodeUtils.aEn3(JSONObject().put("", data).toString()))
            // the categories come a moment later, as over a network: CategoryPopLayout inflates its list in a View.post that runs once the
            // window is attached, and an answer before that throws in setTabs (the page then shows its no-network state)
            .setBodyDelay(if (templates) 0 else 1_000, TimeUnit.MILLISECONDS)
    }

    private fun waitFor(done: () -> Boolean) = unnamed.waitFor(15_000, idleMillis = 20, done = done)

    companion object {
        // the categories stand as banners too, and a banner's thumbnail is a Lottie file: an empty one
        private const val LOTTIE = """{"v":"5.7.4","fr":30,"ip":0,"op":30,"w":10,"h":10,"layers":[]}"""
    }
}
