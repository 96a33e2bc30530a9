/*
 * Combines the four switches into one set of flags that replaces all of the decor view's earlier
 * system UI flags.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/** Lets an activity's content run under a translucent status bar and/or navigation bar. */
public class WindowFlagHelper {

    public static void setWindowFlags(Activity activity, boolean statusBarTranslucent, boolean navBarTranslucent,
                                      boolean transparentStatusBar, boolean grayNav) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Either status bar switch has the same effect here: the content is laid out under the
        // status bar.
        if (statusBarTranslucent || transparentStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (navBarTranslucent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        // The light navigation bar flag exists only from API 26, so it is left out on older
        // versions.
        if (grayNav && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
