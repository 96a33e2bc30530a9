package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.widget.elments.quick_entry.MaterialWidgetBean
import org.json.JSONObject

/** Runs the widgets' work: on a background thread or on the main thread. */
object TaskDispatcher {

    /** Runs [task] on a background thread when [runOnThread], else on the main thread. */
    fun dispatchTask(runOnThread: Boolean, task: () -> Unit) {
        if (runOnThread) {
            ThreadUtils.getIoPool().execute { task() }
        } else {
            ThreadUtils.runOnUiThread { task() }
        }
    }

    /**
     * Asks the server for the quick-entry widget's effects (a category and its first materials)
     * and hands them to [onLoaded] on the main thread (or a background thread when [runOnThread]);
     * nothing is handed over when the request fails.
     */
    fun startEffectRequest(runOnThread: Boolean, onLoaded: MaterialWidgetBean.() -> Unit) {
        ApiClient2().requestWidgetEffects(object : HttpJsonLoader.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val bean = json?.let {
                    GsonUtils.fromJson(it.optString("data"), MaterialWidgetBean::class.java)
                } ?: return
                dispatchTask(runOnThread) { bean.onLoaded() }
            }

            override fun onFailure(json: JSONObject?) {}
        })
    }
}
