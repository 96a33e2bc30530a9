/*
 * Sets up the SDK and fetches remote configuration. initWithCallback, enableSdk and clearSession
 * each call AppSdk.init and then AppSdk.initialize with an AdConfig built from AppConfig and
 * SdkKeys. Only initWithCallback also registers a listener for the server response. On code 200
 * that listener stores the activation flag and token, saves the body into AppConfig, logs both,
 * registers the config as analytics super properties and reports 200; any other code reports -1.
 * buildRequestJson gathers app, version and device fields, and the encrypted device ID and
 * signature are filled in only after privacy has been accepted.
 */
package unnamed

import android.app.Application
import androidx.core.text.util.AESUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.R
import org.json.JSONObject

/** SDK引导器 */
object SdkInitializer {

    /**
     * Starts true, so isActivated reports true before any response arrives, unless RegionGate
     * applies.
     */
    private var sdkActivated = true
    /**
     * Holds the body of the last 200 response; getToken turns null into an empty string.
     */
    private var sdkToken: String? = ""
    /**
     * Created lazily by hasAcceptedPrivacy and replaced with a new store by clearSession.
     */
    private var privacyPrefs: PrefStore? = null

    /** 从服务端拉取配置 */
    private fun requestConfig(callback: ResultCallback2<Int>? = null) {
        // The lambda runs only when a response is delivered, so callers receive 200 or -1 later,
        // not during this call.
        AppSdk.addListener(2) { res ->
            if (res.code == 200) {
                // Only a 200 response updates the flag and token; any other code leaves the
                // earlier values in place.
                sdkActivated = res.enabled
                sdkToken = res.body

                val app = AppConfig

                app.saveConfigJson(res.body)
                Tag.logWithTag(
                    StringBuilder().apply {
                        append(StringDecoder.decode(""))
                        append(sdkActivated)
                    }.toString()
                )
                Tag.logWithTag(
                    StringBuilder().apply {
                        append(StringDecoder.decode(""))
                        append(res.body)
                    }.toString()
                )

                val regInfo = JSONObject()
                app.channel()
                // The config JSON is read back from AppConfig after saveConfigJson, so it reflects
                // the body just received.
                regInfo.put(StringDecoder.decode(""), app.configJson())
                AnalyticsManager.registerSuperProperties(regInfo)
                callback?.call(200)
            } else {
                callback?.call(-1)
            }
        }
    }

    /** 配置拉取 */
    fun initWithCallback(callback: ResultCallback2<Int>? = null) {
        val app = AppConfig

        // clearSession passes true here instead. Every entry point calls init before initialize.
        AppSdk.init(app.application, false)

        val initConfig = buildDefaultConfig()

        AppSdk.initialize(app.application, initConfig)

        // The config is requested only after this call has initialized the SDK.
        requestConfig(callback)
    }

    /**
     * Initializes the SDK like initWithCallback but fetches no config, so the activation flag and
     * token keep their current values.
     */
    fun enableSdk() {
        val app = AppConfig
        AppSdk.init(app.application, false)
        AppSdk.initialize(
            app.application,
            buildDefaultConfig()
        )
    }

    private fun buildDefaultConfig(): AdConfig = createSdkBuilder(AppConfig.application)

    private fun noop() {}

