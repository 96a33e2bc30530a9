package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

/**
 * The member code the app keeps for the user (saved under {@link #KEY}); a non-empty code makes
 * the login answer a VIP one. {@link #subscribe} hands the code over on the task thread.
 */
public final class ConfigLoader {
    public static final String KEY = "member_code";
    private static final ConfigLoader INSTANCE = new ConfigLoader();

    public interface Listener {
        void onCode(String code);
    }

    private ConfigLoader() {
    }

    public static ConfigLoader getInstance() {
        return INSTANCE;
    }

    public void subscribe(Context context, Listener listener) {
        TaskRunner.execute(() -> listener.onCode(SPUtils.getInstance().getString(KEY, "")), false);
    }
}
