/*
 * Obtains a device OAID, keeps it in a preference store and reports the outcome of the first live
 * lookup as a tracking event. requestOaid is the entry point: a stored id is applied at once
 * through finishLoad, a persisted fallback flag skips lookup and signals state 4, and otherwise
 * one live lookup starts unless another is pending. loadOaid chooses MiitHelper or OaidFetcher
 * depending on the ad config, and both callbacks feed reportResult and finishLoad. The static
 * lastRequestTime is shared by all callers, and reportResult clears it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talratra.guang.base.utils.MiitHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidHelper {
    // Start time of the pending request, -1 while none is running
    public static long lastRequestTime = -1;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile OaidHelper instance;
    private PrefStore store;
    private String oaid;
    /**
     * Persisted, so the result event is sent at most once across process restarts, not just per
     * instance.
     */
    private boolean reported;
    /**
     * Persisted; once set, later requests skip the live lookup entirely.
     */
    private boolean useFallback;
    /**
     * Guards initOnce so each instance starts at most one background refresh.
     */
    private boolean loadStarted = false;

    /**
     * Restores the persisted id and both flags, so a new process resumes from the last stored
     * state.
     */
    public OaidHelper(Context context) {
        this.store = new PrefStore(context, StringDecoder.decode(""));
        this.oaid = this.store.getString(StringDecoder.decode(""));
        this.reported = this.store.getBoolean(StringDecoder.decode(""), false);
        this.useFallback = this.store.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * The context is used only by the call that creates the instance; later calls ignore it.
     */
    public static OaidHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper(context);
                }
            }
        }
        return instance;
    }

    private boolean isDisabled() {
        return false;
    }

    private void reportResult(Context context, int code, String result) {
        // lastRequestTime is set here because only the live path, which requestOaid starts after
        // stamping the time, calls this method.
        long elapsed = SystemClock.elapsedRealtime() - lastRequestTime;
        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + elapsed + StringDecoder.decode("") + code
                + StringDecoder.decode("") + result);
        // Cleared before the reported check, so a new live request can start even when no event is
        // sent.
        lastRequestTime = -1;
        // The result is only reported once
        if (this.reported) {
            return;
        }

        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.decode(""), elapsed);
            params.put(StringDecoder.decode(""), code == 200);
            if (code != 200) {
                String failureMessage;
                // Any code not listed falls to the default message.
                switch (code) {
                    case 1008613:
                        failureMessage = StringDecoder.decode("");
                        break;
                    case 1008612:
                        failureMessage = StringDecoder.decode("");
                        break;
                    case 1008611:
                        failureMessage = StringDecoder.decode("");
                        break;
                    case 1008615:
                        failureMessage = StringDecoder.decode("");
                        break;
                    case 500:
                        failureMessage = StringDecoder.decode("");
                        break;
                    default:
                        failureMessage = StringDecoder.decode("");
                        break;
                }
                params.put(StringDecoder.decode(""), failureMessage);
            } else {
                params.put(StringDecoder.decode(""), result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker3.getInstance().trackEvent(StringDecoder.decode(""), params);
        this.store.putBoolean(StringDecoder.decode(""), true);
        this.reported = true;
        // A 500 while the network is up makes later calls skip the live lookup and go to state 4,
        // as requestOaid shows.
        if (code == 500 && DeviceInfo2.isNetworkConnected(context)) {
            this.useFallback = true;
            this.store.putBoolean(StringDecoder.decode(""), true);
        }
    }

    /**
     * Runs nextAction after switching the store to the id and before saving the id, then signals
     * state 3.
     */
    private void finishLoad(String oaid, Runnable nextAction) {
        AppContext.switchStore(oaid);
        if (nextAction != null) {
            nextAction.run();
        }
        this.store.putString(StringDecoder.decode(""), oaid);
        UserSessionManager.getInstance().onAppStateChanged(3);
    }

    // fromCache: refresh the stored OAID in the background without reporting or continuing the flow
    private void loadOaid(final Context context, final boolean fromCache, final Runnable nextAction) {
        AdConfig config = AppSdk.getConfig();
        // The MiitHelper path is used when isDisabled returns true, the config is missing or its
        // description is empty; otherwise OaidFetcher receives that description.
        if (isDisabled() || config == null || TextUtils.isEmpty(config.getDescriptionOrDefault())) {
            String manufacturer = Build.MANUFACTURER == null ? StringDecoder.decode("") : Build.MANUFACTURER.trim();
            // A matching manufacturer ends the lookup: a live request reports code 1008611 and
            // signals state 4, while a background refresh does nothing.
            if (StringDecoder.decode("").equalsIgnoreCase(manufacturer)
                    || StringDecoder.decode("").equalsIgnoreCase(manufacturer)) {
                if (!fromCache) {
                    reportResult(context, 1008611, "");
                    UserSessionManager.getInstance().onAppStateChanged(4);
                }
                return;
            }
            new MiitHelper(new MiitHelper.IGetter() {
                @Override
                public void onOAIDGetComplete(@NonNull String oaid) {
                    // A refresh only updates the store and field; it neither reports nor runs
                    // nextAction.
                    if (fromCache) {
                        AppContext.switchStore(oaid);
                        OaidHelper.this.oaid = oaid;
                        OaidHelper.this.store.putString(StringDecoder.decode(""), oaid);
                    } else {
                        reportResult(context, 200, oaid);
                        finishLoad(oaid, nextAction);
                    }
                }

                @Override
                public void onOAIDGetError(int errorCode) {
                    // Refresh errors are ignored, leaving the stored id unchanged.
                    if (!fromCache) {
                        reportResult(context, errorCode, "");
                        UserSessionManager.getInstance().onAppStateChanged(4);
                    }
                }
            }).getDeviceIds(context);
            return;
        }
        new OaidFetcher(new OaidFetcher.Callback() {
            @Override
            public void onSuccess(@NonNull String oaid) {
                if (fromCache) {
                    AppContext.switchStore(oaid);
                    OaidHelper.this.oaid = oaid;
                    OaidHelper.this.store.putString(StringDecoder.decode(""), oaid);
                } else {
                    reportResult(context, 200, oaid);
                    finishLoad(oaid, nextAction);
                }
            }

            @Override
            public void onError(int code) {
                if (!fromCache) {
                    reportResult(context, code, "");
                    UserSessionManager.getInstance().onAppStateChanged(4);
                }
            }
        }).start(context, config.getDescriptionOrDefault());
    }

    private void initOnce(Context context) {
        if (loadStarted) {
            return;
        }
        loadStarted = true;
        loadOaid(context, true, null);
    }

    public void requestOaid(Context context, Runnable nextAction) {
        // A stored id completes the request at once, and initOnce then refreshes it in the
        // background.
        if (!TextUtils.isEmpty(this.oaid)) {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + this.oaid);
            finishLoad(this.oaid, nextAction);
            initOnce(context);
            return;
        }
        if (this.useFallback) {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            UserSessionManager.getInstance().onAppStateChanged(4);
            initOnce(context);
            return;
        }
        // A live lookup is already pending, so this call returns without running nextAction or
        // signalling a state.
        if (lastRequestTime != -1) {
            return;
        }
        lastRequestTime = SystemClock.elapsedRealtime();
        loadOaid(context, false, nextAction);
    }
}
