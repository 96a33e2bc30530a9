package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * One ad platform (CSJ, GDT, Kuaishou, Baidu, ...) as the ad core knows it: registered in
 * {@link AdSourceManager} under its SDK name, it starts its SDK and is handed to every
 * {@link com.talratra.guang.adcore.ad.loader.AdLoader} made for it.
 * Platforms override {@link #initialize} (and {@link #initWithCallback} when the SDK answers
 * asynchronously) and the queries below.
 */
public abstract class AdSource {

    /** Told once the platform's SDK has started (or failed to). */
    public interface InitCallback {
        void onResult(boolean success, String message);
    }

    private final String sdkName;
    private volatile boolean loading;
    private volatile boolean loaded;
    private volatile boolean enabled;

    protected AdSource() {
        this("");
    }

    /** A platform known only by its name (see {@link PlatformRecord}). */
    protected AdSource(String sdkName) {
        this.sdkName = sdkName;
    }

    /** The platform name: the key of this source in the ad core. */
    public String getSdkName() {
        return sdkName;
    }

    public String getAppId() {
        return "";
    }

    public int getVersionCode() {
        return 0;
    }

    /** Whether this platform serves the given kind of ad position. */
    public boolean isCodeSupported(int adCode) {
        return false;
    }

    public boolean isFailureCode(int code) {
        return false;
    }

    public boolean isTargetChannel(int channel) {
        return false;
    }

    public boolean isEnabled(int scenario) {
        return true;
    }

    /** Test mode switch of the platform (AdSourceManager.setAllTestMode). */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Starts the platform's SDK; no answer is awaited. */
    public void initialize(Context context, AdConfig config) {
    }

    /** Starts the platform's SDK and tells the callback (null: nobody waits) when it is up. */
    public void initWithCallback(Context context, AdConfig config, InitCallback callback) {
        initialize(context, config);
        if (callback != null) {
            callback.onResult(true, null);
        }
    }

    /** Called by the ad core: starts the SDK once, without waiting. */
    public void init(Context context, AdConfig config) {
        loading = true;
        initialize(context, config);
        loading = false;
        loaded = true;
    }

    /** Called by the ad core: starts the SDK and reports the outcome to the callback. */
    public void load(Context context, AdConfig config, InitCallback callback) {
        loading = true;
        initWithCallback(context, config, (success, message) -> {
            loading = false;
            loaded = success;
            if (callback != null) {
                callback.onResult(success, message);
            }
        });
    }

    /** The SDK is up: from now on its session counts as started. */
    protected void startSessionCheck() {
        loaded = true;
    }

    public void setAgreePrivacy(boolean agree) {
    }

    public void onActivityCreated(Activity activity) {
    }

    public void onActivityResume(Activity activity) {
    }
}