    private fun createSdkBuilder(application: Application?): AdConfig {
        val keys = SdkKeys
        // Class.forName throws if the class named by SdkKeys cannot be found, and nothing in these
        // entry points catches that.
        val adapterClass = Class.forName(keys.adapterClassName())
        val app = AppConfig

        val config =
            AdConfig.builder()
                .adUnitId(app.appId)
                .adSecret(app.configJson())
                .adCallback(true)
                .orientation(1)
                .description(app.channel())
                .title(application?.resources?.getString(R.string.app_name))
                .appName(keys.appNameKey())
                .appVersion(keys.appVersionKey())
                .connectTimeout(keys.connectTimeoutKey())
                .blockedApps(keys.blockedAppsKey())
                .sourceTag(keys.titleKey())
                .splashUrl(keys.splashUrlKey())
                .autoRefresh(true)
                .carrier(app.carrierName())
                .adapterClass(adapterClass)
                .userId(DeviceIdHolder.deviceId)
                .interceptor { noop() }
                .strictMode(true)
                .autoRefresh(true)
                .landingUrl(StringDecoder.decode(""))
                .cookie(keys.cookieKey())
                .locale(keys.localeKey())
                .interstitialActivity(keys.interstitialKey())
                .rewardActivity(keys.rewardKey())
                .imei(keys.userIdKey())
                .channel(keys.channelKey())
                .networkType(keys.networkTypeKey())
                .debug(keys.debugKey())
                .region(keys.regionKey())
                .model(keys.modelKey())
                .debugMode(keys.autoRefreshKey())
                .build()
        return config
    }

    /** 构建请求JSON */
    private fun buildRequestJson(): JSONObject {
        val app = AppConfig
        val device = DeviceInformation
        val version = AppVersionHelper
        // The same timestamp goes into both the time field and the signature, so the two agree.
        val ts = System.currentTimeMillis()
        val json = JSONObject()
        json.put(StringDecoder.decode(""), app.appId)
        json.put(StringDecoder.decode(""), app.appId)
        // Before privacy is accepted, the device ID field is still present but holds an empty
        // string.
        json.put(
            StringDecoder.decode(""),
            if (SdkInitializer.hasAcceptedPrivacy()) AESUtils.encrypt(device.deviceId) else ""
        )
        json.put(StringDecoder.decode(""), ts)
        json.put(
            StringDecoder.decode(""),
            if (SdkInitializer.hasAcceptedPrivacy()) AESUtils.generateSign(ts, StringDecoder.decode("")) else ""
        )
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), version.getVersionName(app.appContext))
        json.put(StringDecoder.decode(""), version.getVersionCode(app.appContext))
        json.put(StringDecoder.decode(""), version.getVersionCode(app.appContext).toString())
        json.put(StringDecoder.decode(""), version.getVersionName(app.appContext))
        json.put(StringDecoder.decode(""), device.getDeviceModel())
        json.put(StringDecoder.decode(""), device.getDeviceModel())
        json.put(StringDecoder.decode(""), device.getOsVersion())
        json.put(StringDecoder.decode(""), device.getScreenSize())
        json.put(StringDecoder.decode(""), version.getPackageName())
        json.put(StringDecoder.decode(""), StringDecoder.decode(""))
        json.put(StringDecoder.decode(""), app.channel())
        json.put(StringDecoder.decode(""), app.channel())
        json.put(StringDecoder.decode(""), app.channel())
        json.put(StringDecoder.decode(""), device.getOsVersion())
        json.put(StringDecoder.decode(""), device.getLanguage())
        json.put(StringDecoder.decode(""), device.getBrand())
        json.put(StringDecoder.decode(""), device.getTimezone())
        return json
    }

    fun isActivated(): Boolean {
        // RegionGate takes precedence: in its special case the result is false whatever the server
        // sent.
        if (RegionGate.isSpecialCase()) return false
        return sdkActivated
    }

    fun hasAcceptedPrivacy(): Boolean {
        if (privacyPrefs == null) {
            // The store is opened on the first call from AppConfig.appContext; a missing key reads
            // as false.
            privacyPrefs = PrefStore(AppConfig.appContext, StringDecoder.decode(""))
        }
        return privacyPrefs!!.getBoolean(StringDecoder.decode(""), false)
    }

    fun getToken(): String = sdkToken ?: ""

    /** 重新初始化 */
    fun clearSession() {
        val app = AppConfig
        AppSdk.init(app.application, true)
        val clearConfig = buildDefaultConfig()

        AppSdk.initialize(app.application, clearConfig)

        privacyPrefs = PrefStore(app.appContext, StringDecoder.decode(""))
    }
}
