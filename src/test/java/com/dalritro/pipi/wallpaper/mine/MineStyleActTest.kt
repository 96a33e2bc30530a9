/*
 * Queues one encoded answer holding a single hair style, opens MineStyleAct through its start
 * helper from a plain activity, and waits until MineStyleAdapter holds the style. The list is then
 * measured and laid out by hand so that a view holder exists at position 0 to be tapped. The tap
 * must start HairChangeMakeResultAct with the style's worksUrl as its only extra. That activity
 * must then build from the intent without finishing.
 */
package com.dalritro.pipi.wallpaper.mine

import android.app.Activity
import androidx.core.text.util.EncodeUtils
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeMakeResultAct
import com.dalritro.pipi.wallpaper.mine.adapter.MineStyleAdapter
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.startAsAppServer
import unnamed.stopAsAppServer
import unnamed.waitFor

/** My styles: the page lists the server's hair styles and a tap opens the style's result page with its picture. */
@RunWith(RobolectricTestRunner::class)
class MineStyleActTest {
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
    fun aTappedStyleOpensItsResult() {
        val styles = JSONArray("""[{"id":3,"materialId":"h1","worksUrl":"http://x/h1.jpg"}]""")
        // The answer holds 0 under the empty key and the styles under data, and is encoded with
        // EncodeUtils.aEn3 before it is served.
        server.enqueue(MockResponse().setBody(EncodeUtils.aEn3(JSONObject().put("", 0).put("data", styles).toString())))
        val mine = Robolectric.buildActivity(Activity::class.java).setup().get() // the mine tab's screen
        MineStyleAct.start(mine)
        // The intent that start placed on the plain activity is replayed into a real MineStyleAct.
        val act = Robolectric.buildActivity(MineStyleAct::class.java, shadowOf(mine).nextStartedActivity).setup().get()
        val list = act.findViewById<RecyclerView>(R.id.rvWork)
        val adapter = list.adapter as MineStyleAdapter
        waitFor { adapter.data.isNotEmpty() }
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val opened = shadowOf(act).nextStartedActivity
        assertEquals(HairChangeMakeResultAct::class.java.name, opened.component!!.className)
        // Comparing every extra's value with a one-item list also proves the intent carries no
        // other extra.
        assertEquals(listOf("http://x/h1.jpg"), opened.extras!!.keySet().map { opened.extras!!.get(it) })
        val result = Robolectric.buildActivity(HairChangeMakeResultAct::class.java, opened).setup().get()
        assertFalse(result.isFinishing)
    }
}
