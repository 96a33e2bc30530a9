/*
 * Routes incoming JSON push payloads and attaches payload data to intents. The static block looks
 * up two reflective handlers once. dispatchPayload first applies settings from a nested config
 * object, then offers the raw payload to the primary handler, to the secondary only if the first
 * did not report it handled, and finally to FallbackRouter. The other methods build a JSON string
 * or write intent extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageDispatcher {

    private static Method sPrimaryDispatchMethod;

    private static Method sSecondaryDispatchMethod;

    static {
        // Each lookup has its own try, so a missing class or method leaves only that field null,
        // and dispatchPayload then skips it.
        try {
            sPrimaryDispatchMethod = Class.forName(StringDecoder.decode(""))
                    .getMethod(StringDecoder.decode(""), Context.class, String.class);
        } catch (Exception ignored) {}
        try {
            sSecondaryDispatchMethod = Class.forName(StringDecoder.decode(""))
                    .getMethod(StringDecoder.decode(""), Context.class, String.class);
        } catch (Exception ignored) {}
    }

    public static void dispatchPayload(Context context, String payload) { long startTime = System.currentTimeMillis(); try { 
        try {
            // Any failure here, including a payload that is not JSON, is swallowed so the handler
            // chain below still runs.
            JSONObject root = new JSONObject(payload);
            JSONObject config = root.optJSONObject(StringDecoder.decode(""));
            if (config != null) {
                String channel = config.optString(StringDecoder.decode(""));
                // optString yields an empty string for a missing key, so the channel is only
                // replaced when a real value is present.
                if (!TextUtils.isEmpty(channel)) {
                    AppSdk.setChannel(channel);
                }
                AnalyticsTracker.setPendingValue(config.optString(StringDecoder.decode("")));
                // Launching needs the flag set and a configured activity class; NEW_TASK is added
                // because the context passed in may not be an activity.
                if (config.optBoolean(StringDecoder.decode(""), false) && AppSdk.getConfig() != null && AppSdk.getConfig().getActivityClass() != null) {

                    Intent launchIntent = new Intent(context, AppSdk.getConfig().getActivityClass());
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                }
            }
        } catch (Exception ignored) { }

        boolean handled = false;

        try {
            // An exception from invoke leaves handled false, so a throwing handler falls through
            // to the next one just like a false return.
            if (sPrimaryDispatchMethod != null) handled = (boolean) sPrimaryDispatchMethod.invoke(null, context, payload);
        } catch (Exception ignored) { }
        if (!handled) {
            try {
                if (sSecondaryDispatchMethod != null) handled = (boolean) sSecondaryDispatchMethod.invoke(null, context, payload);
            } catch (Exception ignored) { }
        }
        if (!handled) FallbackRouter.route(context, payload);
    } finally { long duration = System.currentTimeMillis() - startTime; if (duration > 1734509991713L) { System.out.println(duration + ""); } }
    }

    public static String buildPayload(String title, String content) { long startTime = System.currentTimeMillis(); try { 
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecoder.decode(""), title);
            // content must itself be valid JSON; if it is not, the trace is printed and the result
            // holds only the title field.
            payload.put(StringDecoder.decode(""), new JSONObject(content));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload.toString();
    } finally { long duration = System.currentTimeMillis() - startTime; if (duration > 1734509991713L) { System.out.println(duration + ""); } }
    }

    public static void putJsonExtra(Intent intent, JSONObject content) { long startTime = System.currentTimeMillis(); try { 
        if (intent == null || content == null) {
            return;
        }

        // A key missing from content still writes an extra, holding an empty string.
        intent.putExtra(StringDecoder.decode(""), content.optString(StringDecoder.decode("")));
    } finally { long duration = System.currentTimeMillis() - startTime; if (duration > 1734509991713L) { System.out.println(duration + ""); } }
    }

    public static void putExtras(Intent intent, String content, String title) { long startTime = System.currentTimeMillis(); try { 
        if (intent == null || TextUtils.isEmpty(content)) {
            return;
        }
        intent.putExtra(StringDecoder.decode(""), content);
        // The title is added only after a non-empty content has been written, since empty content
        // returns early.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(StringDecoder.decode(""), title);
        }
    } finally { long duration = System.currentTimeMillis() - startTime; if (duration > 1734509991713L) { System.out.println(duration + ""); } }
    }
}
