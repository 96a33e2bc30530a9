/*
 * Collects analytics events as JSON objects and routes each one through enqueueEvent. That method
 * reads AppConfig.isEnabled() from ServiceLocator: when it is true, events are held in the
 * in-memory pendingEvents list; when it is false, they go straight to EventStore. flushEvents
 * replays the held list through enqueueEvent, clears it and then flushes EventTracker2. The
 * ad-report methods pass their arguments unchanged to the EventTracker singleton. The static
 * pendingValue is set by setPendingValue and used up by the next trackWithPending call.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.talratra.guang.base.beans.UserInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A process-wide singleton: it is built once through getInstance, and all of its state lives in
 * that one object.
 */
public class AnalyticsTracker {

    private static AnalyticsTracker instance;
    private Context appContext;
    /**
     * Created in the constructor from the application context; events go here whenever the
     * AppConfig switch is off.
     */
    private EventStore store;



    /**
     * Created lazily by addPendingEvent, so it stays null until the first event arrives while the
     * switch is on; flushEvents checks for null before replaying.
     */
    private List<PendingEvent> pendingEvents;


    /**
     * An inner class, so each instance also holds a reference to the tracker. It keeps the
     * caller's JSONObject by reference, so any change made to that object before a flush shows up
     * in the replayed event.
     */
    public class PendingEvent{
        public String eventName;
        public JSONObject eventData;
        public PendingEvent(String eventName, JSONObject eventData) {
            this.eventName = eventName;
            this.eventData = eventData;
        }
    }

    private static volatile String pendingValue;
    /**
     * Stores a single value that the next trackWithPending call attaches to its event and then
     * clears; a second call before that overwrites the first value.
     */
    public static void setPendingValue(String value) {
        long a= System.currentTimeMillis();

        pendingValue = value;
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }

    /**
     * Maps a network string to an ADN constant by testing three decoded names in order, and the
     * first match wins. Because equals is called on the decoded string, a null network matches
     * nothing and falls through to other.
     */
    private UROIAdEnum.ADN getAdNetwork(String network) {
        long a= System.currentTimeMillis();

        if (StringDecoder.decode("").equals(network)) {
            UROIAdEnum.ADN bytedance_pangle = UROIAdEnum.ADN.bytedance_pangle;
            long b= System.currentTimeMillis();
            if (b-a>1734509997376L){
                System.out.println((b-a)+"");
            }

            return bytedance_pangle;
        }
        if (StringDecoder.decode("").equals(network)) {
            UROIAdEnum.ADN gdt = UROIAdEnum.ADN.gdt;
            long b= System.currentTimeMillis();
            if (b-a>1734509997376L){
                System.out.println((b-a)+"");
            }

            return gdt;
        }
        if (StringDecoder.decode("").equals(network)) {
            UROIAdEnum.ADN baidu = UROIAdEnum.ADN.baidu;
            long b= System.currentTimeMillis();
            if (b-a>1734509997376L){
                System.out.println((b-a)+"");
            }

            return baidu;
        }
        // Reached for any string that matches none of the three names, including null and empty
        // input.
        UROIAdEnum.ADN other = UROIAdEnum.ADN.other;
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

        return other;
    }

    /**
     * Keeps only the application context, so the singleton holds no Activity that passes through
     * getInstance.
     */
    private AnalyticsTracker(Context context) {
        this.appContext = context.getApplicationContext();
        this.store = new EventStore(appContext);
    }

