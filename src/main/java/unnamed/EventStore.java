/*
 * Buffers events and report urls under the instance lock until flush is called. Events are kept in
 * two parallel lists, with each name and its data at the same index. flush copies and clears the
 * buffers inside the lock. Outside the lock it then sends each event to Analytics2 in arrival
 * order and issues a GET for each url, with no listeners.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the tracked events and the report urls until {@link #flush()}: then the events go to the
 * analytics SDK ({@link Analytics2}) and each url is requested once ({@link EventDispatcher}).
 */
public class EventStore implements EventSink {
    private final Context context;
    private final EventDispatcher dispatcher;
    private final List<String> eventNames = new ArrayList<>();
    private final List<JSONObject> eventData = new ArrayList<>();
    private final List<String> urls = new ArrayList<>();

    public EventStore(Context context) {
        this.context = context;
        this.dispatcher = new EventDispatcher(context);
    }

    @Override
    public void trackEvent(String eventName, JSONObject extraParams) {
        add(eventName, extraParams);
    }

    public synchronized void add(String eventName, JSONObject data) {
        eventNames.add(eventName);
        eventData.add(data);
    }

    public synchronized void addUrl(String url) {
        urls.add(url);
    }

    @Override
    public void flush() {
        List<String> names;
        List<JSONObject> data;
        List<String> pendingUrls;
        // Copying and clearing in one locked block means an add that arrives while sending is
        // under way lands in the next flush, so it is neither lost nor sent twice.
        synchronized (this) {
            names = new ArrayList<>(eventNames);
            data = new ArrayList<>(eventData);
            pendingUrls = new ArrayList<>(urls);
            eventNames.clear();
            eventData.clear();
            urls.clear();
        }
        for (int i = 0; i < names.size(); i++) {
            Analytics2.getInstance().send(context, names.get(i), data.get(i));
        }
        for (String url : pendingUrls) {
            dispatcher.dispatch(0, url, "GET", null, null, null, null);
        }
    }
}
