package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * The CSJ splash "click eye": after the splash the ad shrinks into a small floating view. This
 * keeps the splash view between the splash and its small form and moves it into the container
 * the small form is shown in.
 */
public class ClickEyeManager {
    private static final ClickEyeManager INSTANCE = new ClickEyeManager();

    /** Told whether the splash view could be moved into the small form's container. */
    public interface ClickEyeCallback {
        void onError(int errorCode);

        void onReady();
    }

    private CSJSplashAd splashAd;
    private View splashView;
    private View decorView;
    private boolean readyToShow;
    private boolean showing;

    public static ClickEyeManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the splash ad and its view for the small form. */
    public void show(CSJSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        this.decorView = decorView;
    }

    public void setReadyToShow(boolean readyToShow) {
        this.readyToShow = readyToShow;
    }

    public boolean isShowing() {
        return showing;
    }

    /** Moves the splash view into the container of the small form. */
    public void bind(View splashView, ViewGroup container, ClickEyeCallback callback) {
        View view = splashView != null ? splashView : this.splashView;
        if (view == null || container == null) {
            if (callback != null) {
                callback.onError(-1);
            }
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        this.splashView = view;
        showing = true;
        if (callback != null) {
            callback.onReady();
        }
    }

    /** Lets go of the splash ad and its view (a view already shown stays where it is). */
    public void dismiss() {
        splashAd = null;
        splashView = null;
        decorView = null;
        readyToShow = false;
        showing = false;
    }
}
