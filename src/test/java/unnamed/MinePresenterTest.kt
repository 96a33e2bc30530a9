package unnamed

import android.app.Application
import androidx.core.text.util.EncodeUtils
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** My works: pages of works and the delete of chosen ones, against a server on this machine. */
// MainApplication's onCreate stops on a hidden string (Class.forName("") in SdkInitializer.createSdkBuilder): a plain Application hosts the test
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class MinePresenterTest {
    private val server = MockWebServer()
    private var works: ArrayList<MineWorkBeanWrapper>? = null
    private var result: Int? = null
    private var reset = false
    private val view = object : MineStyleView {
        override fun showWorks(works: ArrayList<MineWorkBeanWrapper>) { this@MinePresenterTest.works = works }
        override fun showResult(resultCode: Int) { result = resultCode }
        override fun resetList() { reset = true }
    }

    @Before
    fun pointTheAppAtTheLocalServer() {
        server.start()
        System.setProperty(HostConfig.SERVER_PROPERTY, server.url("/").toString())
    }

    @After
    fun stop() {
        System.clearProperty(HostConfig.SERVER_PROPERTY)
        server.shutdown()
    }

    private fun answer(data: String) =
        server.enqueue(MockResponse().setBody(EncodeUtils.aEn3(JSONObject().put("", 0).put("data", org.json.JSONArray(data)).toString())))

    @Test
    fun listsTheServersWorks() {
        answer("""[{"id":7,"materialId":"m1","worksUrl":"http://x/a.mp4"},{"id":8,"materialId":"m2","worksUrl":"http://x/b.mp4"}]""")

        MinePresenter(view).loadPage(Api.Urls.listUrl(), 1, 12)
        waitUntil { works != null || result != null }

        assertEquals(listOf(7, 8), works!!.map { it.mineWorkBean.id })
        assertTrue(works!!.none { it.delete })
        assertEquals("POST", server.takeRequest().method)
    }

    @Test
    fun aFailedListShowsTheEmptyResult() {
        server.enqueue(MockResponse().setResponseCode(500))

        MinePresenter(view).loadPage(Api.Urls.faceChangeUrl(), 1, 12)
        waitUntil { works != null || result != null }

        assertEquals(100, result)
    }

    @Test
    fun aConfirmedDeleteSendsTheIdsAndReloads() {
        answer("[]")

        MinePresenter(view).deleteWorks(listOf(MineWorkBean(id = 7), MineWorkBean(id = 9)))
        waitUntil { reset || result != null }

        assertTrue(reset)
        val sent = server.takeRequest().body.readUtf8()
        val body = EncodeUtils.aDe3(sent) ?: sent
        assertTrue(body, body.contains("[7,9]"))
    }

    @Test
    fun aFailedDeleteIsShown() {
        server.enqueue(MockResponse().setResponseCode(500))

        MinePresenter(view).deleteWorks(listOf(MineWorkBean(id = 7)))
        waitUntil { reset || result != null }

        assertEquals(200, result)
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
    }
}
