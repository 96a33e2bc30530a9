/*
 * Builds analytics events by layering a shared map of device and app parameters, a persisted JSON
 * cache and the caller's payload, then hands the result to EventSender. Every public track method
 * reaches doTrack, either directly or through trackTimed. While ConsentManager reports a
 * restricted state, doTrack queues events in pendingEvents instead of sending them, and initialize
 * later builds the base parameters and replays that queue. The JsonStore-backed cache is read and
 * rewritten under a lock on the store itself, so cache edits and event building each see whole
 * updates. One instance exists per process and is created on first access through the holder
 * class.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.blankj.utilcode.util.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker3 {
    /**
     * baseParams is the unmodifiable map from buildBaseParams; it stays null until the constructor
     * or initialize builds it while not restricted.
     */
    private static final String TAG = StringDecoder.decode("");private Map<String, Object> baseParams;
    private final JsonStore jsonStore;
    private final TimeSource timeSource;
    /**
     * pendingEvents is created on the first queued event and also serves as the lock for its own
     * contents; dateFormat is created on the first isSameDate call that finds a stored date.
     */
    private List<PendingEvent> pendingEvents;private SimpleDateFormat dateFormat;
    /**
     * deviceId must be set before buildBaseParams runs, because that method copies it into the
     * base map only when non-empty.
     */
    private String deviceId = null;

    /**
     * This is an initialization-on-demand holder: the JVM's class initialization lock makes the
     * private constructor run once, on the first get(), even under concurrent first calls.
     */
    public static class InstanceHolder {
        private static final EventTracker3 INSTANCE = new EventTracker3();

        private InstanceHolder() {}

        public static EventTracker3 get() {
            long startTime = System.currentTimeMillis();
            EventTracker3 instance = INSTANCE;
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1734509991865L) {
                System.out.println(costTime + "");
            }
            return instance;
        }
    }

    /**
     * Returns true when timeSource holds no last date; otherwise it formats the timestamp with the
     * stored pattern and compares the two strings. For example, a stored string equal to today's
     * formatted date gives true, and yesterday's gives false. The stored date must therefore have
     * been written in the same pattern.
     */
    private boolean isSameDate(long timestamp) {
        long startTime = System.currentTimeMillis();
        String lastUpdateDate = timeSource.getLastDate();
        if (TextUtils.isEmpty(lastUpdateDate)) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1734509991866L) {
                System.out.println(costTime + "");
            }
            return true;
        }
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        }
        boolean result = lastUpdateDate.equals(dateFormat.format(timestamp));
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509991866L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    public static EventTracker3 getInstance() {
        long startTime = System.currentTimeMillis();
        EventTracker3 instance = InstanceHolder.get();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509991866L) {
            System.out.println(costTime + "");
        }
        return instance;
    }

    /**
     * Events are appended in arrival order, and initialize replays them in that same order.
     */
    private void addPending(String category, String key, JSONObject value) {
        long startTime = System.currentTimeMillis();
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        // The lock keeps adds from interleaving with the replay loop in initialize, which holds
        // the same monitor.
        synchronized (pendingEvents) {
            pendingEvents.add(new PendingEvent(category, key, value));
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509991866L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * 暂存事件需要的属性结构体
     */
    public class PendingEvent {
        /**
         * On replay, category again selects the branch in doTrack; eventName is null for events
         * that came from trackRaw or trackData.
         */
        public String category;
        public String eventName;
        public JSONObject data;

        public PendingEvent(String category, String eventName, JSONObject data) {
            this.category = category;
            this.eventName = eventName;
            this.data = data;
        }
    }

    /**
     * There are three paths. While restricted, the event is queued without its callbacks, so a
     * later replay through trackTimed passes null callbacks. The first category constant builds a
     * merged object and passes it to EventSender.cache. The other two constants copy the payload
     * alone and send it with the callbacks. A category matching none of the constants sends
     * nothing.
     */
    private void doTrack(String category, String eventName, JSONObject payload, ApiCallbacks.SuccessCallback<JSONObject> successCallback, ApiCallbacks.ErrorCallback errorCallback) {
        long startTime = System.currentTimeMillis();
        if (ConsentManager.getInstance().isRestricted()) {
            //未初始化时只将需要上传的事件暂存起来，initialize 之后再拿出来上传。
            addPending(category, eventName, payload);
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1734509991866L) {
                System.out.println(costTime + "");
            }
            return;
        }
        try {
            if (StringDecoder.decode("").equals(category)) {
                // The merged object is layered in this order: base parameters, then the stored
                // cache under its lock, then the payload.
                JSONObject realData = new JSONObject(baseParams);
                synchronized (jsonStore) {
                    ReportUtils.copyJson(jsonStore.read(), realData);
                }
                ReportUtils.copyJson(payload, realData);

                String processName = AppHelper.getProcessName(AppSdk.getApplication());
                // Records a boolean that is true when the current process name equals a fixed
                // decoded name, followed by the process name itself.
                realData.put(StringDecoder.decode(""), processName.equals(StringDecoder.decode("")));
                realData.put(StringDecoder.decode(""), processName);

                long nowTime = System.currentTimeMillis();
                // Marks whether the current time falls on the same formatted date as the one
                // timeSource last stored.
                realData.put(StringDecoder.decode(""), isSameDate(nowTime));

                // If the merged data already has this key and the base map holds it too, the base
                // value is written back. The base parameter therefore wins over any value for that
                // key set by the cache or the payload.
                if (realData.has(StringDecoder.decode(""))) {
                    if (baseParams.containsKey(StringDecoder.decode(""))) {
                        realData.put(StringDecoder.decode(""), baseParams.get(StringDecoder.decode("")));
                    }
                }
                // In debug builds the event is wrapped under its name and logged as formatted JSON
                // before it is cached.
                if (AppSdk.isDebug()) {
                    JSONObject json = new JSONObject();
                    json.put(eventName, realData);
                    AdLogger.d(StringDecoder.decode(""), JsonUtils.formatJson(json.toString()));
                }
                EventSender.getInstance().cache(eventName, realData);
            } else {

                // This branch skips the base parameters and the cache; only the payload is copied
                // into a fresh object.
                JSONObject realData = new JSONObject();
                ReportUtils.copyJson(payload, realData);
                if (StringDecoder.decode("").equals(category)) {
                    EventSender.getInstance().sendRaw(realData, successCallback, errorCallback);
                } else if (StringDecoder.decode("").equals(category)) {
                    EventSender.getInstance().sendData(realData, successCallback, errorCallback);
                }
            }
        } catch (JSONException e) {
            // A JSONException is only printed: the event is dropped, and errorCallback is not
            // invoked here.
            e.printStackTrace();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509991866L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * 打点事件
     */
    public void trackEvent(String eventName, JSONObject payload) {
        long startTime = System.currentTimeMillis();
        trackTimed(StringDecoder.decode(""), eventName, payload);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509991866L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Shared by trackEvent, trackData, trackEventName and the replay in initialize; it always
     * passes null callbacks.
     */
    private void trackTimed(String category, String eventName, JSONObject payload) {
        final long startTime = System.currentTimeMillis();
        doTrack(category, eventName, payload, null, null);
        final long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509991866L) {
            System.out.println(costTime + "");
        }
    }

    public void trackRaw(JSONObject payload, ApiCallbacks.SuccessCallback<JSONObject> successCallback, ApiCallbacks.ErrorCallback errorCallback) {
        final long startTime = System.currentTimeMillis();
        // Unlike the other track methods, trackRaw passes no event name and keeps the caller's
        // callbacks.
        doTrack(StringDecoder.decode(""), null, payload, successCallback, errorCallback);
        final long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509991866L) {
            System.out.println(costTime + "");
        }
    }

    public void trackData(JSONObject payload) {
        long startTime = System.currentTimeMillis();
        trackTimed(StringDecoder.decode(""), null, payload);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509991866L) {
            System.out.println(costTime + "");
        }
    }

    public void trackEventName(String eventName) {
        long startTime = System.currentTimeMillis();
        // Sends the event with an empty payload, so only base and cached fields are included.
        trackTimed(StringDecoder.decode(""), eventName, new JSONObject());
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509991866L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Config lookups sit in a try block, so a missing or failing AppConfig only leaves out the
     * channel and version keys. The map is wrapped as unmodifiable because every event in doTrack
     * reuses it.
     */
    private Map<String, Object> buildBaseParams() {
        long startTime = System.currentTimeMillis();
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            AppConfig appConfig = ServiceLocator.getService(AppConfig.class);
            params.put(StringDecoder.decode(""), appConfig.getChannel());
            params.put(StringDecoder.decode(""), appConfig.getSDKVersionCode());
            // The same SDK version code is stored under two keys.
            params.put(StringDecoder.decode(""), appConfig.getSDKVersionCode());
        } catch (Exception e) {}
        String osVersion = Build.VERSION.RELEASE;
        params.put(StringDecoder.decode(""), osVersion == null ? StringDecoder.decode("") : osVersion);
        params.put(StringDecoder.decode(""), ReportUtils.getManufacturerBrand());

        String model = Build.MODEL;
        // An empty or null model falls back to a constant; otherwise surrounding whitespace is
        // trimmed.
        if (TextUtils.isEmpty(model)) {
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            params.put(StringDecoder.decode(""), model.trim());
        }
        // If the package lookup throws, a warning and the exception are logged, and the version
        // key is left out.
        try {
            PackageInfo packageInfo = AppSdk.getApplication().getPackageManager().getPackageInfo(AppSdk.getApplication().getPackageName(), 0);
            params.put(StringDecoder.decode(""), packageInfo.versionName);
        } catch (Exception e) {
            AdLogger.w(TAG, StringDecoder.decode(""));
            AdLogger.e(TAG, e);
        }
        // The width and height start from the resource DisplayMetrics; on API 17 and above,
        // getRealSize replaces them with the display's full physical size.
        DisplayMetrics metrics = AppSdk.getApplication().getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        try {
            Display display = ((WindowManager) AppSdk.getApplication().getSystemService(StringDecoder.decode(""))).getDefaultDisplay();
            int rotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= 17) {
                Point point = new Point();
                display.getRealSize(point);
                screenWidth = point.x;
                screenHeight = point.y;
            }
            // The two keys get values chosen from width and height by ReportUtils according to the
            // current rotation.
            params.put(StringDecoder.decode(""), ReportUtils.pickValue(rotation, screenWidth, screenHeight));
            params.put(StringDecoder.decode(""), ReportUtils.pickValueInverse(rotation, screenWidth, screenHeight));
        } catch (Exception e) {
            // If the window service or the display calls throw, the raw width and height are
            // stored without any rotation handling.
            params.put(StringDecoder.decode(""), screenWidth);
            params.put(StringDecoder.decode(""), screenHeight);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            params.put(StringDecoder.decode(""), deviceId);
        }
        Map<String, Object> result = Collections.unmodifiableMap(params);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509991866L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * 加载基础数据
     */
    public void initialize(boolean isIgnoreVendorInfo) {
        // Passing true does nothing, and any queued events stay queued. Passing false refreshes
        // deviceId, rebuilds baseParams and replays each queued event through trackTimed in
        // insertion order, then clears the queue under the same lock.
        long startTime = System.currentTimeMillis();
        if(!isIgnoreVendorInfo){
            deviceId = DeviceInfo2.getAndroidId(AppSdk.getApplication());
            baseParams = buildBaseParams();
            if(pendingEvents != null){
                synchronized (pendingEvents) {
                    for (PendingEvent pendingEvent : pendingEvents) {
                        trackTimed(pendingEvent.category, pendingEvent.eventName, pendingEvent.data);
                    }
                    pendingEvents.clear();
                }
            }
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509991866L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * When consent is not restricted at construction, the base parameters are built immediately;
     * otherwise building waits for initialize.
     */
    private EventTracker3() {
        if (!ConsentManager.getInstance().isRestricted()) {
            deviceId = DeviceInfo2.getAndroidId(AppSdk.getApplication());
            baseParams = buildBaseParams();
        }
        jsonStore = new JsonStore();
        timeSource = new TimeSource();
    }

    /**
     * 合并缓存
     */
    public void mergeCache(JSONObject toCache) {
        // A null argument is ignored. Otherwise read, merge and write happen inside one lock on
        // jsonStore, so concurrent callers cannot overwrite each other's merges.
        long startTime = System.currentTimeMillis();
        if (toCache == null) {
            long costTime = System.currentTimeMillis() - startTime;
            if (costTime > 1734509991866L) {
                System.out.println(costTime + "");
            }
            return;
        }
        synchronized (jsonStore) {
            JSONObject cachedData = jsonStore.read();
            ReportUtils.mergeJsonIgnoreCase(toCache, cachedData);
            jsonStore.write(cachedData);
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509991866L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Removing an absent key leaves the contents unchanged, but the cache is still written back.
     */
    public void removeCacheKey(String key) {
        long startTime = System.currentTimeMillis();
        synchronized (jsonStore) {
            JSONObject cache = jsonStore.read();
            cache.remove(key);
            jsonStore.write(cache);
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509991866L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * After clearing, events in the first category carry only the base parameters and the payload
     * until new data is merged.
     */
    public void clearCache() {
        long startTime = System.currentTimeMillis();
        synchronized (jsonStore) {
            jsonStore.write(new JSONObject());
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509991866L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Returns whatever jsonStore.read yields; the lock only orders this read against concurrent
     * writes.
     */
    public JSONObject getCachedData() {
        long startTime = System.currentTimeMillis();
        JSONObject cachedData;
        synchronized (jsonStore) {
            cachedData = jsonStore.read();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509991866L) {
            System.out.println(costTime + "");
        }
        return cachedData;
    }

    public interface ConfigKeys {
        String KEY_ONE = StringDecoder.decode("");

        String KEY_TWO = StringDecoder.decode("");

        String KEY_THREE = StringDecoder.decode("");
    }
}
