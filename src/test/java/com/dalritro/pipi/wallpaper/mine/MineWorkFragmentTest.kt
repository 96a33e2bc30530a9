package com.dalritro.pipi.wallpaper.mine

import android.view.View
import android.view.ViewGroup
import androidx.core.text.util.EncodeUtils
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.mine.adapter.MineWorkAdapter
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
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
import org.robolectric.shadows.ShadowLooper
import unnamed.startAsAppServer
import unnamed.stopAsAppServer
import unnamed.waitFor

/**
 * My works: the video tab lists the server's works; in edit mode a marked work, once the delete is
 * confirmed in MineWorkDeleteDialog, is sent for deletion and the list reloads without it.
 * MineWorkFragment is hosted in a plain activity: MineWorkAct parses a hidden colour text ("" here)
 * for its second tab (Color.parseColor in initListeners' TabLayoutMediator), which throws.
 */
@RunWith(RobolectricTestRunner::class)
class MineWorkFragmentTest {
    private val server = MockWebServer()

    @Before
    fun pointTheAppAtTheLocalServer() {
        server.startAsAppServer()
    }

    @After
    fun stop() {
        server.stopAsAppServer()
    }

    private fun answer(data: String) =
        server.enqueue(MockResponse().setBody(EncodeUtils.aEn3(JSONObject().put("", 0).put("data", JSONArray(data)).toString())))

    @Test
    fun aConfirmedDeleteRemovesTheMarkedWork() {
        answer("""[{"id":7,"materialId":"m1","worksUrl":"http://x/a.mp4"},{"id":8,"materialId":"m2","worksUrl":"http://x/b.mp4"}]""")
        answer("[]")
        answer("""[{"id":8,"materialId":"m2","worksUrl":"http://x/b.mp4"}]""")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val fragment = MineWorkFragment().apply { scene = FunctionScene.VIDEO_FACE_CHANGE }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvWork)
        val adapter = list.adapter as MineWorkAdapter
        waitFor { adapter.data.size == 2 }
        assertEquals(listOf(7, 8), adapter.data.map { it.mineWorkBean.id })

        fragment.setEditing(false) // what the page's edit tap does when not editing
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        fragment.requireView().findViewById<View>(R.id.tvDelete).performClick()
        ShadowLooper.idleMainLooper()
        val decor = activity.window.decorView as ViewGroup
        val dialog = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<MineWorkDeleteDialog>().single()
        dialog.findViewById<View>(R.id.tvDelete).performClick()
        waitFor { adapter.data.size == 1 }

        assertEquals(listOf(8), adapter.data.map { it.mineWorkBean.id })
        server.takeRequest()
        val sent = server.takeRequest().body.readUtf8()
        val body = EncodeUtils.aDe3(sent) ?: sent
        assertTrue(body, body.contains("[7]"))
    }
}
