/*
 * Runs work on the main thread through one shared main-looper Handler, now or after a delay, or on
 * a shared background pool.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 线程调度：主线程投递、后台执行、主线程延时
 */
object TaskRunner {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * A cached pool starts a new thread when none is idle, so background tasks can run side by
     * side in any order.
     */
    private val background: ExecutorService = Executors.newCachedThreadPool()

    /** onMainThread 为 false 时在后台线程执行 */
    @JvmStatic
    @JvmOverloads
    fun execute(task: Runnable, onMainThread: Boolean = true) {
        if (onMainThread) {
            mainHandler.post(task)
        } else {
            background.execute(task)
        }
    }

    @JvmStatic
    fun schedule(task: Runnable, delayMillis: Long) {
        // The delay is counted from now, and the task then runs on the main thread.
        mainHandler.postDelayed(task, delayMillis)
    }
}
