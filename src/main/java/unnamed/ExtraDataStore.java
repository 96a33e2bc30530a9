package unnamed;

import com.blankj.utilcode.util.SPUtils;

/** Saves the extra data a login answer carries. */
public final class ExtraDataStore {
    private static final String KEY = "login_extra_data";

    private ExtraDataStore() {
    }

    public static void save(String extraData) {
        SPUtils.getInstance().put(KEY, extraData == null ? "" : extraData);
    }
}
