/*
 * Drives HomePresenter against a MockWebServer. Each test queues one answer, starts a category,
 * template-page or topic-page request, and waits until one of two anonymous views records either a
 * result or an error code. The home and items views only store what their callbacks receive, in
 * nullable fields that waitFor polls. answer wraps a JSON array under the empty key and encodes it
 * with EncodeUtils.aEn3 before serving it. A 500 response instead checks that failures arrive as
 * code -1.
 */
package com.dalritro.pipi.wallpaper.home

import androidx.core.text.util.EncodeUtils
import com.brimelor.base.helper.ListDataHelper
import com.brimelor.wallpaper.base.bean.EmptyMultiItemBean
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.HomeItemView
import unnamed.HomePresenter
import unnamed.HomeView
import unnamed.startAsAppServer
import unnamed.stopAsAppServer
import unnamed.waitFor

/** The home's categories and template pages, asked of the configured server through HomePresenter. */
@RunWith(RobolectricTestRunner::class)
class HomeListTest {
    private val server = MockWebServer()
    /**
     * Each result field and its error field start null, and every test waits until either side is
     * set, so a failure ends the wait as well as a success does.
     */
    private var categories: List<CategoryBean>? = null
    private var netError: Int? = null
    private var page: List<MultiItemEntity>? = null
    private var listError: Int? = null

    private val home = object : HomeView {
        override fun onCategoriesLoaded(categories: ArrayList<CategoryBean>) {
            this@HomeListTest.categories = categories
        }

        override fun onNetError(code: Int) {
            netError = code
        }
    }

    private val items = object : HomeItemView {
        override fun onListLoaded(list: List<MultiItemEntity>) {
            page = list
        }

        // Banners are not checked in these tests, so this callback is left empty.
        override fun onBannerLoaded(bannerList: List<HomeBannerBean>?) {}

        override fun onRequestError(errorCode: Int) {
            listError = errorCode
        }
    }

    @Before
    fun pointTheAppAtTheLocalServer() {
        server.startAsAppServer()
    }

    @After
    fun stop() {
        server.stopAsAppServer()
    }

    @Test
    fun theScenesCategoriesComeFromTheServer() {
        answer(JSONArray().put(category("hot", "Hot")).put(category("new", "New")))

        HomePresenter(home).loadCategories("video")
        waitFor { categories != null || netError != null }

        assertEquals(listOf("Hot", "New"), categories!!.map { it.categoryName })
        // takeRequest returns the one request the presenter sent for the categories, and that
        // request must be a POST.
        assertEquals("POST", server.takeRequest().method)
    }

    @Test
    fun aFailedCategoryRequestShowsTheNetErrorState() {
        server.enqueue(MockResponse().setResponseCode(500))

        HomePresenter(home).loadCategories("video")
        waitFor { categories != null || netError != null }

        assertNull(categories)
        assertEquals(-1, netError)
    }

    @Test
    fun aPageOfTemplatesGetsAFeedAdWhereListDataHelperPutsOne() {
        val templates = JSONArray()
        // Eight templates named T1 to T8, with ids m1 to m8 and video numbers v1 to v8, so the
        // page arrives with 8 items.
        for (i in 1..8) templates.put(JSONObject().put("materialId", "m$i").put("name", "T$i").put("videoNo", "v$i"))
        answer(templates)

        HomePresenter(items).requestList(CategoryBean().apply { categoryCode = "hot" }, 1, 26, true)
        waitFor { page != null || listError != null }
        // mapToItems inserts ad rows into the page; the factory gives FIXED_AD places itemType 1
        // and any other ad type 2, while the templates keep type 0, as asserted below.
        val rows = ListDataHelper().mapToItems(page!!) { EmptyMultiItemBean(if (it == ListDataHelper.ListAdType.FIXED_AD) 1 else 2) }

        assertEquals(8, page!!.size)
        assertEquals("T1", (page!![0] as MaterialBean).name)
        // with no app config the fixed feed ad follows the third template
        assertEquals(9, rows.size)
        assertEquals(1, rows[3].itemType)
        assertTrue(rows.filterIndexed { i, _ -> i != 3 }.all { it.itemType == 0 })
    }

    @Test
    fun aFailedPageReachesTheListsErrorCallback() {
        server.enqueue(MockResponse().setResponseCode(500))

        // requestSubjectList reports through the same items view, so a 500 on a topic page reaches
        // onRequestError with -1.
        HomePresenter(items).requestSubjectList("topic1", 1, 26)
        waitFor { page != null || listError != null }

        assertNull(page)
        assertEquals(-1, listError)
    }

    private fun category(code: String, name: String) =
        JSONObject().put("categoryCode", code).put("categoryName", name).put("modelCode", "video")

    // the app reads encoded answers; its code and data keys are both hidden texts ("" here), and a list there reads as code 0
    private fun answer(data: JSONArray) {
        server.enqueue(MockResponse().setBody(EncodeUtils.aEn3(JSONObject().put("", data).toString())))
    }
}
