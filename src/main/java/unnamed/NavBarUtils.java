package unnamed;

import android.app.Activity;
import android.content.res.Configuration;

import com.blankj.utilcode.util.BarUtils;

/** The status and navigation bars of an activity: whether there is a navigation bar, where, how big. */
public class NavBarUtils {

    public static boolean hasNavBar(Activity activity) {
        return BarUtils.isNavBarVisible(activity);
    }

    public static int getStatusBarHeight(Activity activity) {
        return BarUtils.getStatusBarHeight();
    }

    /** In portrait the navigation bar lies at the bottom, in landscape at the side. */
    public static boolean isNavBarAtBottom(Activity activity) {
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getNavBarHeight(Activity activity) {
        return BarUtils.getNavBarHeight();
    }

    /** The width of a navigation bar at the side: the bar's thickness. */
    public static int getNavBarWidth(Activity activity) {
        return BarUtils.getNavBarHeight();
    }
}
