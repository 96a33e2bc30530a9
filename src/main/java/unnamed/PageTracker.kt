package unnamed

import android.app.Activity
import com.brimelor.base.view.stickerview.DecorationView

/**
 * Called when a sticker editor page opens: sets up the sticker frame buttons of
 * [DecorationView] in the page's style.
 */
object PageTracker {
    fun track(activity: Activity, style: MattingToolStyle = MattingToolStyle.createPrimary()) {
        DecorationView.configure(activity.resources, activity, style)
    }
}
