package unnamed

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import java.util.Locale

/**
 * Holds the application and its identity ([AppSettings]) from start on:
 * debug flag, server environment, channel and the device's language.
 */
object AppInfo {

    /** Server environments as the debug screen offers them. */
    private const val ENV_TEST = 0
    private const val ENV_RELEASE = 1
    private val ENV_KEY = StringDecoder.decode("") // the key DebugAct saves the chosen server under

    private lateinit var application: Application
    private var settings: AppSettings? = null

    fun init(app: Application, settings: AppSettings) {
        application = app
        this.settings = settings
    }

    fun getApplication(): Application = application

    fun getContext(): Context = application.applicationContext

    /** True for a debuggable build; readable before [init]. */
    fun isDebug(): Boolean = AppUtils.isAppDebug()

    /** The server environment: release builds always use the release server, debug builds the one chosen in DebugAct. */
    fun getEnvType(): Int {
        if (!isDebug()) {
            return ENV_RELEASE
        }
        return PrefStore.serverMap().getInt(ENV_KEY)
    }

    /** Debug builds may send their request bodies unencoded. */
    fun isEncodeDisabled(): Boolean = isDebug()

    fun getAppKey(): String = settings?.appId ?: ""

    fun getAppChannel(): String = settings?.channel ?: ""

    /** The code the region gate works on: the channel the app was shipped through. */
    fun currentCode(): String = getAppChannel()

    /** The running version, compared by the region gate. */
    fun currentMode(): String = AppUtils.getAppVersionName()

    fun getLanguageCode(): String = Locale.getDefault().language
}
