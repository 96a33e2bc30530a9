/*
 * Hosts MineWorkI2VFragment in a plain activity whose root also holds a vCover view, hidden at
 * first. The two works are served twice: once for the first load, and once for refreshList after
 * the cover is made visible. The test then taps the first work's cover to mark it, queues a reply
 * for the delete and one for the reload, and taps delete. Requests are taken from the server in
 * order, so the one read last is the third, the delete, which must be a POST that names 7.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.View
import android.widget.FrameLayout
import androidx.core.text.util.EncodeUtils
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.startAsAppServer
import unnamed.stopAsAppServer

/** My image-to-video works: the tab lists them from the server and deletes the marked ones. */
// The tab is hosted in a plain activity that has the works page's edit cover (vCover)
@RunWith(RobolectricTestRunner::class)
class MineWorkI2VFragmentTest {
    private val server = MockWebServer()

    @Before
    fun pointTheAppAtTheLocalServer() {
        server.startAsAppServer()
    }

    @After
    fun stop() {
        server.stopAsAppServer()
    }

    /**
     * Both works have status 2 and an empty thumbUrl; this list is encoded directly with aEn3
     * rather than wrapped under a key.
     */
    private val works = """[{"id":7,"materialId":"m1","status":2,"thumbUrl":"","worksUrl":"http://x/7.mp4"},
        {"id":8,"materialId":"m2","status":2,"thumbUrl":"","worksUrl":"http://x/8.mp4"}]"""

    @Test
    fun worksAreListedAndTheMarkedOneIsDeleted() {
        server.enqueue(MockResponse().setBody(EncodeUtils.aEn3(works)))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val root = FrameLayout(activity).apply { id = View.generateViewId() }
        val cover = View(activity).apply { id = R.id.vCover; visibility = View.GONE }
        root.addView(cover)
        activity.setContentView(root)
        val fragment = MineWorkI2VFragment()
        activity.supportFragmentManager.beginTransaction().add(root.id, fragment).commitNow()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_list)
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(!fragment.isListEmpty())
        // Takes the first load's request off the queue, so later takeRequest calls see the refresh
        // and then the delete.
        server.takeRequest()

        // edit mode: the page shows its cover, a tap marks the first work, delete sends its id
        cover.visibility = View.VISIBLE
        server.enqueue(MockResponse().setBody(EncodeUtils.aEn3(works)))
        fragment.refreshList()
        // requestCount reaching 2 shows the refresh was sent before its request is taken.
        waitFor { server.requestCount == 2 }
        server.takeRequest()
        waitFor { list.childCount == 2 }
        // Measuring and laying out by hand gives the rows a size before the click on iv_cover.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.getChildAt(0).findViewById<View>(R.id.iv_cover).performClick()
        server.enqueue(MockResponse().setBody(EncodeUtils.aEn3("\"ok\"")))
        server.enqueue(MockResponse().setBody(EncodeUtils.aEn3("""[{"id":8,"materialId":"m2","status":2,"worksUrl":"http://x/8.mp4"}]""")))
        fragment.requireView().findViewById<View>(R.id.tv_delete).performClick()
        // The delete is the third request; the reload answer is queued but not waited for.
        waitFor { server.requestCount == 3 }

        val delete = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS)!!
        assertEquals("POST", delete.method)
        // The body is read as sent and only checked for the character 7.
        assertTrue(delete.body.readUtf8().contains("7"))
    }

    /**
     * Idles the main looper once before polling, so UI work already posted runs first.
     */
    private fun waitFor(done: () -> Boolean) {
        ShadowLooper.idleMainLooper()
        unnamed.waitFor(done = done)
    }
}
