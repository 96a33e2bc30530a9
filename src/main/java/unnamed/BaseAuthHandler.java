package unnamed;

import android.app.Application;
import android.content.Context;

/** Base of the pay/sign-in app services (WeChat, Alipay): they work with the application given to {@link #init}. */
public abstract class BaseAuthHandler {
    protected Context context;

    public void init(Application application) {
        context = application;
    }
}
