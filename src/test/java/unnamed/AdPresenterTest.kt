package unnamed

import android.app.Activity
import android.widget.FrameLayout
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.ad.AdStateEnum
import com.brimelor.base.ad.AdTag
import com.brimelor.base.bean.DeviceUserInfo
import com.talratra.guang.adcore.ad.data.pb.AdConfigProto
import com.talratra.guang.base.net.proto.bean.NetProtobuf
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** An ad position asked for through AdPresenter, as the app's pages ask for it. */
@RunWith(RobolectricTestRunner::class)
class AdPresenterTest {
    private val events = mutableListOf<String>()
    private val listener = object : AdCallbackAdapter() {
        override fun onAdLoaded(presenter: AdPresenter) { events.add("loaded") }
        override fun onAdFailed(presenter: AdPresenter) { events.add("failed") }
        override fun onAdShown(presenter: AdPresenter) { events.add("shown") }
        override fun onAdClosed(presenter: AdPresenter) { events.add("closed") }
        override fun onAdRewarded(presenter: AdPresenter) { events.add("rewarded") }
    }

    // the app's preference keys are hidden texts, all "" here: start each case from empty preferences
    @Before
    fun clearPreferences() {
        SPUtils.getInstance().clear()
    }

    private fun askForTheSplashAd(): AdPresenter {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = AdContainer().apply { containerView = FrameLayout(activity) }
        val presenter = AdPresenter.AdPresenterBuilder(AdTag.AD_11001)
            .withContainer(container).withListener(listener).build()
        presenter.loadAd(activity)
        ShadowLooper.idleMainLooper()
        return presenter
    }

    @Test
    fun aVipUserGetsNoAd() {
        // the account the app stores after login says VIP
        AppPreferences.saveUserInfo(DeviceUserInfo().apply { vip = 1 })

        val presenter = askForTheSplashAd()

        // turned away before any loader is made
        assertEquals(listOf("failed"), events)
        assertEquals(AdStateEnum.INITIAL, presenter.state)
    }

    @Test
    fun aPositionServedWithCsjThenBaiduFindsNoPlatformToLoadFrom() {
        // the ad core asks for the position's configuration (protobuf, in the server's envelope): CSJ, then Baidu
        val positions = mutableListOf<String>()
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                positions += AdConfigProto.AdConfigRequest.parseFrom(request.body.readByteArray()).position
                val config = AdConfigProto.AdConfigResp.newBuilder()
                    .addAdConfig(AdConfigProto.AdConfigItem.newBuilder().setAdPlatform("csj").setAdId("887001"))
                    .addAdConfig(AdConfigProto.AdConfigItem.newBuilder().setAdPlatform("baidu").setAdId("7001"))
                val answer = NetProtobuf.Response.newBuilder().setData(config.build().toByteString()).build()
                return MockResponse().setBody(Buffer().write(answer.toByteArray()))
            }
        }
        server.startAsAppServer()
        try {
            // the launcher starts the SDK and with it the ad core
            SdkInitializer.initWithCallback()
            val presenter = askForTheSplashAd()
            waitFor { events.isNotEmpty() }

            assertEquals(listOf("11001"), positions)
            assertEquals(listOf("csj", "baidu"), AdPositionCache.getPositionConfig("11001").adConfig.map { it.adPlatform })
            // AdPositionLoader.createPlatformLoader finds no adapter for either source, so neither loads: AdSourceManager
            // registers a platform only from the accounts the load configuration carries encrypted, which CryptoJsonUtil
            // decrypts with a hidden private key (CryptoJsonUtil.java:18 of the first commit). The load ends in onAdFailed.
            assertEquals(listOf("failed"), events)
            assertEquals(AdStateEnum.LOAD_FAILED, presenter.state)
        } finally {
            server.stopAsAppServer()
        }
    }
}
