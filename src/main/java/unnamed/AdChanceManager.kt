/*
 * Holds a process-wide ad switch that a remote config can turn on or off, and loads and shows a
 * fixed pair of ad presenters. requestConfig fetches the config, maps state 0 to disable and state
 * 1 to enable, and posts an AdStateEvent on EventBus. startTimer repeats that fetch on the main
 * looper every checkIntervalMillis, and isAdActive reads the switch. preloadAds must run before
 * showAds, which shows and then drops the loaded presenters.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.bean.AdBean
import com.brimelor.wallpaper.base.constants.Tag
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object AdChanceManager {

    private var enabled = true

    var listener: AdPresenter? = null

    /**
     * 3600000 ms is one hour, and a change takes effect from the next message scheduled.
     */
    var checkIntervalMillis = 3600000L

    data class DailyChance(var chanceNum: Int = 0, var curDate: String = "")

    /**
     * Overwrites the stored record with this count and today's formatted date, serialized as JSON
     * by Gson.
     */
    private fun saveChanceRecord(chanceNum: Int) {
        val curDate = formatToday()
        val newRecord = DailyChance(chanceNum, curDate)
        SPUtils.getInstance().put(StringDecoder.decrypt(""), GsonUtils.toJson(newRecord))
    }

    private fun formatToday(): String {
        return SimpleDateFormat(StringDecoder.decrypt(""), Locale.CHINA).format(Date())
    }

    // Runs [action] with a probability of [chance] percent.
    fun runWithChance(chance: Int, action: () -> Unit) {
        // Math.random is in [0,1), so random is 0..99; chance 30 runs the action for 0..29, chance
        // 0 never runs it, and 100 or more always does.
        val random = (Math.random() * 100).toInt()
        if (random < chance) {
            action()
        }
    }

    fun enable() {
        enabled = true
    }

    fun requestConfig() {
        ApiClient2().requestAdState(object : HttpJsonLoader.JsonCallback {
            override fun onSuccess(j: JSONObject?) {
                // A missing config counts as "ads open".
                val adState = j?.run {
                    GsonUtils.fromJson(optString(StringDecoder.decrypt("")), AdBean::class.java)
                }?.adOpenState ?: 1
                Tag.logInternal(StringDecoder.decrypt("") + adState)
                // Any other state leaves the switch as it is and posts no event.
                when (adState) {
                    0 -> {
                        disable()
                        EventBus.getDefault().post(AdStateEvent(false))
                    }
                    1 -> {
                        enable()
                        EventBus.getDefault().post(AdStateEvent(true))
                    }
                }
            }

            override fun onFailure(j: JSONObject?) {
                // On failure the switch keeps its current value.
                Tag.logInternal(StringDecoder.decrypt(""))
            }
        })
    }

    private val preloaded = ArrayList<AdPresenter>()

    fun preloadAds(activity: Activity) {
        // Each call appends two presenters, so calling it twice before showAds shows four ads.
        preloaded += AdPresenter.AdPresenterBuilder(AdTag.AD_22009).build().apply { loadAd(activity) }
        preloaded += AdPresenter.AdPresenterBuilder(AdTag.AD_22010).build().apply { loadAd(activity) }
    }

    // Shows the ads preloadAds has loaded, each once.
    fun showAds(activity: Activity) {
        preloaded.forEach { it.showAd(activity) }
        // After the clear, showAds shows nothing until preloadAds runs again.
        preloaded.clear()
    }

    fun isAdActive(): Boolean {
        return enabled && isAllowed()
    }

    // Refreshes the ad config and schedules the next check.
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            requestConfig()
            // Clearing pending checks before rescheduling keeps one check queued even if
            // startTimer was called in between.
            removeMessages(MSG_CHECK)
            sendEmptyMessageDelayed(MSG_CHECK, checkIntervalMillis)
        }
    }
    /**
     * This evaluates to 4096.
     */
    const val MSG_CHECK = 0x1 shl 12

    fun startTimer() {
        handler.removeMessages(MSG_CHECK)
        handler.sendEmptyMessageDelayed(MSG_CHECK, checkIntervalMillis)
        Tag.logInternal(StringDecoder.decrypt("") + checkIntervalMillis + StringDecoder.decrypt(""))
    }

    fun showToast() {
        ToastUtils.showShort(StringDecoder.decrypt(""))
    }

    private fun isAllowed(): Boolean {
        return true
    }

    fun disable() {
        enabled = false
    }
}
