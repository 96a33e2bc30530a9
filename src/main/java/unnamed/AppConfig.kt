package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * The app as the in-house SDK sees it: application, id, channel, user, server environment,
 * the SDK's configuration text as the server last sent it, the events' limits, and the activity last in focus.
 */
object AppConfig : ConfigManager2 {

    private const val CONFIG_JSON_KEY = "sdk_config_json"

    private var configJson: String? = null
    private var focusedActivity: WeakReference<Activity>? = null

    val application: Application
        get() = AppInfo.getApplication()

    val appContext: Context
        get() = AppInfo.getContext()

    val appId: String
        get() = AppInfo.getAppKey()

    val isDebug: Boolean
        get() = AppInfo.isDebug()

    /** The server environment (0 test, 1 release, 2 pre-release). */
    val platformType: Int
        get() = AppInfo.getEnvType()

    /** The signed-in user's id, empty before the device login answered. */
    val userId: String
        get() = AppPreferences.getStoredUserInfo()?.userId ?: ""

    fun channel(): String = AppInfo.getAppChannel()

    // The SDK configuration as the device and event reports read it (DeviceParams, DeviceInfo2,
    // EventTracker3, StatTaskHandler, AnalyticsTracker).

    /** Consent state of the device ids: 0 none given yet, 1 agreed. */
    fun getState(): Int = if (AppPreferences.hasAgreed()) 1 else 0

    /** Device ids stay unread until the user agreed to the privacy terms. */
    fun isIdDisabled(): Boolean = !AppPreferences.hasAgreed()

    fun isImeiDisabled(): Boolean = !AppPreferences.hasAgreed()

    fun isAndroidIdDisabled(): Boolean = !AppPreferences.hasAgreed()

    /** The id this installation keeps for the device. */
    fun getCachedId(): String = DeviceIdHolder.uuid

    /** A device id the app sets itself instead of the read ones (none). */
    fun getCustomDeviceId(): String = ""

    /** Key under which a debug build looks up a device id given from outside. */
    fun getDeviceIdKey(): String = "debug_device_id"

    fun getChannel(): String = channel()

    fun getAppVersion(): String = AppUtils.getAppVersionName()

    fun getProductId(): String = appId

    fun getSDKVersionCode(): Int = AppUtils.getAppVersionCode()

    fun getSdkVersion(): String = AppUtils.getAppVersionName()

    fun getSignature(): String = AppUtils.getAppSignaturesSHA1().firstOrNull() ?: ""

    fun getSecondaryId(): String = DeviceIdHolder.oaid

    /** Extra parameters the app adds to the device report (none). */
    fun getUrlParam(): String = ""

    fun getOptionalParam(): String = ""

    fun getExtraParam(): String = ""

    /** Events are sent once the user agreed to the privacy terms; before, they are held. */
    fun isEnabled(): Boolean = AppPreferences.hasAgreed()

    fun isStatDisabled(): Boolean = !AppPreferences.hasAgreed()

    /** The app sets no report or retry limit of its own on the events (0: none, EventTracker leaves them out). */
    override fun getReportLimit(context: Context): Int = 0

    override fun getRetryLimit(context: Context): Int = 0

    /** Merges the values under [key] into the saved configuration text. */
    fun update(key: String, values: JSONObject) {
        val config = try {
            JSONObject(configJson().ifEmpty { "{}" })
        } catch (e: Exception) {
            JSONObject()
        }
        config.put(key, values)
        saveConfigJson(config.toString())
    }

    fun carrierName(): String = NetworkUtils.getNetworkOperatorName()

    fun configJson(): String {
        if (configJson == null) {
            configJson = SPUtils.getInstance().getString(CONFIG_JSON_KEY, "")
        }
        return configJson ?: ""
    }

    fun saveConfigJson(json: String?) {
        configJson = json ?: ""
        SPUtils.getInstance().put(CONFIG_JSON_KEY, configJson)
    }

    /** Called by the screens when their window gains focus. */
    fun onWindowFocused(activity: Activity) {
        focusedActivity = WeakReference(activity)
    }
}
