/*
 * Kotlin singleton that holds at most one LoadingDialog reference. showLoading dismisses the
 * previous dialog before showing a new XPopup one, and hideLoading dismisses it and forgets it.
 */
package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.brimelor.wallpaper.base.LoadingDialog
import com.lxj.xpopup.XPopup

/**
 * The one loading dialog shown while an ad (or other long work) is being fetched.
 */
object AdManager2 {
    private var loadingDialog: LoadingDialog? = null

    fun showLoading(text: String = "", activity: Activity? = null) {
        // Falls back to the top activity; with neither, nothing is shown.
        val host = activity ?: ActivityUtils.getTopActivity() ?: return
        if (host.isFinishing || host.isDestroyed) return
        hideLoading()
        val dialog = LoadingDialog(host, text)
        loadingDialog = dialog
        XPopup.Builder(host).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(dialog).show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }
}
