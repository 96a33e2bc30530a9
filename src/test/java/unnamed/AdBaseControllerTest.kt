/*
 * Drives AdShowController directly through its fields and methods, without loading real ads. Each
 * case sets the state it needs, then reads back which loader the controller offers or keeps, or
 * whether the scheduler has kept a load pending.
 */
package unnamed

import com.talratra.guang.adcore.ad.data.PositionConfigBean
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdBaseControllerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A field, so JUnit makes a fresh controller for each test and no state set by one case leaks
     * into another.
     */
    private val controller = AdShowController(ReaderConfig().apply {
        options = AdLoader2(app, AdRequest("10001"))
        context = app
        mimeType = "10001"
        state = ReaderConfig.Handle()
    })
    private val item = PositionConfigBean.PositionConfigItem().apply { adPlatform = "csj"; adId = "887001" }

    @Test
    fun aLoadedChainOfOneLoaderOffersThatLoader() {
        val loader = NativeAdLoader(app, null, item, null, null, "10001")
        controller.isLoaded = true
        controller.insertLoader(loader)

        assertSame(loader, controller.pollLoader(false))
    }

    @Test
    fun aPendingBiddingLoaderIsReplacedOnlyByABetterOne() {
        val better = BaiduFeedAd(app, null, item, null, null, "10001").apply { setEcpm(200.0) }
        controller.pendingShow = true
        controller.handleLoader(better)
        // The second, lower-priced loader arrives after the first is ready, and readyLoader must
        // still hold the 200.0 one.
        controller.handleLoader(BaiduFeedAd(app, null, item, null, null, "10001").apply { setEcpm(100.0) })

        assertSame(better, controller.readyLoader)
    }

    @Test
    fun aLoadAskedForWhileOneRunsIsKeptPending() {
        val scheduler = AdLoadScheduler(controller)
        scheduler.load()
        scheduler.load()

        assertTrue(scheduler.pending.get())
    }
}
