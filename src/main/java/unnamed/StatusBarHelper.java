/*
 * Sets up immersive status and navigation bars. setStatusBarLightMode chooses status-bar icon
 * colour. On Android M and later it uses system UI flags. Below M, light mode falls back to
 * translucent bars with placeholder views. Either way, the content's first child then stops
 * fitting system windows. setBarColorsAdvanced picks a route from the API level and two
 * translucency switches, sets window flags through WindowFlagHelper and then applies both bar
 * colours; setBarColors is its shortcut with both switches off. The placeholder views are added to
 * the decor view and looked up by tag so later calls can reuse them. The tag strings are resolved
 * once, in the static initializer.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

/**
 * 沉浸式状态栏,导航栏 帮助类
 */
public class StatusBarHelper {
    private static final String statusBarTag;
    private static final String statusBarTagValue;
    private static final String navBarTag;

    static {
        statusBarTag = StringDecoder.decode("");
        statusBarTagValue = StringDecoder.decode("");
        // navBarTag is both the lookup key and the tag given to a new navigation placeholder, so
        // that view is created once per window and reused.
        navBarTag = StringDecoder.decode("");
    }

    /**
     * The navigation bar is made translucent and padded only when NavBarUtils reports one, so
     * devices without a navigation bar get no extra view.
     */
    private static void setTranslucentKitKat(Activity activity) {
        final Window window = activity.getWindow();
        // 状态栏透明
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 添加一个StatusBar高度的占位
        addStatusBarPlaceholder(activity);
        // 导航栏透明
        if (NavBarUtils.hasNavBar(activity)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 添加一个NavBar高度的占位
            addNavBarPlaceholder(activity);
        }
    }

    /**
     * 设置状态栏字体变色
     *
     * @param light    true:黑色,false:白色
     */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        Window window = activity.getWindow();
        int currentapiVersion = Build.VERSION.SDK_INT;
        // Bar-background drawing and setStatusBarColor need API 21. The translucent-status flag is
        // cleared first because setStatusBarColor has no effect while that flag is set.
        if (currentapiVersion >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (currentapiVersion >= 21) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        View decorView = window.getDecorView();
        // setSystemUiVisibility replaces the whole flag set. Both branches keep LAYOUT_STABLE and
        // LAYOUT_FULLSCREEN so content draws under the status bar; only the light branch adds dark
        // status icons.
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            if (light) {
                int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                flag = flag | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(flag);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } else if (light) {
            // Below M there is no light-status flag, so light mode uses the translucent status bar
            // with a placeholder instead.
            setTranslucentKitKat(activity);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // Turning off fitsSystemWindows on the first content child lets it extend under the bars,
        // and requestApplyInsets makes the new setting take effect. If no content has been set,
        // the child is null and this step is skipped.
        ViewGroup viewGroup = (ViewGroup) window.findViewById(android.R.id.content);
        View firstView = viewGroup.getChildAt(0);
        if (firstView != null) {
            firstView.setFitsSystemWindows(false);
            ViewCompat.requestApplyInsets(firstView);
        }
    }

    private static void addStatusBarPlaceholder(Activity activity) {
        final Window window = activity.getWindow();
        View statusBarView = window.getDecorView().findViewWithTag(statusBarTag);
        if (statusBarView == null) {
            statusBarView = new View(activity);
            // The placeholder is full width and as tall as the status bar, pinned to the top of
            // the decor view.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    NavBarUtils.getStatusBarHeight(activity)
            );
            params.gravity = Gravity.TOP;
            statusBarView.setLayoutParams(params);
            statusBarView.setVisibility(View.VISIBLE);
            statusBarView.setTag(statusBarTagValue);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            decorView.addView(statusBarView);
        }
        // The background is set to transparent on every call, for a new view and a reused one
        // alike.
        statusBarView.setBackgroundColor(Color.TRANSPARENT);
    }

    private static void addNavBarPlaceholder(Activity activity) {
        final Window window = activity.getWindow();
        View decorView = window.getDecorView();
        View navBarView = decorView.findViewWithTag(navBarTag);
        if (navBarView == null) {
            navBarView = new View(activity);
            navBarView.setTag(navBarTag);
            ViewGroup decorView2 = (ViewGroup) window.getDecorView();
            decorView2.addView(navBarView);
        }
        // Layout params are rebuilt on every call, so the placeholder follows the bar if it moves.
        // A bottom bar gets full width and the bar's height. A side bar gets the bar's width, full
        // height and END gravity.
        FrameLayout.LayoutParams layoutParams = null;
        if (NavBarUtils.isNavBarAtBottom(activity)) {
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    NavBarUtils.getNavBarHeight(activity)
            );
            layoutParams.gravity = Gravity.BOTTOM;
        } else {
            layoutParams = new FrameLayout.LayoutParams(
                    NavBarUtils.getNavBarWidth(activity),
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            layoutParams.gravity = Gravity.END;
        }
        navBarView.setLayoutParams(layoutParams);
        navBarView.setBackgroundColor(Color.TRANSPARENT);
        navBarView.setVisibility(View.VISIBLE);
    }

    /**
     * 单纯设置状态栏或导航栏的颜色
     */
    public static void setBarColors(AppCompatActivity activity, int statusBarColor, int navColor, boolean grayNav) {
        setBarColorsAdvanced(activity, false, false, statusBarColor, navColor, grayNav);
    }

    public static void setBarColorsAdvanced(AppCompatActivity activity, boolean setStatusBarTranslucent, boolean setNavBarTranslucent, int statusBarColor, int navColor, boolean grayNav) {
        try {
            final Window window = activity.getWindow();
            // On API 19–20 no bar colour can be set. grayNav chooses the full translucent setup
            // with placeholders; otherwise only the status bar is made translucent.
            if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (grayNav) {
                    setTranslucentKitKat(activity);
                } else {
                    window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            } else if (Build.VERSION.SDK_INT >= 21) {
                // 状态栏
                if (setStatusBarTranslucent && setNavBarTranslucent) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    // 状态栏透明
                    WindowFlagHelper.setWindowFlags(activity, true, true, statusBarColor == Color.TRANSPARENT, grayNav);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                } else if (!setStatusBarTranslucent && !setNavBarTranslucent) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // requestFeature throws if content has already been added. The catch below
                        // then skips the rest of this route, including the colour calls.
                        window.requestFeature(Window.FEATURE_NO_TITLE);
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                        // 状态栏透明
                        WindowFlagHelper.setWindowFlags(activity, false, false, statusBarColor == Color.TRANSPARENT, grayNav);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    } else if (grayNav) {
                        setTranslucentKitKat(activity);
                    } else {
                        window.requestFeature(Window.FEATURE_NO_TITLE);
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                        // 状态栏透明
                        WindowFlagHelper.setWindowFlags(activity, false, false, statusBarColor == Color.TRANSPARENT, grayNav);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    }
                } else if (!setStatusBarTranslucent) {
                    window.requestFeature(Window.FEATURE_NO_TITLE);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    // 状态栏透明
                    WindowFlagHelper.setWindowFlags(activity, false, true, statusBarColor == Color.TRANSPARENT, grayNav);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                } else {
                    return;
                }
                // Colours are applied last, after the translucent flags are cleared and
                // bar-background drawing is enabled; both are needed for the colours to show.
                window.setStatusBarColor(statusBarColor);
                window.setNavigationBarColor(navColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
