/*
 * Tracks, through the activity lifecycle callbacks, whether the most recent activity creation was
 * of a BaseActivity. Only creation changes the flag; the started, resumed, paused, stopped,
 * save-state and destroyed callbacks leave it as it was.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.brimelor.wallpaper.base.BaseActivity

/**
 * 记录最近创建的页面是否为应用自己的 BaseActivity 页面
 */
object AppLifecycleObserver : Application.ActivityLifecycleCallbacks {

    /**
     * False until the first activity is created. A later non-BaseActivity creation sets it back to
     * false.
     */
    private var lastCreatedIsBase = false

    fun getLastCreatedIsBase(): Boolean = lastCreatedIsBase

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        lastCreatedIsBase = activity is BaseActivity
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
