/*
 * Starts the Sensors Data analytics SDK after privacy consent and sets the user identity, profile
 * values and event properties. It also installs hooks that flush queued events and send a daily
 * report. initialize runs every step in order: it picks the debug or release server by
 * AppConfig.isDebug, starts the SDK, identifies the user, writes first-launch profile values,
 * registers fixed and per-event super properties, and adds a listener and a track callback. Both
 * hooks post delayed flush calls to the main looper, and the callback also calls sendReport.
 * SPUtils keeps the first-run flag and the last reported day of year across launches.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.text.util.AESUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.Calendar

object AnalyticsManager {
    private val releaseServerUrl = StringDecoder.decode("")
    private val debugServerUrl = StringDecoder.decode("")
    private val firstRunKey = StringDecoder.decode("")
    /**
     * Set before the SDK starts, so any later initialize call returns early. The shown code never
     * resets it.
     */
    private var initialized = false

    /**
     * Calls made before privacy is accepted return without setting initialized, so a later call
     * after consent can still start the SDK.
     */
    fun initialize(context: Context) {
        if (!SdkInitializer.hasAcceptedPrivacy()) return
        if (initialized) return
        initialized = true
        val serverUrl = if (AppConfig.isDebug) debugServerUrl else releaseServerUrl
        val config = SAConfigOptions(serverUrl)
            .enableHeatMap(true)
            .setAutoTrackEventType(11)
            .enableLog(AppConfig.isDebug)
        SensorsDataAPI.startWithConfigOptions(context, config)
        identifyUser()
        SensorsDataAPI.sharedInstance().enableLog(AppConfig.isDebug)
        reportFirstLaunch()
        buildSuperProperties()
        registerDynamicSuperProperties()
        addEventListener()
        setTrackEventCallback()
        trackAppViewScreen()
        SensorsDataAPI.sharedInstance().trackInstallation(StringDecoder.decode(""))
    }

    /**
     * The flag defaults to true when it is missing and is stored as false before the profile is
     * sent, so this block runs on the first launch SPUtils has seen. profileSetOnce sets profile
     * values only once. The version code goes in twice, as a string and as a number, under
     * separate keys.
     */
    private fun reportFirstLaunch() {
        val isFirstRun = SPUtils.getInstance().getBoolean(firstRunKey, true)
        if (isFirstRun) {
            SPUtils.getInstance().put(firstRunKey, false)
            val prop = JSONObject()
            prop.put(StringDecoder.decode(""), AppConfig.userId)
            prop.put(StringDecoder.decode(""), AppConfig.channel())
            prop.put(StringDecoder.decode(""), AppUtils.getAppName())
            prop.put(StringDecoder.decode(""), AppUtils.getAppVersionCode().toString())
            prop.put(StringDecoder.decode(""), AppUtils.getAppVersionCode())
            prop.put(StringDecoder.decode(""), DeviceIdHolder.oaid)
            SensorsDataAPI.sharedInstance().profileSetOnce(prop)
        }
    }

    private fun identifyUser() {
        SensorsDataAPI.sharedInstance().identify(buildDistinctId())
    }

    private fun trackAppViewScreen() {
        try {
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun buildSuperProperties() {
        val prop = JSONObject()
        prop.put(StringDecoder.decode(""), AppConfig.userId)
        prop.put(StringDecoder.decode(""), AppConfig.channel())
        prop.put(StringDecoder.decode(""), AppConfig.appId)
        prop.put(StringDecoder.decode(""), AppConfig.channel())
        prop.put(StringDecoder.decode(""), false)
        prop.put(StringDecoder.decode(""), AppConfig.userId)
        prop.put(StringDecoder.decode(""), AppUtils.getAppVersionCode().toString())
        prop.put(StringDecoder.decode(""), AppUtils.getAppVersionCode())
        prop.put(StringDecoder.decode(""), DeviceIdHolder.uuid)
        registerSuperProperties(prop)
    }

    /**
     * Public, so other code can add its own super properties after initialize has started the SDK.
     */
    fun registerSuperProperties(prop: JSONObject) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(prop)
    }

    private fun registerDynamicSuperProperties() {
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties { buildDynamicSuperProperties() }
    }

    /**
     * The SDK calls this through the lambda registered above, so VIP status is read whenever the
     * SDK asks for it rather than fixed at startup.
     */
    private fun buildDynamicSuperProperties(): JSONObject {
        val prop = JSONObject()
        prop.put(StringDecoder.decode(""), StringDecoder.decode(if (AppPreferences.isVip()) "" else ""))
        return prop
    }

    private fun setTrackEventCallback() {
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(object : SensorsDataTrackEventCallBack {
            override fun onTrackEvent(eventName: String?, eventProperties: JSONObject?): Boolean {
                // Returns true for every event, so this callback drops none. Only the two matching
                // event names lead to a report.
                if (eventName == StringDecoder.decode("") || eventName == StringDecoder.decode("")) {
                    // Send the report at most once per day of the year
                    val dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                    // The stored day defaults to 0, which no DAY_OF_YEAR value (1 to 366) equals,
                    // so the first matching event triggers a report. For example, with 45 stored
                    // and today being day 46, it stores 46 and reports; a second matching event on
                    // day 46 finds 46 and skips.
                    if (dayOfYear != SPUtils.getInstance().getInt(StringDecoder.decode(""), 0)) {
                        SPUtils.getInstance().put(StringDecoder.decode(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
                        sendReport()
                        // Waits 300 ms on the main looper before flushing.
                        Handler(Looper.getMainLooper()).postDelayed({
                            SensorsDataAPI.sharedInstance().flush()
                        }, 300)
                    }
                }
                return true
            }
        })
    }

    private fun addEventListener() {
        SensorsDataAPI.sharedInstance().addEventListener(object : SAEventListener {
            override fun trackEvent(jsonObject: JSONObject?) {
                val eventType = jsonObject?.optString(StringDecoder.decode(""))
                // Only events whose type string starts with the decoded prefix schedule a flush,
                // one second later. Events with no type are skipped.
                if (eventType != null && eventType.startsWith(StringDecoder.decode(""))) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        SensorsDataAPI.sharedInstance().flush()
                    }, 1000)
                }
            }

            // The login, logout, resetAnonymousId and identify callbacks are left empty on
            // purpose.
            override fun login() {}
            override fun logout() {}
            override fun resetAnonymousId() {}
            override fun identify() {}
        })
    }

    /**
     * If encoding the user id gives non-empty text, the id is the encoded user id followed by the
     * device id. Otherwise it is the raw user id, a separator string and the device id.
     */
    private fun buildDistinctId(): String {
        val distinctId = StringBuffer()
        if (!TextUtils.isEmpty(UserIdCodec.encode(AppConfig.userId))) {
            distinctId.append(UserIdCodec.encode(AppConfig.userId))
            distinctId.append(DeviceInformation.deviceId)
        } else {
            distinctId.append(AppConfig.userId)
            distinctId.append(StringDecoder.decode(""))
            distinctId.append(DeviceInformation.deviceId)
        }
        return distinctId.toString()
    }

    private fun sendReport() {
        val baseUrl = if (AppConfig.isDebug) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("")
        }
        // The URL joins the base, two fixed segments, the AES-encrypted device id, one more
        // segment and the raw user id.
        val url = StringBuffer()
            .append(baseUrl)
            .append(StringDecoder.decode(""))
            .append(StringDecoder.decode(""))
            .append(AESUtils.encrypt(DeviceInformation.deviceId))
            .append(StringDecoder.decode(""))
            .append(AppConfig.userId)
            .toString()

        val timestamp = System.currentTimeMillis().toString()
        val request = SessionRequestFactory(timestamp).buildGetRequest(url)

        // Builds a new OkHttpClient for each report and sends the request asynchronously. Both
        // callbacks run on OkHttp's threads and only log: a failure logs a fixed message, and a
        // response logs its code and message.
        OkHttpClient.Builder()
            .build()
            .newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""))
                }

                override fun onResponse(call: Call, response: Response) {
                    LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode("") + response.code + StringDecoder.decode("") + response.message + "}")
                }
            })
    }
}
