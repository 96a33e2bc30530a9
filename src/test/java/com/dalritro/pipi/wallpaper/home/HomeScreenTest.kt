/*
 * Hosts HomeFragment in plain FragmentActivity instances whose MockWebServer replies through a
 * dispatcher. Every request therefore gets an answer built from its decoded body rather than taken
 * from a queue. answer tells requests apart by the fields in that body: a subjectId asks for a
 * topic page, a categoryCode for a template page (26 templates on page 1, 4 after), and anything
 * else for the two categories. banner.json serves an empty Lottie animation. Each test opens a
 * home page, polls with waitFor until the views show the server's data, then checks tabs, rows,
 * started activities or the no-network state.
 */
package com.dalritro.pipi.wallpaper.home

import android.view.View
import android.widget.TextView
import androidx.core.text.util.EncodeUtils
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.home.fragment.HomeItemFragment
import com.dalritro.pipi.wallpaper.home.subject.EffectsSubjectListAct
import com.google.android.material.tabs.TabLayout
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.Base64
import unnamed.readRequest
import unnamed.startAsAppServer
import unnamed.stopAsAppServer

/**
 * The home's face-change page (HomeFragment, as MainFragment holds it): categories, template pages and banners from the
 * local server, and the taps on them. It is hosted in a plain activity: MainActivity and MainFragment parse a hidden
 * colour text ("" here) for their second tab, which throws.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private val server = MockWebServer()
    @Volatile
    private var failing = false
    private val screens = mutableListOf<ActivityController<FragmentActivity>>()

    @Before
    fun pointTheAppAtTheLocalServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
        server.startAsAppServer()
    }

    @After
    fun stop() {
        screens.forEach { it.destroy() } // their home pages leave the event bus
        server.stopAsAppServer()
    }

    @Test
    fun categoriesAndPagesOfTemplatesShowAsTabsAndRowsWithFeedAdPlaces() {
        val home = openHome()
        val tabs = home.requireView().findViewById<TabLayout>(R.id.tbHome)
        waitFor { tabs.tabCount == 2 }
        assertEquals(listOf("Hot", "New"), (0 until 2).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tvTabItem).text })

        val list = itemList(home, "hot")
        // Waits for an item from page 2, so the list has loaded past the first 26 templates before
        // its rows are read.
        waitFor { adapterOf(list).data.any { (it as? MaterialBean)?.name == "hot-2-1" } }
        val rows = adapterOf(list).data
        // the fixed feed ad after the third template, then one every seventh
        assertEquals(listOf(1, 2), listOf(rows[3].itemType, rows[11].itemType))
        // With ads at 3, 11, 19 and 27, the first 30 rows hold 4 ad rows, so hot-1-26, the 26th
        // template, lands at index 29.
        assertEquals("hot-1-1", (rows[0] as MaterialBean).name)
        assertEquals("hot-1-26", (rows[29] as MaterialBean).name)
        // Adapter positions run one ahead of the data index (position 1 is the first template,
        // tapped in the next test), so 1 + 3 is the ad row at index 3, and its view must contain
        // an adContainer.
        assertTrue(list.findViewHolderForAdapterPosition(1 + 3)!!.itemView.findViewById<View>(R.id.adContainer) != null)
    }

    @Test
    fun aTemplateTapOpensItsDetailAndATopicBannerItsList() {
        val home = openHome()
        val list = itemList(home, "hot")
        waitFor { adapterOf(list).data.isNotEmpty() && list.findViewHolderForAdapterPosition(1) != null }
        val activity = home.requireActivity()

        // Adapter position 1 is the first template; tapping it must start EffectsDetailAct.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(EffectsDetailAct::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // rvTopBanner is looked up inside the item list; its entries come from the same category
        // answer.
        val banners = list.findViewById<RecyclerView>(R.id.rvTopBanner)
        waitFor { banners.findViewHolderForAdapterPosition(0) != null }
        banners.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val topic = shadowOf(activity).nextStartedActivity
        assertEquals(EffectsSubjectListAct::class.java.name, topic.component!!.className)

        // The started intent is replayed into a real EffectsSubjectListAct. Its single
        // HomeItemFragment asks with a subjectId and so receives topic1's templates, three to a
        // page.
        val subject = Robolectric.buildActivity(EffectsSubjectListAct::class.java, topic).setup().get()
        val subjectRows = subject.supportFragmentManager.fragments.filterIsInstance<HomeItemFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.listHomeTab)
        waitFor { adapterOf(subjectRows).data.isNotEmpty() }
        assertEquals("topic1-1-1", (adapterOf(subjectRows).data[0] as MaterialBean).name)
    }

    @Test
    fun aFailedAnswerShowsTheNoNetworkState() {
        // Set before the page opens, so the category request itself fails and no tab is ever
        // added.
        failing = true
        val home = openHome()
        val noNet = home.requireView().findViewById<View>(R.id.clNoNetRoot)
        waitFor { noNet.visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, noNet.visibility)
        assertEquals(0, home.requireView().findViewById<TabLayout>(R.id.tbHome).tabCount)
    }

    @Test
    fun aStickyCategoryMessageOfAnotherSceneIsLeftForThePageOfItsScene() {
        EventBus.getDefault().postSticky(SelectHomeListCategoryMessage("", "new")) // the video scene's model code is "" here
        openHome(FunctionScene.MIX_VIDEO_IMG) // takes no model code, so not its message: it registers first
        // The second home page of the video scene should take the sticky "new" message and move
        // its pager to the second tab, index 1.
        val pager = openHome().requireView().findViewById<ViewPager2>(R.id.vpHome)
        waitFor { pager.currentItem == 1 }

        assertEquals(1, pager.currentItem)
    }

    /**
     * commitNow adds the fragment at once so its view exists on return; it is then told it is not
     * hidden.
     */
    private fun openHome(scene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE): HomeFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).also { screens += it }.setup().get()
        activity.setTheme(R.style.AppTheme)
        val home = HomeFragment().setScene(scene).setPosition(0)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        home.onHiddenChanged(false)
        return home
    }

    private fun itemList(home: HomeFragment, category: String): RecyclerView {
        // Polls until the child fragment for category exists and has a view, and only then reads
        // its listHomeTab.
        waitFor { home.childFragmentManager.fragments.any { it is HomeItemFragment && it.getCategory()?.categoryCode == category && it.view != null } }
        return home.childFragmentManager.fragments.filterIsInstance<HomeItemFragment>().first { it.getCategory()?.categoryCode == category }
            .requireView().findViewById(R.id.listHomeTab)
    }

    @Suppress("UNCHECKED_CAST")
    private fun adapterOf(list: RecyclerView) = list.adapter as BaseQuickAdapter<MultiItemEntity, *>

    // The category and banner requests are alike (their hidden paths and model codes are all ""), so each
    // entry of that answer is a category and a banner at once; a banner leads to its topic's list.
    private fun answer(request: RecordedRequest): MockResponse {
        // banner.json is checked before failing, so thumbnails are still served in the failing
        // test.
        if (request.path!!.endsWith("banner.json")) return MockResponse().setBody(LOTTIE)
        if (failing) return MockResponse().setResponseCode(500)
        // The app sends its request JSON AES-encrypted as Base64 with the last two characters cut off
        // (SessionRequestFactory): the whole blocks still read back, under the app's key (EncodeUtils).
        val text = readRequest(request.body.readUtf8())
        // Reads the page number from the decoded request JSON, and uses 1 when it is absent; for
        // example "pageNum":2 gives page 2.
        val page = Regex("\"pageNum\":(\\d+)").find(text)?.groupValues?.get(1)?.toInt() ?: 1
        val data = when {
            "subjectId" in text -> templates("topic1", page, 3)
            "categoryCode" in text -> {
                // Captures the code between the quotes, so "categoryCode":"hot" gives hot; page 1
                // then returns 26 templates and any later page returns 4.
                val code = Regex("\"categoryCode\":\"(\\w*)\"").find(text)!!.groupValues[1]
                templates(code, page, if (page == 1) 26 else 4)
            }
            else -> JSONArray().put(category("hot", "Hot")).put(category("new", "New"))
        }
        return MockResponse().setBody(EncodeUtils.aEn3(JSONObject().put("", data).toString()))
    }

    private fun templates(code: String, page: Int, count: Int) = JSONArray().apply {
        for (i in 1..count) put(JSONObject().put("materialId", "$code-$page-$i").put("name", "$code-$page-$i").put("videoNo", "v$i"))
    }

    /**
     * Each category also carries banner fields. Its thumbUrl points at this server's banner.json,
     * and its redirectInfo, with tapType 2 and tapId topic1, is what the banner tap follows to
     * topic1's list.
     */
    private fun category(code: String, name: String) = JSONObject().put("categoryCode", code).put("categoryName", name)
        .put("modelCode", "").put("name", name).put("tapId", "").put("detailUrl", "").put("type", 0)
        .put("thumbUrl", server.url("/banner.json").toString())
        .put("redirectInfo", JSONArray().put(JSONObject().put("tapType", 2).put("tapId", "topic1")
            .put("categoryCode", "").put("materialId", "").put("modelCode", "").put("specialType", "")))

    /**
     * Passes a 15-second limit and an idleMillis of 20 to the shared waitFor.
     */
    private fun waitFor(done: () -> Boolean) = unnamed.waitFor(15_000, idleMillis = 20, done = done)

    companion object {
        // the banners' animation (their thumbnails are Lottie files): an empty one
        private const val LOTTIE = """{"v":"5.7.4","fr":30,"ip":0,"op":30,"w":10,"h":10,"layers":[]}"""
    }
}
