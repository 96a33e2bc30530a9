package unnamed;

import org.json.JSONObject;

/** Where tracked events go: each event with its extras, and a flush of what is held. */
public interface EventSink {
    void trackEvent(String eventName, JSONObject extraParams);

    void flush();
}
