package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.AppUtils
import com.talratra.guang.base.services.function.FunctionInnerBuy
import org.json.JSONObject

/**
 * Entry point of the in-house SDK: the application and its keys, the SDK configuration handed
 * over by [SdkInitializer], the launch and privacy steps of the launcher and the SDK's services.
 */
object AppSdk {

    private const val TAG = "AppSdk"

    /** The file SPUtils.getInstance() keeps its values in, among them the consent of [AppPreferences.saveAgreed]. */
    private const val SP_UTILS_FILE = "spUtils"

    private var sdkApplication: Application? = null
    private var config: AdConfig? = null
    private var pendingInit = false
    private var privacyWatcher: SharedPreferences.OnSharedPreferenceChangeListener? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Takes the application; [pendingInit] is true for the start of the process, false once the launcher starts the SDK.
     * The start of the process also sets up the SDK's event tracking (EventTracker2's event filter and its flush).
     */
    @JvmStatic
    fun init(application: Application, pendingInit: Boolean) {
        sdkApplication = application
        this.pendingInit = pendingInit
        if (pendingInit) AnalyticsTracker.getInstance(application).reportDeviceInfo()
    }

    /** Starts the SDK with its configuration, and its ad core ([AdSourceManager]) once the launcher starts it. */
    @JvmStatic
    fun initialize(application: Application, config: AdConfig) {
        sdkApplication = application
        this.config = config
        if (!pendingInit) AdSourceManager.initialize(config)
    }

    @JvmStatic
    fun getApplication(): Application = sdkApplication ?: AppInfo.getApplication()

    @JvmStatic
    fun isDebug(): Boolean = AppInfo.isDebug()

    /** The configuration given to [initialize]; null before. */
    @JvmStatic
    fun getConfig(): AdConfig? = config

    @JvmStatic
    fun isPendingInit(): Boolean = pendingInit

    /** True once the SDK has been started with its configuration. */
    @JvmStatic
    fun isServiceRunning(): Boolean = config != null

    /** The running SDK: the login session token and the app's login service. */
    @JvmStatic
    fun getSdk(): SdkInstance = SdkInstance.INSTANCE

    @JvmStatic
    fun getAppKey(): String = DeviceIdHolder.getAppKey()

    @JvmStatic
    fun getSecret(): String = DeviceIdHolder.getSecretKey()

    @JvmStatic
    fun getAppVersion(): String = AppUtils.getAppVersionName()

    /** The id this installation keeps for the device. */
    @JvmStatic
    fun getUniqueId(context: Context): String = DeviceIdHolder.uuid

    @JvmStatic
    fun getIdProvider(): DeviceIdHolder = DeviceIdHolder

    /** The channel a push message names becomes the app's channel id. */
    @JvmStatic
    fun setChannel(channel: String) {
        DeviceIdHolder.setChannelId(channel)
    }

    @JvmStatic
    fun uploadEvent(eventName: String, properties: JSONObject?) {
        EventTracker4.track(eventName, properties)
    }

    /** True while one of the app's activities is visible. */
    @JvmStatic
    fun hasVisibleActivity(): Boolean = AppUtils.isAppForeground()

    /**
     * Answers a configuration request of the given kind. This build has no configuration server,
     * so the answer, given on the main thread, is always "none" (code -1).
     */
    @JvmStatic
    fun addListener(type: Int, listener: (ConfigResult) -> Unit) {
        AdLogger.d(TAG, "no configuration server to ask for config " + type)
        mainHandler.post { listener(ConfigResult(-1, false, null)) }
    }

    /** Shows the SDK's launch page; this build has none, so the page is reported dismissed at once and the start goes on. */
    @JvmStatic
    fun launchPage(activity: Activity, listener: PageListener) {
        listener.onDismiss()
    }

    /**
     * Asks for the privacy consent once: [PrivacyListener.onAccept] when it is already given, or as
     * soon as the consent dialog records it ([AppPreferences.saveAgreed]); where no consent is asked
     * (the regions of the main list) [PrivacyListener.onResult] tells so with false.
     */
    @JvmStatic
    fun setPrivacyListener(activity: Activity, listener: PrivacyListener) {
        if (AppPreferences.hasAgreed()) {
            listener.onAccept()
            return
        }
        if (RegionGate.isInMainList()) {
            listener.onResult(false)
            return
        }
        val prefs = activity.applicationContext.getSharedPreferences(SP_UTILS_FILE, Context.MODE_PRIVATE)
        privacyWatcher?.let { prefs.unregisterOnSharedPreferenceChangeListener(it) }
        val watcher = object : SharedPreferences.OnSharedPreferenceChangeListener {
            override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
                if (key == AppPreferences.pushToken && AppPreferences.hasAgreed()) {
                    sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
                    privacyWatcher = null
                    listener.onAccept()
                }
            }
        }
        // SharedPreferences holds its listeners weakly: keep this one until the consent comes
        privacyWatcher = watcher
        prefs.registerOnSharedPreferenceChangeListener(watcher)
    }

    /** The account page of the SDK; there is none in this build. */
    @JvmStatic
    fun openAccountPage(activity: Activity) {
        AdLogger.d(TAG, "no account page to open from " + activity.javaClass.simpleName)
    }

    private val purchaseService by lazy { PurchaseRepository(getApplication()) }

    @JvmStatic
    fun getPurchaseService(): FunctionInnerBuy = purchaseService

    @JvmStatic
    fun getMessageService(): MessageService = NoMessageService

    /** The SDK's answer to a configuration request. */
    class ConfigResult(val code: Int, val enabled: Boolean, val body: String?)

    /** The messages of this build: there is no message center, so nothing is unread. */
    private object NoMessageService : MessageService {

        override fun observeUnread(observer: (Boolean) -> Unit) {
            observer(false)
        }

        override fun openMessageCenter(context: Context) {
            AdLogger.d(TAG, "no message center to open")
        }
    }
}