    /**
     * Uses double-checked locking: the outer null test skips the lock once the instance exists.
     * The context passed in matters only on the first call, and later callers get the instance
     * built from that first context.
     */
    public static AnalyticsTracker getInstance(Context context) {
        long a= System.currentTimeMillis();

        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null) {
                    instance = new AnalyticsTracker(context);
                }
            }
        }
        AnalyticsTracker r = instance;
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

        return r;
    }

    /**
     * Parses originalJson, finds or creates a nested object under a fixed field, and writes
     * extraKey and extraValue as the values of two fixed fields inside it. They are not written as
     * a key-to-value pair, so a second merge overwrites the first pair.
     */
    public static String mergeExtraIntoJson(String originalJson, String extraKey, String extraValue) {
        long a= System.currentTimeMillis();

        try {
            JSONObject dataJson = new JSONObject(originalJson);
            JSONObject extras = dataJson.optJSONObject(StringDecoder.decode(""));
            // Creating and attaching the nested object here lets input without it, for example
            // "{}", still gain the two fields.
            if (extras == null) {
                extras = new JSONObject();
                dataJson.put(StringDecoder.decode(""), extras);
            }
            extras.put(StringDecoder.decode(""), extraKey);
            extras.put(StringDecoder.decode(""), extraValue);
            String r = dataJson.toString();
            long b= System.currentTimeMillis();
            if (b-a>1734509997376L){
                System.out.println((b-a)+"");
            }

            return r;
        } catch (Exception e) {
            e.printStackTrace();
            long b= System.currentTimeMillis();
            if (b-a>1734509997376L){
                System.out.println((b-a)+"");
            }

            return originalJson; // 保底返回原JSON
        }
    }














    /**
     * Uses the default time zone and locale calendar.
     */
    private boolean isSameDay(long timestamp) {
        long a= System.currentTimeMillis();

        Calendar eventDate = Calendar.getInstance();
        eventDate.setTimeInMillis(timestamp);
        Calendar now = Calendar.getInstance();
        // Only the day-of-year fields are compared and the year fields are not, so a timestamp
        // from the same calendar day in another year also returns true.
        boolean r = eventDate.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

        return r;
    }

    // 核心事件分发方法
    public void enqueueEvent(String eventName, JSONObject eventData) {
        long a= System.currentTimeMillis();

        // The switch is looked up through ServiceLocator on every call, so events sent before and
        // after a config change can land in different places.
        if (ServiceLocator.getService(AppConfig.class).isEnabled()) {
            addPendingEvent(eventName, eventData);
            long b= System.currentTimeMillis();
            if (b-a>1734509997376L){
                System.out.println((b-a)+"");
            }

        } else {
            // When the switch is off, the event skips the pending list and is handed to EventStore
            // at once.
            store.add(eventName, eventData);
            long b= System.currentTimeMillis();
            if (b-a>1734509997376L){
                System.out.println((b-a)+"");
            }

        }
    }

    /**
     * 添加待处理事件
     */
    private void addPendingEvent(String eventName, JSONObject eventData) {
        long a= System.currentTimeMillis();

        // Lazy creation keeps pendingEvents null until the switch is first seen as on.
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(new PendingEvent(eventName, eventData));
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }


    /**
     * 刷新所有待处理事件
     */
    public void flushEvents(boolean force) {
        // When force is true, the method returns at once and leaves the pending list and
        // EventTracker2 untouched.
        long a= System.currentTimeMillis();

        if(force){
            return;
        }
        // 存储待处理事件
        if (pendingEvents!=null) {
            // Each held event goes through enqueueEvent again, so the AppConfig switch decides
            // once more whether it reaches EventStore.
            for (PendingEvent e : pendingEvents) {
                enqueueEvent(e.eventName, e.eventData);
            }
            // Clearing after the loop stops the same events from being replayed by the next flush.
            pendingEvents.clear();
        }



        // Runs after the pending list is drained, so events just written to EventStore are part of
        // this EventTracker2 flush.
        EventTracker2.getInstance(appContext).flush();
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }

    public void reportDeviceInfo() {
        long a= System.currentTimeMillis();

        // Builds a fresh device-info object on each call and installs it as EventTracker2's event
        // filter, replacing whatever was set before.
        EventTracker2.getInstance(appContext)
                .setEventFilter(new DeviceInfoBuilder().build());
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }



    /* 以下为各类型事件上报方法 */

    public void trackUrlWithTime(String url, long timestamp) {
        long a= System.currentTimeMillis();

        // Rejects a null or empty URL and any timestamp of zero or less, for example 0 or -1, with
        // an error log before the date check.
        if (TextUtils.isEmpty(url) || timestamp <= 0) {
            AdLogger.e(null, StringDecoder.decode(""));

            long b= System.currentTimeMillis();
            if (b-a>1734509997376L){
                System.out.println((b-a)+"");
            }

            return;
        }

        // Drops URLs whose timestamp falls on a different day of the year from today.
        if (!isSameDay(timestamp)) {
            AdLogger.e(null, StringDecoder.decode(""));

            long b= System.currentTimeMillis();
            if (b-a>1734509997376L){
                System.out.println((b-a)+"");
            }

            return;
        }

        // Appends two query parameters: one is a fixed pair, and the other is the current time,
        // not the timestamp passed in. Existing parameters in the URL are kept.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter(StringDecoder.decode(""), StringDecoder.decode(""));
        builder.appendQueryParameter(StringDecoder.decode(""), String.valueOf(System.currentTimeMillis()));
        String newUrl = builder.build().toString();
        AdLogger.d(null, StringDecoder.decode("") + newUrl);

        // Tracked URLs go straight to EventStore and are never held in pendingEvents, whatever the
        // AppConfig switch says.
        store.addUrl(newUrl);
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }

    /**
     * A null eventData is replaced with an empty object. A non-null one is changed in place, so
     * the caller's object keeps the added name field.
     */
    public void trackWithData(String eventName, JSONObject eventData) {
        long a= System.currentTimeMillis();

        try {
            if (eventData == null) {
                eventData = new JSONObject();
            }
            eventData.put(StringDecoder.decode(""), eventName);
            // Every call sends the same fixed event name; the caller's name travels only inside
            // the data.
            enqueueEvent(StringDecoder.decode(""), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }


    /**
     * Builds the payload from position, config type, adnId, referPage, the user's current city and
     * an optional duration, then merges in customParams.
     */
    public void reportFullAdEvent(int position, AdRequestConfig config,
                                  String adnId, String referPage, long duration,
                                  Map<String, Object> customParams) {
        long a= System.currentTimeMillis();

        JSONObject eventData = new JSONObject();
        try {
            eventData.put(StringDecoder.decode(""), position);
            eventData.put(StringDecoder.decode(""), config.getType());
            eventData.put(StringDecoder.decode(""), adnId);
            eventData.put(StringDecoder.decode(""), referPage);
            UserInfo userInfo = ServiceLocator.getService(UserService.class).getUserInfo();
            // With no user info, the city is null, and org.json put with a null value removes the
            // key rather than storing a null.
            String cityCode = userInfo!=null ? userInfo.getCurrentCity() : null;
            eventData.put(StringDecoder.decode(""), cityCode);
            // Only a positive duration is recorded, so 0 or a negative value leaves the field out.
            if (duration > 0) {
                eventData.put(StringDecoder.decode(""), duration);
            }
            if (customParams != null) {
                // Custom entries are written last, so a custom key with the same name as a
                // built-in field overwrites it.
                for (Map.Entry<String, Object> entry : customParams.entrySet()) {
                    eventData.put(entry.getKey(), entry.getValue());
                }
            }
            // Sits inside the try block, so if any put throws JSONException the event is not
            // enqueued at all.
            enqueueEvent(StringDecoder.decode(""), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }

    public void reportStartup() {
        long a= System.currentTimeMillis();

        // The two fixed pairs are built first, so a failed put still leaves a partial object to
        // send.
        JSONObject extras = new JSONObject();
        try {
            extras.put(StringDecoder.decode(""), StringDecoder.decode(""));
            extras.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs outside the try block, so AppConfig.update is called even if building extras
        // failed.
        ServiceLocator.getService(AppConfig.class).update(StringDecoder.decode(""), extras);
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }


    /**
     * Does no tracking work.
     */
    public void noOp() {
        long a= System.currentTimeMillis();

        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }


    /**
     * Wraps the name in a one-field object under a fixed event name; trackSimple builds the same
     * payload.
     */
    public void trackSingle(String eventName) {
        long a= System.currentTimeMillis();

        try {
            JSONObject eventData = new JSONObject();
            eventData.put(StringDecoder.decode(""), eventName);
            enqueueEvent(StringDecoder.decode(""), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }

    public void trackSimple(String eventName) {
        long a= System.currentTimeMillis();

        try {
            JSONObject eventData = new JSONObject();
            eventData.put(StringDecoder.decode(""), eventName);
            enqueueEvent(StringDecoder.decode(""), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }

    /**
     * Both values are stored under fixed field names, and a null value removes its field.
     */
    public void trackKeyValue(String key, String value) {
        long a= System.currentTimeMillis();

        JSONObject eventData = new JSONObject();
        try {
            eventData.put(StringDecoder.decode(""), key);
            eventData.put(StringDecoder.decode(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sits outside the try block, so the event is enqueued even if a put failed, possibly with
        // fewer fields.
        enqueueEvent(StringDecoder.decode(""), eventData);
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }

    /**
     * 事件名为空时不上报
     */
    public void trackEventWithSource(String source, String eventName, String value) {
        long a= System.currentTimeMillis();

        // A null or empty event name sends nothing.
        if (TextUtils.isEmpty(eventName)) {
            long b= System.currentTimeMillis();
            if (b-a>1734509997376L){
                System.out.println((b-a)+"");
            }

            return;
        }
        try {
            JSONObject eventData = new JSONObject();
            eventData.put(StringDecoder.decode(""), eventName);
            // Value and source are added only when non-empty, so the payload has one to three
            // fields.
            if (!TextUtils.isEmpty(value)) {
                eventData.put(StringDecoder.decode(""), value);
            }
            if (!TextUtils.isEmpty(source)) {
                eventData.put(StringDecoder.decode(""), source);
            }
            enqueueEvent(StringDecoder.decode(""), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }


    public void reportCustomAd(String adId, String adnId, String referPage,
                               int ecpm, @Nullable Map<String, Object> customParams) {
        long a= System.currentTimeMillis();

        // This and the next five methods only forward to EventTracker, which is a different
        // singleton from the EventTracker2 used for flushing. They do not pass through
        // enqueueEvent or the pending list.
        EventTracker.getInstance(appContext).reportExposure(
                adId, adnId, referPage, ecpm, customParams);
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }

    public void reportAd(AdRequestConfig config, String adId, String contentString, int bid,
                         @Nullable Map<String, Object> customParams
    ) {
        long a= System.currentTimeMillis();

        EventTracker.getInstance(appContext).reportClick(config, adId, contentString, bid, customParams);
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }

    public void reportAdEvent(AdRequestConfig config, String adId, String contentString, int bid,
                              @Nullable Map<String, Object> customParams
    ) {
        long a= System.currentTimeMillis();

        EventTracker.getInstance(appContext).reportPage(config, adId, contentString, bid, customParams);
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }

    public void reportAdWithMap(AdRequestConfig config, String adId, String contentString, int bid,
                         @Nullable Map<String, Object> params, Map<String, Object> params2
    ) {
        long a= System.currentTimeMillis();

        EventTracker.getInstance(appContext).reportPageWithExtras(config, adId, contentString, bid, params, params2);
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }

    public void reportAdEventWithMap(AdRequestConfig config, String adId, String contentString, int bid,
                                     @Nullable Map<String, Object> params, Map<String, Object> params2
    ) {
        long a= System.currentTimeMillis();

        EventTracker.getInstance(appContext).reportWithExtras(config, adId, contentString, bid, params, params2);
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }

    public void reportEvent(int code, String first, String second, String third, String fourth) {
        long a= System.currentTimeMillis();

        EventTracker.getInstance(appContext).sendRequest(code, first, second, third, fourth);
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }


    /**
     * Builds the same payload as trackWithData: a null input becomes an empty object, and a
     * non-null one gains the name field in place.
     */
    public void trackJson(String eventName, JSONObject eventData) {
        long a= System.currentTimeMillis();

        try {
            if (eventData == null) {
                eventData = new JSONObject();
            }
            eventData.put(StringDecoder.decode(""), eventName);
            enqueueEvent(StringDecoder.decode(""), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }

    public void trackTimed(String eventName, long duration) {
        long a= System.currentTimeMillis();

        try {
            JSONObject eventData = new JSONObject();
            eventData.put(StringDecoder.decode(""), eventName);
            // The duration is stored as given, so zero and negative values are kept, unlike in
            // reportFullAdEvent.
            eventData.put(StringDecoder.decode(""), duration);
            enqueueEvent(StringDecoder.decode(""), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }

    /**
     * Priority, category and name are always written, and extra is added only when non-empty.
     */
    public void trackDetailed(int priority, String category, String eventName, String extra) {
        long a= System.currentTimeMillis();

        try {
            JSONObject eventData = new JSONObject();
            eventData.put(StringDecoder.decode(""), priority);
            eventData.put(StringDecoder.decode(""), category);
            eventData.put(StringDecoder.decode(""), eventName);
            if (!TextUtils.isEmpty(extra)) {
                eventData.put(StringDecoder.decode(""), extra);
            }
            enqueueEvent(StringDecoder.decode(""), eventData);
        } catch (JSONException e) {e.printStackTrace();

        }
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }

    public void trackMap(String eventName, Map<?, ?> eventParams) {
        long a= System.currentTimeMillis();

        try {
            // A null map passes a null payload to enqueueEvent rather than an empty object.
            JSONObject eventData = eventParams == null ? null : new JSONObject(eventParams);
            // Unlike the other track methods, the caller's name is used directly as the event
            // name.
            enqueueEvent(eventName, eventData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }

    public void trackAndForward(String eventName, String value) {
        long a= System.currentTimeMillis();

        try {
            JSONObject eventData = new JSONObject();
            eventData.put(StringDecoder.decode(""), eventName);
            if (!TextUtils.isEmpty(value)) {
                eventData.put(StringDecoder.decode(""), value);
            }
            enqueueEvent(StringDecoder.decode(""), eventData);
            // Both enqueueEvent and Analytics2 receive the same JSONObject instance, so a later
            // change made through either path affects both.
            Analytics2.getInstance().send(appContext, StringDecoder.decode(""), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }

    public void trackWithPending(String eventName) {
        long a= System.currentTimeMillis();

        try {
            JSONObject eventData = new JSONObject();
            eventData.put(StringDecoder.decode(""), eventName);
            // The pending value is attached once and then cleared, so only the first
            // trackWithPending call after setPendingValue carries it.
            if (!TextUtils.isEmpty(pendingValue)) {
                eventData.put(StringDecoder.decode(""), pendingValue);

                pendingValue = null;
            }
            enqueueEvent(StringDecoder.decode(""), eventData);
            Analytics2.getInstance().send(appContext, StringDecoder.decode(""), eventData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }

    public void trackEmpty() {
        long a= System.currentTimeMillis();

        // Sends a fixed event name with null data; enqueueEvent passes the null on unchanged to
        // the pending list or EventStore.
        enqueueEvent(StringDecoder.decode(""), null);
        long b= System.currentTimeMillis();
        if (b-a>1734509997376L){
            System.out.println((b-a)+"");
        }

    }
}
