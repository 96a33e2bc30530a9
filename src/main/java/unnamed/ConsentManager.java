package unnamed;

import com.blankj.utilcode.util.SPUtils;

/**
 * Whether the user agreed to the privacy terms ({@link AppPreferences#hasAgreed()}); before that the SDK
 * keeps its reports back. Also the switch of the login check that a server answer may turn off.
 */
public class ConsentManager {
    private static final ConsentManager INSTANCE = new ConsentManager();
    private static final String KEY_ENABLED = "consent_login_enabled";
    private volatile Boolean enabledOverride;

    public static ConsentManager getInstance() {
        return INSTANCE;
    }

    public boolean isAgreed() {
        return AppPreferences.INSTANCE.hasAgreed();
    }

    public boolean isRestricted() {
        return !isAgreed();
    }

    public boolean isEnabled() {
        Boolean override = enabledOverride;
        if (override != null) {
            return override;
        }
        return SPUtils.getInstance().getBoolean(KEY_ENABLED, true);
    }

    public void setEnabled(boolean enabled, boolean save) {
        enabledOverride = enabled;
        if (save) {
            SPUtils.getInstance().put(KEY_ENABLED, enabled);
        }
    }
}
