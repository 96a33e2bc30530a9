/*
 * A singleton that sends statistics to the report server. cache hands an event to StatTaskHandler
 * and flushes it at once, and that handler's batch callback posts the collected JSON to
 * "stat/batch". sendRaw and sendData post straight to their own paths. Every post goes through one
 * EventDispatcher as a POST with the JSON text as body.
 */
package unnamed;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Sends the events of {@link EventTracker3}: plain events are stored first ({@link StatTaskHandler})
 * and sent in batches; raw and data reports go to the report server at once.
 */
public class EventSender {
    private static final EventSender INSTANCE = new EventSender();
    private final StatTaskHandler statHandler;
    private final EventDispatcher dispatcher;

    private EventSender() {
        // The batch callback posts with no callbacks, so nothing receives the outcome of a batch.
        statHandler = new StatTaskHandler(json -> post("stat/batch", json, null, null), null);
        dispatcher = new EventDispatcher(AppSdk.getApplication());
    }

    public static EventSender getInstance() {
        return INSTANCE;
    }

    public void cache(String eventName, JSONObject data) {
        statHandler.addStat(eventName, data);
        statHandler.flush();
    }

    public void sendRaw(JSONObject data, ApiCallbacks.SuccessCallback<JSONObject> successCallback, ApiCallbacks.ErrorCallback errorCallback) {
        post("stat/raw", data, successCallback, errorCallback);
    }

    public void sendData(JSONObject data, ApiCallbacks.SuccessCallback<JSONObject> successCallback, ApiCallbacks.ErrorCallback errorCallback) {
        post("stat/data", data, successCallback, errorCallback);
    }

    private void post(String path, JSONObject data, ApiCallbacks.SuccessCallback<JSONObject> successCallback, ApiCallbacks.ErrorCallback errorCallback) {
        // The base address from HostConfig, which a set server property replaces; the path is
        // appended to it as is.
        String url = HostConfig.INSTANCE.resolve(StringDecoder.decode("")) + path;
        dispatcher.dispatch(0, url, "POST", data.toString(), null,
                response -> {
                    if (successCallback != null) {
                        try {
                            successCallback.onSuccess(new JSONObject(response));
                        } catch (Exception e) {
                            if (errorCallback != null) {
                                errorCallback.onError(new VolleyError(e));
                            }
                        }
                    }
                },
                error -> {
                    if (errorCallback != null) {
                        errorCallback.onError(new VolleyError(error));
                    }
                });
    }
}
