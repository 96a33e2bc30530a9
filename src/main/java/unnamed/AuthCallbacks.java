package unnamed;

import android.app.Activity;
import android.content.Context;

/** The Alipay service (found through {@link ServiceLocator}): pay an order, authorize the user, open a sign page. */
public interface AuthCallbacks {
    void payOrder(Activity activity, String orderString, String orderId, PayListener listener);

    void authorize(Activity activity, boolean useFirstSuffix, AdChannel channel);

    void openUrl(Context context, String url);
}
