package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** The listeners that follow every WeChat login of {@link WxLoginPayManager}. */
public class LoginListenerRegistry extends CopyOnWriteArrayList<WxLoginListener> {

    public void register(WxLoginListener listener) {
        add(listener);
    }
}
