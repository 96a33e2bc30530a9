/*
 * Decides whether the home page may show its popup ad. reset starts the active timer, isReady
 * checks both waits against the app config, markShown stamps the last show, and release turns the
 * gate off.
 */
package unnamed

import android.os.SystemClock

/**
 * 首页回到前台时插屏弹窗的时间门槛：
 * 首页创建后用户活跃满 popAd4FirstPageTimeByUserActive 秒，且距上次弹出满 intervalTime4FirstPageAd 秒
 */
object PopupGate {

    private var startTime = 0L
    private var lastShownTime = 0L

    fun reset() {
        startTime = SystemClock.elapsedRealtime()
        lastShownTime = 0L
    }

    /**
     * Example with no config, so both waits are 30 s: it is ready 30 s after reset, then again 30
     * s after each markShown. Before reset or after release, isReady returns false.
     */
    fun isReady(): Boolean {
        if (startTime == 0L) {
            return false
        }
        val config = AppPreferences.appConfig
        val activeMillis = (config?.popAd4FirstPageTimeByUserActive ?: 30) * 1000L
        val intervalMillis = (config?.intervalTime4FirstPageAd ?: 30) * 1000L
        val now = SystemClock.elapsedRealtime()
        if (now - startTime < activeMillis) {
            return false
        }
        return lastShownTime == 0L || now - lastShownTime >= intervalMillis
    }

    fun markShown() {
        lastShownTime = SystemClock.elapsedRealtime()
    }

    fun release() {
        startTime = 0L
        lastShownTime = 0L
    }
}
