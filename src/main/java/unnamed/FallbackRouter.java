package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Last step of PushMessageDispatcher: a payload no SDK handled is opened as a web page, either the
 * "url" of a JSON payload or the payload itself when it is an address.
 */
public class FallbackRouter {

    public static void route(Context context, String payload) {
        if (context == null || TextUtils.isEmpty(payload)) {
            return;
        }
        String url = null;
        try {
            url = new JSONObject(payload).optString("url");
        } catch (Exception ignored) {
            if (payload.startsWith("http://") || payload.startsWith("https://")) {
                url = payload;
            }
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
