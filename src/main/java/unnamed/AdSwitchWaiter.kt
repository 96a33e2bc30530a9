package unnamed

import android.os.Handler
import android.os.Looper

/**
 * 等广告配置（配置ID）就绪后再继续，最多等 [TIMEOUT_MILLIS]；回调 1 表示已就绪，0 表示超时
 */
object AdSwitchWaiter {

    private const val CHECK_INTERVAL_MILLIS = 100L
    private const val TIMEOUT_MILLIS = 3000L

    private val handler = Handler(Looper.getMainLooper())

    fun await(callback: ResultCallback2<Int>) {
        // The deadline is fixed when await is called, so the wait before the first run counts
        // toward the 3000 ms.
        val deadline = System.currentTimeMillis() + TIMEOUT_MILLIS
        // The first check runs as soon as the main looper takes it. After that, the same Runnable
        // reposts itself until it calls back, so the callback fires once, on the main thread.
        handler.post(object : Runnable {
            override fun run() {
                when {
                    // Readiness is checked before the deadline, so a config id that appears on the
                    // last tick still gives 1.
                    !AdConfigManager.getInstance().configId.isNullOrEmpty() -> callback.call(1)
                    System.currentTimeMillis() >= deadline -> callback.call(0)
                    else -> handler.postDelayed(this, CHECK_INTERVAL_MILLIS)
                }
            }
        })
    }
}
