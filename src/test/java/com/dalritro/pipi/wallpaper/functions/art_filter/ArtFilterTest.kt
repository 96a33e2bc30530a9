package com.dalritro.pipi.wallpaper.functions.art_filter

import android.graphics.Color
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
import unnamed.ArtFilterView
import unnamed.FilterCategory
import unnamed.FilterItem
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.startServingUploads
import unnamed.stopAsAppServer
import unnamed.waitFor
import unnamed.pickedPhoto

/**
 * Art filter: the picked photo is uploaded, the filter request (requestArtFilter) goes out and its result is shown.
 * ArtFilterExecAct can't be created: showCategories, from its initData, colours each tab with
 * Color.parseColor(StringDecoder.decode("")) (updateTabState), which throws; and ArtFilterExecAct.start picks through
 * FaceChangeFlow, which stops at the photo permission (StringDecoder.decode(""), which no manifest holds). So the
 * presenter is driven as the screen drives it, with a view that records what it is shown.
 */
@RunWith(RobolectricTestRunner::class)
class ArtFilterTest {
    private val server = MockWebServer()
    private val requests = CopyOnWriteArrayList<String>()
    @Volatile
    private var filterAnswer: String? = null
    private val screen = RecordingScreen()

    @Before
    fun pointTheAppAtTheLocalServer() {
        server.startServingUploads(requests) { filterAnswer }
    }

    @After
    fun stop() {
        server.stopAsAppServer()
    }

    @Test
    fun thirtyFiltersInFourCategoriesAfterTheOriginal() {
        ArtFilterPresenter().apply { setView(screen) }.showFilters()

        assertEquals(4, screen.categories.size)
        assertEquals(30, screen.filters.size)
        assertTrue(screen.filters[0].isOriginal)
        assertEquals(listOf(1, 2, 3, 4), screen.filters.drop(1).map { it.level }.distinct())
    }

    @Test
    fun aFilterIsMadeFromTheUploadedPhoto() {
        val resultUrl = server.url("/made/filter.jpg").toString()
        // the success code and the result share the app's hidden key ("" here): a text there reads as code 0
        filterAnswer = JSONObject().put("", JSONObject().put("resultUrl", resultUrl).toString()).toString()
        val presenter = ArtFilterPresenter().apply { setView(screen) }
        presenter.showFilters()

        presenter.selectFilter(RuntimeEnvironment.getApplication(), pickedPhoto(), 1)
        waitFor { screen.shown != null }

        assertEquals(resultUrl, screen.shown!!.filter.result!!.resultUrl)
        assertEquals(1, screen.shown!!.position)
        assertTrue(requests[0], requests[0].startsWith("PUT /"))
        assertTrue(requests[1], requests[1].startsWith("POST /"))
    }

    @Test
    fun aFailedFilterRequestShowsNoResult() {
        val presenter = ArtFilterPresenter().apply { setView(screen) }
        presenter.showFilters()

        presenter.selectFilter(RuntimeEnvironment.getApplication(), pickedPhoto(), 1)
        waitFor { requests.size >= 2 }
        waitFor(1_000) { false }

        assertNull(screen.shown)
        assertNull(screen.filters[1].result)
    }

    private class RecordingScreen : ArtFilterView {
        var filters: List<FilterItem> = emptyList()
        var categories: List<FilterCategory> = emptyList()
        var shown: ArtFilterPresenter.FilterSelection? = null

        override fun showFilters(filters: List<FilterItem>) {
            this.filters = filters
        }

        override fun showCategories(categories: List<FilterCategory>) {
            this.categories = categories
        }

        override fun showResult(selection: ArtFilterPresenter.FilterSelection) {
            shown = selection
        }
    }
}
