/*
 * Drives MinePresenter with a recording view against a local server that answers 500. It checks
 * the result code the view is given for a failed page load and for a failed delete.
 */
package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** My works: a failed list or delete is shown (the listing and a confirmed delete run through the screen in MineWorkFragmentTest). */
@RunWith(RobolectricTestRunner::class)
class MinePresenterTest {
    private val server = MockWebServer()
    private var works: ArrayList<MineWorkBeanWrapper>? = null
    private var result: Int? = null
    private var reset = false
    private val view = object : MineStyleView {
        // The qualified this is needed because the parameter shadows the test's works field.
        override fun showWorks(works: ArrayList<MineWorkBeanWrapper>) { this@MinePresenterTest.works = works }
        override fun showResult(resultCode: Int) { result = resultCode }
        override fun resetList() { reset = true }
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
    fun aFailedListShowsTheEmptyResult() {
        server.enqueue(MockResponse().setResponseCode(500))

        MinePresenter(view).loadPage(Api.Urls.faceChangeUrl(), 1, 12)
        // Either outcome ends the wait, so a success reaching showWorks fails on the assertion
        // instead of timing out.
        waitUntil { works != null || result != null }

        assertEquals(100, result)
    }

    @Test
    fun aFailedDeleteIsShown() {
        server.enqueue(MockResponse().setResponseCode(500))

        MinePresenter(view).deleteWorks(listOf(MineWorkBean(id = 7)))
        // reset ends the wait too, so a delete reported as successful fails on the assertion
        // rather than by timeout.
        waitUntil { reset || result != null }

        assertEquals(200, result)
    }

    /**
     * Polls for up to 10 s, idling the main looper so results posted there reach the view, and
     * returns quietly on timeout.
     */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
    }
}
