package unnamed;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;

/** Keeps the latest user information answer of the login (in memory and saved). */
public final class LoginInfoStore {
    private static final LoginInfoStore INSTANCE = new LoginInfoStore();
    private static final String KEY = "login_info";
    private volatile ErrorInfo info;

    private LoginInfoStore() {
    }

    public static LoginInfoStore getInstance() {
        return INSTANCE;
    }

    public void putInfo(ErrorInfo info) {
        this.info = info;
        SPUtils.getInstance().put(KEY, info == null ? "" : JSON.toJSONString(info));
    }
}
