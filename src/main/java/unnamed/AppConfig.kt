package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import java.lang.ref.WeakReference

/**
 * The app as the in-house SDK sees it: application, id, channel, user, server environment,
 * the SDK's configuration text as the server last sent it, and the activity last in focus.
 */
object AppConfig {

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
