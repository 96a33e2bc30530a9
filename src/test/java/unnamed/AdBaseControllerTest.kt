package unnamed

import com.talratra.guang.adcore.ad.data.PositionConfigBean
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdBaseControllerTest {
    @Test
    fun aLoadedChainOfOneLoaderOffersThatLoader() {
        val app = RuntimeEnvironment.getApplication()
        val config = ReaderConfig().apply {
            options = AdLoader2(app, AdRequest("10001"))
            context = app
            state = ReaderConfig.Handle()
        }
        val controller = AdShowController(config)
        val item = PositionConfigBean.PositionConfigItem().apply { adPlatform = "csj"; adId = "887001" }
        val loader = NativeAdLoader(app, null, item, null, null, "10001")
        controller.isLoaded = true
        controller.insertLoader(loader)

        assertSame(loader, controller.pollLoader(false))
    }
}
