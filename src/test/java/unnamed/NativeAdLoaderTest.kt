/*
 * Checks two paths of NativeAdLoader for one position. The first is the bid request it sends to
 * the app's server, read back from a local MockWebServer; the second is the callback a plain load
 * produces.
 */
package unnamed

import com.talratra.guang.adcore.ad.data.PositionConfigBean
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NativeAdLoaderTest {
    @Test
    fun theBidRequestNamesThePositionAndCarriesTheSdksToken() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("{}"))
        server.startAsAppServer()
        try {
            val item = PositionConfigBean.PositionConfigItem().apply { adPlatform = "csj"; adId = "887001" }
            val loader = NativeAdLoader(RuntimeEnvironment.getApplication(), null, item, null, null, "10001")
            loader.setAvailable(true)

            loader.startBidding()

            // takeRequest returns null after 10 s without a request, and the !! then fails the
            // test; the body is read as plain JSON text.
            val bid = JSONObject(server.takeRequest(10, TimeUnit.SECONDS)!!.body.readUtf8())
            assertEquals("887001", bid.getString("posId"))
            // optString with a null fallback gives null when the key is missing, so this fails
            // unless a token was sent.
            assertNotNull(bid.optString("token", null))
        } finally {
            server.stopAsAppServer()
        }
    }

    @Test
    fun aLoadAsksTheSdkForThePositionsAd() {
        val events = mutableListOf<String>()
        val item = PositionConfigBean.PositionConfigItem().apply { adPlatform = "csj"; adId = "887001" }
        val loader = NativeAdLoader(RuntimeEnvironment.getApplication(), null, item, object : AdCallback() {
            override fun onAdLoaded() { events.add("loaded") }
            override fun onAdFailed(msg: String?) { events.add("failed") }
        }, null, "10001")

        loader.loadAd()
        // Runs what the load posted to the main looper; exactly one loaded event is expected.
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("loaded"), events)
    }
}
