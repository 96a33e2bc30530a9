/*
 * Runs ApiClient2's default request against a local MockWebServer and records which of the two
 * callbacks fires. Each case queues one response and starts the call, then polls the main looper
 * until a callback has stored an answer or a failure.
 */
package unnamed

import androidx.core.text.util.EncodeUtils
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The app's own API client against a server on this machine, named by the server setting. */
@RunWith(RobolectricTestRunner::class)
class ApiClient2Test {
    private val server = MockWebServer()
    /**
     * Set only by the callbacks; both stay null until one fires, which is what the polling loop
     * watches.
     */
    private var answer: JSONObject? = null
    private var failure: JSONObject? = null
    private val callback = object : HttpJsonLoader.JsonCallback {
        override fun onSuccess(data: JSONObject?) {
            answer = data
        }

        override fun onFailure(error: JSONObject?) {
            failure = error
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
    fun theServersAnswerReachesTheCallback() {
        // the client sends and reads encoded bodies; the success code sits under the app's code key
        server.enqueue(MockResponse().setBody(EncodeUtils.aEn3(JSONObject().put("", 0).put("data", "ok").toString())))

        ApiClient2().getDefault(callback)
        waitForAnAnswer()

        assertNull(failure)
        assertEquals("ok", answer!!.getString("data"))
        // The request was recorded before the answer came back, so takeRequest returns at once.
        assertEquals("POST", server.takeRequest().method)
    }

    @Test
    fun aServerErrorReachesTheFailureCallback() {
        server.enqueue(MockResponse().setResponseCode(500))

        ApiClient2().getDefault(callback)
        waitForAnAnswer()

        assertNull(answer)
        assertNotNull(failure)
    }

    /**
     * Gives up after 10 s without failing, and the assertions below then report what was missing.
     * Idling the main looper lets callbacks posted to the main thread run, and the 5 ms sleep
     * gives the network thread time.
     */
    private fun waitForAnAnswer() {
        val end = System.currentTimeMillis() + 10_000
        while (answer == null && failure == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
    }
}
