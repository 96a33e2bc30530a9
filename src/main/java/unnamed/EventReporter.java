/*
 * Turns ad events and a few plain key/value facts into analytics events and hands them to an event
 * tracker. Each static report method fills a fresh JSONObject, mostly from an AdPositionConfig,
 * through shared helpers: putAdBaseFields (which first runs putAdDetails), putExtraFields,
 * putExtraFields2 and putUserLocation. The filled object then goes to the single EventReporter's
 * sendEvent or analyticsSend. Both call buildEventData, which lays the object over an immutable
 * map of device and app parameters built once with the instance, and pass the result to
 * EventTracker2; sendEvent also forwards two specific event names to Analytics2. The static
 * ERROR_MESSAGES table is read by isErrorIgnored so that reportAdWithPosition can drop expected
 * failures for some sources. The public report methods catch JSON errors themselves rather than
 * passing them to callers, so a failed put can leave an event partial or unsent.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.base.beans.UserInfo;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance exists, created by InstanceHolder. Static report methods reach it through
 * getInstance, and the instance itself carries only baseParams and the two send methods.
 */
public class EventReporter {
    /**
     * Tag for the debug logs written by reportAdWithPosition and buildEventData. It is public and
     * not final, so any code can replace it, and later log lines then use the new value.
     */
    public static String LOG_TAG = StringDecoder.decode("");
    /**
     * Maps an error code to the message text that isErrorIgnored checks. A code absent from the
     * map is never ignored, and an empty value ignores every message for that code. Otherwise the
     * message must match the stored text, or one of its parts after splitting on the separator.
     * The static block fills it once, and afterwards it is only read.
     */
    private static final Map<Integer, String> ERROR_MESSAGES = new HashMap<>();
    /**
     * Built once, while the single instance is constructed, and wrapped unmodifiable by
     * buildBaseParams, so buildEventData copies it instead of writing to it. Construction reads
     * AppSdk.getApplication(), so the first getInstance call must come after the SDK holds its
     * application.
     */
    private final Map<String, Object> baseParams = buildBaseParams();

    static {
        // Only the codes stored here can be dropped by reportAdWithPosition. A new entry with an
        // empty value silences every message for its code.
        ERROR_MESSAGES.put(310001, StringDecoder.decode(""));
        ERROR_MESSAGES.put(40021, StringDecoder.decode(""));
        ERROR_MESSAGES.put(40006, StringDecoder.decode(""));
        ERROR_MESSAGES.put(40004, StringDecoder.decode(""));
        ERROR_MESSAGES.put(40003, StringDecoder.decode(""));
        ERROR_MESSAGES.put(20001, StringDecoder.decode(""));
        ERROR_MESSAGES.put(6000, StringDecoder.decode(""));
        ERROR_MESSAGES.put(5004, StringDecoder.decode(""));
        ERROR_MESSAGES.put(200, "");
    }

    // private constructor
    private EventReporter() {
    }

    /**
     * The JVM runs this holder's static initializer once, on first access. So INSTANCE, and with
     * it baseParams, is created when getInstance is first called, not when EventReporter loads.
     */
    public static class InstanceHolder {
        private static final EventReporter INSTANCE = new EventReporter();

        /**
         * Returns the same INSTANCE on every call; the outer EventReporter.getInstance delegates
         * here.
         */
        public static EventReporter getInstance() {
            long takenTime = System.currentTimeMillis();
            EventReporter result = INSTANCE;
            long lastTime = System.currentTimeMillis() - takenTime;
            if(lastTime > 1734509991659L) {
                System.out.println(lastTime + "");
            }
            return result;
        }

        private InstanceHolder() {
        }
    }

    /**
     * Reports a summary for a position: the base fields, hit count, index, rank, expiry, play time
     * and play duration. Hit info and close info are added only when those objects are non-null. A
     * null position sends nothing.
     */
    public static void reportAdSummary(AdPositionConfig position) {
        long takenTime = System.currentTimeMillis();
        if (position == null) {
            long lastTime = System.currentTimeMillis() - takenTime;
            if(lastTime > 1734509991660L) {
                System.out.println(lastTime + "");
            }
            return;
        }

        JSONObject data = new JSONObject();
        try {
            // putAdBaseFields catches its own JSON errors, so a failure inside it leaves fields
            // out but does not stop the puts below.
            putAdBaseFields(position, data);
            data.put(StringDecoder.decode(""), position.getHits());
            data.put(StringDecoder.decode(""), position.getIndex());
            data.put(StringDecoder.decode(""), position.getRank());
            data.put(StringDecoder.decode(""), position.getExpiresAt());

            if (position.getHitInfo() != null) {
                data.put(StringDecoder.decode(""), position.getHitInfo());
            }
            data.put(StringDecoder.decode(""), position.getPlayTime());
            data.put(StringDecoder.decode(""), position.getPlayDuration());
            if (position.getCloseInfo() != null) {
                data.put(StringDecoder.decode(""), position.getCloseInfo());
            }
            putUserLocation(data, position);

            // Sent through sendEvent, so besides EventTracker2 it also reaches Analytics2 when
            // this event name is one of the two that sendEvent forwards.
            getInstance().sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            // A JSONException in any put above skips the remaining puts and the send, so no event
            // is recorded.
            e.printStackTrace();
        }

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Reports an end event with the base fields plus rank, expiry and load state. Nothing is sent
     * for a null position.
     */
    public static void reportAdEnd(AdPositionConfig position) {
        long takenTime = System.currentTimeMillis();
        if (position == null) {
            long lastTime = System.currentTimeMillis() - takenTime;
            if(lastTime > 1734509991660L) {
                System.out.println(lastTime + "");
            }
            return;
        }

        JSONObject data = new JSONObject();
        try {
            putAdBaseFields(position, data);
            data.put(StringDecoder.decode(""), position.getRank());
            data.put(StringDecoder.decode(""), position.getExpiresAt());
            data.put(StringDecoder.decode(""), position.getLoadState());

            // Location fields are merged in last, after all event-specific keys have been set.
            putUserLocation(data, position);

            getInstance().sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Entry event: hit count, index, rank and expiry as in the summary, plus show duration and the
     * extra info object when it is non-null.
     */
    public static void reportAdEnter(AdPositionConfig position) {
        long takenTime = System.currentTimeMillis();
        if (position == null) {
            long lastTime = System.currentTimeMillis() - takenTime;
            if(lastTime > 1734509991660L) {
                System.out.println(lastTime + "");
            }
            return;
        }

        JSONObject data = new JSONObject();
        try {
            putAdBaseFields(position, data);
            data.put(StringDecoder.decode(""), position.getHits());
            data.put(StringDecoder.decode(""), position.getIndex());
            data.put(StringDecoder.decode(""), position.getRank());
            data.put(StringDecoder.decode(""), position.getExpiresAt());
            data.put(StringDecoder.decode(""), position.getShowDuration());
            if (position.getExtraInfo() != null) {
                data.put(StringDecoder.decode(""), position.getExtraInfo());
            }
            putUserLocation(data, position);

            getInstance().sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Exit event: the same fields as the entry event, except the extra info object, which is never
     * added here.
     */
    public static void reportAdExit(AdPositionConfig position) {
        long takenTime = System.currentTimeMillis();
        if (position == null) {
            long lastTime = System.currentTimeMillis() - takenTime;
            if(lastTime > 1734509991660L) {
                System.out.println(lastTime + "");
            }
            return;
        }

        JSONObject data = new JSONObject();
        try {
            putAdBaseFields(position, data);
            data.put(StringDecoder.decode(""), position.getHits());
            data.put(StringDecoder.decode(""), position.getIndex());
            data.put(StringDecoder.decode(""), position.getRank());
            data.put(StringDecoder.decode(""), position.getExpiresAt());
            data.put(StringDecoder.decode(""), position.getShowDuration());
            putUserLocation(data, position);

            getInstance().sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Reports a result for position together with an error code and message. position supplies
     * almost all fields. errorInfo is optional and contributes only its ad id (when non-empty) and
     * error detail (when non-null). errCode and errMsg are always written. Network type, SIM
     * operator and OS name come from the device, not the position, and the event name depends on
     * whether errCode is 200.
     */
    public static void reportAdResult(AdPositionConfig position, AdPositionConfig errorInfo, int errCode, String errMsg) {
        long takenTime = System.currentTimeMillis();
        if (position == null) {
            long lastTime = System.currentTimeMillis() - takenTime;
            if(lastTime > 1734509991660L) {
                System.out.println(lastTime + "");
            }
            return;
        }

        JSONObject data = new JSONObject();
        try {
            putAdBaseFields(position, data);
            data.put(StringDecoder.decode(""), errCode);
            data.put(StringDecoder.decode(""), errMsg);

            // Title, source id and similar strings are added only when non-empty, so an empty
            // value and a null value both leave the key absent.
            if (!TextUtils.isEmpty(position.getTitle())) {
                data.put(StringDecoder.decode(""), position.getTitle());
            }

            data.put(StringDecoder.decode(""), position.getLoadOrder());
            data.put(StringDecoder.decode(""), position.getLoadMode());
            data.put(StringDecoder.decode(""), position.getRank());
            data.put(StringDecoder.decode(""), position.getExpiresAt());

            if (position.getHitInfo() != null) {
                data.put(StringDecoder.decode(""), position.getHitInfo());
            }
            data.put(StringDecoder.decode(""), position.getShowType());

            // -1.0 marks an unset weight; any other value, including 0.0, is sent.
            if (position.getWeight() != -1.0) {
                data.put(StringDecoder.decode(""), position.getWeight());
            }

            // Only a positive elapsed time is sent; 0 or a negative value leaves the key out.
            long elapsedTime = position.getElapsed();
            if (elapsedTime > 0L) {
                data.put(StringDecoder.decode(""), elapsedTime);
            }

            data.put(StringDecoder.decode(""), position.getVipStatus());

            if(!TextUtils.isEmpty(position.getSourceId())) {
                data.put(StringDecoder.decode(""), position.getSourceId());
            }

            // errorInfo can be a different config from position. When it is null, these two fields
            // are simply absent.
            if (errorInfo != null) {
                if (!TextUtils.isEmpty(errorInfo.getAdId())) {
                    data.put(StringDecoder.decode(""), errorInfo.getAdId());
                }
                if (errorInfo.getErrorDetail() != null) {
                    data.put(StringDecoder.decode(""), errorInfo.getErrorDetail());
                }
            }
            // Fill count and fill type are written in every case, with no sentinel check.
            data.put(StringDecoder.decode(""), position.getFillCount());
            data.put(StringDecoder.decode(""), position.getFillType());

            if (position.getExtraInfo() != null) {
                data.put(StringDecoder.decode(""), position.getExtraInfo());
            }
            if (position.getResultInfo() != null) {
                data.put(StringDecoder.decode(""), position.getResultInfo());
            }
            // Read from the application context through AppSdk while the report is built, so they
            // reflect the device state at that moment.
            data.put(StringDecoder.decode(""), DeviceInfo2.getNetworkType(AppSdk.getApplication()));
            data.put(StringDecoder.decode(""), DeviceInfo2.getSimOperator2(AppSdk.getApplication()));

            data.put(StringDecoder.decode(""), SystemInfoUtils.getOsName());
            if(position.getTags() != null) {
                data.put(StringDecoder.decode(""), position.getTags());
            }
            putUserLocation(data, position);
            // isDetail true also writes the display state; reportAdWithPosition passes false and
            // leaves it out.
            putExtraFields(data, position, true);

            // The constant is on the left of equals, so a null ad id simply fails the test. The
            // rate is attached only for that one ad id and only when it is strictly positive, so a
            // rate of 0.0 is dropped.
            if (StringDecoder.decode("").equals(position.getAdId()) && position.getRate() > 0.0) {
                data.put(StringDecoder.decode(""), position.getRate());
            }

            // Code 200 picks one event name, and every other code, negative ones included, picks
            // the other. Both go through sendEvent.
            if (errCode == 200) {
                getInstance().sendEvent(StringDecoder.decode(""), data);
            } else {
                getInstance().sendEvent(StringDecoder.decode(""), data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Sends a single key/value pair as an event through analyticsSend, so it never reaches
     * Analytics2. The send happens even if a put failed, possibly with fewer fields. Under
     * Android's org.json rules, a null value leaves its key out.
     */
    public static void reportKeyValue(String key, String value) {
        long takenTime = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), key);
            data.put(StringDecoder.decode(""), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().analyticsSend(StringDecoder.decode(""), data);

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991661L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Follows the same pattern as reportKeyValue, with four string fields under fixed keys and its
     * own event name. No position or location data is involved.
     */
    public static void reportSimpleEvent(String value, String str1, String str2, String str3) {
        long takenTime = System.currentTimeMillis();

        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), value);
            data.put(StringDecoder.decode(""), str1);
            data.put(StringDecoder.decode(""), str2);
            data.put(StringDecoder.decode(""), str3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().analyticsSend(StringDecoder.decode(""), data);

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991661L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Reports a position with an AdError2: its code and message, rank, expiry and show duration.
     * Only position is checked for null, so error must be non-null.
     */
    public static void reportAdWithError(AdPositionConfig position, AdError2 error) {
        long takenTime = System.currentTimeMillis();
        if (position == null) {
            long lastTime = System.currentTimeMillis() - takenTime;
            if(lastTime > 1734509991660L) {
                System.out.println(lastTime + "");
            }
            return;
        }

        JSONObject data = new JSONObject();
        try {
            putAdBaseFields(position, data);

            data.put(StringDecoder.decode(""), error.getCode());
            data.put(StringDecoder.decode(""), error.getMessage());
            data.put(StringDecoder.decode(""), position.getRank());
            data.put(StringDecoder.decode(""), position.getExpiresAt());

            data.put(StringDecoder.decode(""), position.getShowDuration());

            putUserLocation(data, position);

            getInstance().sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Reports a failure code and message for a position, with three outcomes. A position that is
     * not expanded is never sent. For the two source types tested below, an error that
     * isErrorIgnored accepts is only logged, unless the fallback matches the fixed value; then an
     * info line is logged and the event is sent anyway. Every other case builds the full event and
     * sends it.
     */
    public static void reportAdWithPosition(AdPositionConfig position, int code, String message) {
        long takenTime = System.currentTimeMillis();
        if (position == null) {
            long lastTime = System.currentTimeMillis() - takenTime;
            if(lastTime > 1734509991660L) {
                System.out.println(lastTime + "");
            }
            return;
        }

        // Not reported: only logged in debug builds
        if (!position.isExpanded()) {
            if (AppSdk.isDebug()) {
                try {
                    JSONObject data = new JSONObject();
                    putAdBaseFields(position, data);
                    data.put(StringDecoder.decode(""), code);

                    data.put(StringDecoder.decode(""), message);
                    data.put(StringDecoder.decode(""), position.getRank());
                    data.put(StringDecoder.decode(""), position.getExpiresAt());

                    data.put(StringDecoder.decode(""), position.getLoadState());
                    // Duration and wait time are written only when positive, the same rule the
                    // send path below uses.
                    if (position.getDuration() > 0L) {
                        data.put(StringDecoder.decode(""), position.getDuration());
                    }

                    if (position.getWaitTime() > 0L) {
                        data.put(StringDecoder.decode(""), position.getWaitTime());
                    }

                    // The log wraps the payload under one key, next to a fixed label, and
                    // JsonUtils formats it for reading. Nothing here reaches EventTracker2.
                    JSONObject root = new JSONObject();
                    root.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    root.put(StringDecoder.decode(""), data);
                    AdLogger.d(LOG_TAG, JsonUtils.formatJson(root.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            long lastTime = System.currentTimeMillis() - takenTime;
            if(lastTime > 1734509991660L) {
                System.out.println(lastTime + "");
            }
            return;
        }

        // getSourceType() is dereferenced directly, so it must be non-null for expanded positions.
        if (position.getSourceType().equals(StringDecoder.decode("")) || position.getSourceType().equals(StringDecoder.decode(""))) {

            // The constant is on the left, so a null fallback counts as not matching and the error
            // filter applies.
            if (!StringDecoder.decode("").equals(position.getFallback())) {
                // An ignored error ends the call here. In debug builds, the fields the send path
                // would use are logged instead, minus tags, extra text and the extra fields.
                if (isErrorIgnored(code, message)) {
                    if (AppSdk.isDebug()) {
                        try {
                            JSONObject data = new JSONObject();
                            putAdBaseFields(position, data);
                            data.put(StringDecoder.decode(""), code);
                            data.put(StringDecoder.decode(""), message);
                            data.put(StringDecoder.decode(""), position.getRank());
                            data.put(StringDecoder.decode(""), position.getExpiresAt());

                            data.put(StringDecoder.decode(""), position.getLoadState());
                            if (position.getDuration() > 0L) {
                                data.put(StringDecoder.decode(""), position.getDuration());
                            }

                            if (position.getWaitTime() > 0L) {
                                data.put(StringDecoder.decode(""), position.getWaitTime());
                            }

                            JSONObject root = new JSONObject();
                            root.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            root.put(StringDecoder.decode(""), data);
                            AdLogger.d(LOG_TAG, JsonUtils.formatJson(root.toString()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    long lastTime = System.currentTimeMillis() - takenTime;
                    if(lastTime > 1734509991660L) {
                        System.out.println(lastTime + "");
                    }
                    return;
                }
            } else {
                // A matching fallback skips the ignore check entirely and falls through to the
                // send below.
                AdLogger.i(LOG_TAG, StringDecoder.decode(""));
            }
        }

        // Reached for expanded positions with other source types, for errors that are not ignored,
        // or when the fallback matches.
        JSONObject data = new JSONObject();
        try {
            putAdBaseFields(position, data);
            data.put(StringDecoder.decode(""), code);

            data.put(StringDecoder.decode(""), message);
            data.put(StringDecoder.decode(""), position.getRank());
            data.put(StringDecoder.decode(""), position.getExpiresAt());

            data.put(StringDecoder.decode(""), position.getLoadState());
            if (position.getDuration() > 0L) {
                data.put(StringDecoder.decode(""), position.getDuration());
            }

            if (position.getWaitTime() > 0L) {
                data.put(StringDecoder.decode(""), position.getWaitTime());
            }
            if (position.getTags() != null) {
                data.put(StringDecoder.decode(""), position.getTags());
            }
            if (!TextUtils.isEmpty(position.getExtraText())) {
                data.put(StringDecoder.decode(""), position.getExtraText());
            }
            // isDetail is false, so the display state is left out of this event.
            putExtraFields(data, position, false);
            putUserLocation(data, position);
            getInstance().sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Sends the position id, ad id and product id through analyticsSend. errorInfo is not
     * null-checked, so callers must pass a config.
     */
    public static void reportAdOrder(AdPositionConfig errorInfo) {
        long takenTime = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), errorInfo.getPositionId());
            data.put(StringDecoder.decode(""), errorInfo.getAdId());
            data.put(StringDecoder.decode(""), errorInfo.getProductId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().analyticsSend(StringDecoder.decode(""), data);

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991661L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Sends configuration and platform details through analyticsSend. Load mode 2 drops the
     * platform app id and the whole platform block; otherwise the block is added only for request
     * types 2 and 4. For example, loadMode 1 with requestType 4 gets the app id and platform
     * details, loadMode 1 with requestType 3 gets only the app id, and loadMode 2 gets neither.
     * The request type is written last in every case.
     */
    public static void reportAdOrder2(AdPositionConfig errorInfo) {
        long takenTime = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        try {
            int requestType = errorInfo.getRequestType();
            int loadMode = errorInfo.getLoadMode();
            boolean isLoadModeTwo = loadMode == 2;
            putAdCommonFields(errorInfo, data);

            data.put(StringDecoder.decode(""), errorInfo.getBiddingFlag());

            if (!isLoadModeTwo) {
                data.put(StringDecoder.decode(""), errorInfo.getPlatformAppId());
            }

            if (!isLoadModeTwo && (requestType == 2 || requestType == 4)) {

                // describeMode turns the sub-mode number into the value written here. Within this
                // block, the platform position id and name are optional, while type and version
                // are always written.
                data.put(StringDecoder.decode(""), errorInfo.describeMode(errorInfo.getSubMode()));
                if (!TextUtils.isEmpty(errorInfo.getPlatformPositionId())) {
                    data.put(StringDecoder.decode(""), errorInfo.getPlatformPositionId());
                }
                data.put(StringDecoder.decode(""), errorInfo.getPlatformType());
                if (!TextUtils.isEmpty(errorInfo.getPlatformName())) {
                    data.put(StringDecoder.decode(""), errorInfo.getPlatformName());
                }
                data.put(StringDecoder.decode(""), errorInfo.getPlatformVersion());
            }

            if (!TextUtils.isEmpty(errorInfo.getErrorMessage())) {
                data.put(StringDecoder.decode(""), errorInfo.getErrorMessage());
            }

            data.put(StringDecoder.decode(""), requestType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().analyticsSend(StringDecoder.decode(""), data);

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991661L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Writes the identity fields that putAdBaseFields and several report methods start from. These
     * cover product, position, strategy, scene, source, app id, show count, VIP status, source
     * name and page name, plus the user's IP and city when a UserService and its UserInfo are
     * available. It catches its own JSON errors, so callers carry on even if a put fails part way.
     */
    private static void putAdDetails(AdPositionConfig position, JSONObject data) {
        long takenTime = System.currentTimeMillis();
        try {
            data.put(StringDecoder.decode(""), position.getProductId());
            data.put(StringDecoder.decode(""), position.getPositionId());
            data.put(StringDecoder.decode(""), position.getPositionName());

            // When no real position id is set, the plain position and strategy ids fill the
            // real-id keys, so those keys are always present. For example, an empty real id with
            // position id P and strategy S writes P and S; a real id R writes R and the real
            // strategy id.
            String realPositionId = position.getRealPositionId();
            if (TextUtils.isEmpty(realPositionId)) {
                data.put(StringDecoder.decode(""), position.getPositionId());
                data.put(StringDecoder.decode(""), position.getStrategyId());
            } else {
                data.put(StringDecoder.decode(""), realPositionId);
                data.put(StringDecoder.decode(""), position.getRealStrategyId());
            }

            // The plain strategy id is also written under its own key, whichever branch ran above.
            data.put(StringDecoder.decode(""), position.getStrategyId());

            data.put(StringDecoder.decode(""), position.getPositionType());
            data.put(StringDecoder.decode(""), position.getLoadSessionId());

            data.put(StringDecoder.decode(""), position.getSceneType());
            data.put(StringDecoder.decode(""), position.getSubSceneType());

            // Source and app id come from global configuration, not from the position, so every
            // event in one run shares them.
            data.put(StringDecoder.decode(""), AdConfigManager.getInstance().getSource());
            data.put(StringDecoder.decode(""), AppSdk.getConfig().getAppId());

            data.put(StringDecoder.decode(""), position.getShowCount());

            if (!TextUtils.isEmpty(position.getCustomScene())) {
                data.put(StringDecoder.decode(""), position.getCustomScene());
            }

            if (!TextUtils.isEmpty(position.getCustomSubScene())) {
                data.put(StringDecoder.decode(""), position.getCustomSubScene());
            }

            data.put(StringDecoder.decode(""), position.getVipStatus());
            data.put(StringDecoder.decode(""), position.getSourceName());
            if (!TextUtils.isEmpty(position.getSourceId())) {
                data.put(StringDecoder.decode(""), position.getSourceId());
            }

            // The service and its user info may each be absent. In either case the IP and city
            // keys are skipped rather than written.
            UserService infoProvider = ServiceLocator.getService(UserService.class);
            if (infoProvider != null) {
                UserInfo userInfo = infoProvider.getUserInfo();
                if (userInfo != null) {
                    String currentIp = userInfo.getCurrentIp();
                    String currentCity = userInfo.getCurrentCity();
                    data.put(StringDecoder.decode(""), currentIp);
                    data.put(StringDecoder.decode(""), currentCity);
                }
            }
            data.put(StringDecoder.decode(""), position.getPageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991661L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Skip event: hit count, index, rank, expiry and close type, plus close info when it is
     * non-null.
     */
    public static void reportAdSkip(AdPositionConfig position) {
        long takenTime = System.currentTimeMillis();
        if (position == null) {
            long lastTime = System.currentTimeMillis() - takenTime;
            if(lastTime > 1734509991660L) {
                System.out.println(lastTime + "");
            }
            return;
        }

        JSONObject data = new JSONObject();
        try {
            putAdBaseFields(position, data);
            data.put(StringDecoder.decode(""), position.getHits());
            data.put(StringDecoder.decode(""), position.getIndex());
            data.put(StringDecoder.decode(""), position.getRank());
            data.put(StringDecoder.decode(""), position.getExpiresAt());
            data.put(StringDecoder.decode(""), position.getCloseType());
            if (position.getCloseInfo() != null) {
                data.put(StringDecoder.decode(""), position.getCloseInfo());
            }
            putUserLocation(data, position);

            getInstance().sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991661L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Reports a video event from putAdDetails plus source, request, trace, cache and limit fields.
     * It does not call putAdBaseFields, and position is not null-checked. Location and the send
     * sit outside the try, so a JSON error still sends whatever was put before it.
     */
    public static void reportAdVideo(AdPositionConfig position) {
        long takenTime = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        try {
            putAdDetails(position, data);

            data.put(StringDecoder.decode(""), position.getSourceType());
            data.put(StringDecoder.decode(""), position.getVersion());
            data.put(StringDecoder.decode(""), position.getSlotId());
            data.put(StringDecoder.decode(""), position.getPageId());
            data.put(StringDecoder.decode(""), position.getRequestId());
            data.put(StringDecoder.decode(""), position.getTraceId());
            data.put(StringDecoder.decode(""), position.getRequestTime());
            data.put(StringDecoder.decode(""), position.getCacheTime());
            data.put(StringDecoder.decode(""), position.getRank());
            data.put(StringDecoder.decode(""), position.getExpiresAt());
            data.put(StringDecoder.decode(""), position.getLoadState());
            data.put(StringDecoder.decode(""), position.getAdSource());

            putExtraFields2(data, position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        putUserLocation(data, position);

        getInstance().sendEvent(StringDecoder.decode(""), data);

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Works like reportAdVideo, with cache count, locale and cursor added and without source type,
     * page, request and trace ids. The send is also outside the try, so partial data can go out.
     */
    public static void reportAdTrack(AdPositionConfig position) {
        long takenTime = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        try {
            putAdDetails(position, data);
            data.put(StringDecoder.decode(""), position.getVersion());
            data.put(StringDecoder.decode(""), position.getSlotId());
            data.put(StringDecoder.decode(""), position.getRequestTime());
            data.put(StringDecoder.decode(""), position.getCacheTime());
            data.put(StringDecoder.decode(""), position.getCacheTime());
            data.put(StringDecoder.decode(""), position.getCacheCount());
            data.put(StringDecoder.decode(""), position.getRank());
            data.put(StringDecoder.decode(""), position.getExpiresAt());
            data.put(StringDecoder.decode(""), position.getLoadState());
            data.put(StringDecoder.decode(""), position.getAdSource());

            data.put(StringDecoder.decode(""), position.getLocale());
            data.put(StringDecoder.decode(""), position.getCursor());
            putExtraFields2(data, position);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        putUserLocation(data, position);

        getInstance().sendEvent(StringDecoder.decode(""), data);

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Minimal event with only base fields and location. No try is needed, because neither helper
     * throws JSONException.
     */
    public static void reportAdTrackShort(AdPositionConfig position) {
        long takenTime = System.currentTimeMillis();
        if (position == null) {
            long lastTime = System.currentTimeMillis() - takenTime;
            if(lastTime > 1734509991660L) {
                System.out.println(lastTime + "");
            }
            return;
        }

        JSONObject data = new JSONObject();
        putAdBaseFields(position, data);
        putUserLocation(data, position);

        getInstance().sendEvent(StringDecoder.decode(""), data);

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Download event: the summary's fields without the close info.
     */
    public static void reportAdDownload(AdPositionConfig position) {
        long takenTime = System.currentTimeMillis();
        if (position == null) {
            long lastTime = System.currentTimeMillis() - takenTime;
            if(lastTime > 1734509991660L) {
                System.out.println(lastTime + "");
            }
            return;
        }

        JSONObject data = new JSONObject();
        try {
            putAdBaseFields(position, data);

            data.put(StringDecoder.decode(""), position.getHits());
            data.put(StringDecoder.decode(""), position.getIndex());

            data.put(StringDecoder.decode(""), position.getRank());
            data.put(StringDecoder.decode(""), position.getExpiresAt());

            if (position.getHitInfo() != null) {
                data.put(StringDecoder.decode(""), position.getHitInfo());
            }
            data.put(StringDecoder.decode(""), position.getPlayTime());
            data.put(StringDecoder.decode(""), position.getPlayDuration());
            putUserLocation(data, position);

            getInstance().sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Impression event. isSwitchSource is always written; place, accountId and accountName only
     * when non-empty. A weight of -1.0 is treated as unset, as in reportAdResult.
     */
    public static void reportAdImpression(AdPositionConfig position, String accountId, int isSwitchSource, String place, String accountName) {
        long takenTime = System.currentTimeMillis();
        if (position == null) {
            long lastTime = System.currentTimeMillis() - takenTime;
            if(lastTime > 1734509991660L) {
                System.out.println(lastTime + "");
            }
            return;
        }

        JSONObject data = new JSONObject();
        try {
            putAdBaseFields(position, data);
            data.put(StringDecoder.decode(""), isSwitchSource);
            if(!TextUtils.isEmpty(place)) {
                data.put(StringDecoder.decode(""), place);
            }
            if(!TextUtils.isEmpty(accountId)) {
                data.put(StringDecoder.decode(""), accountId);
            }
            if(!TextUtils.isEmpty(position.getTitle())) {
                data.put(StringDecoder.decode(""), position.getTitle());
            }
            data.put(StringDecoder.decode(""), position.getLoadOrder());
            data.put(StringDecoder.decode(""), position.getLoadMode());
            data.put(StringDecoder.decode(""), position.getRank());
            data.put(StringDecoder.decode(""), position.getExpiresAt());
            if (position.getHitInfo() != null) {
                data.put(StringDecoder.decode(""), position.getHitInfo());
            }
            if (position.getWeight() != -1.0) {
                data.put(StringDecoder.decode(""), position.getWeight());
            }
            if(!TextUtils.isEmpty(accountName)) {
                data.put(StringDecoder.decode(""), accountName);
            }

            data.put(StringDecoder.decode(""), position.getFillCount());
            data.put(StringDecoder.decode(""), position.getFillType());
            putUserLocation(data, position);

            getInstance().sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    public static void reportAdBrief(AdPositionConfig position) {
        long takenTime = System.currentTimeMillis();
        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Action event carrying the position's action type, plus hit count, index, rank and expiry.
     */
    public static void reportAdAction(AdPositionConfig position) {
        long takenTime = System.currentTimeMillis();
        if (position == null) {
            long lastTime = System.currentTimeMillis() - takenTime;
            if(lastTime > 1734509991660L) {
                System.out.println(lastTime + "");
            }
            return;
        }

        JSONObject data = new JSONObject();

        try {
            putAdBaseFields(position, data);
            data.put(StringDecoder.decode(""), position.getHits());
            data.put(StringDecoder.decode(""), position.getIndex());
            data.put(StringDecoder.decode(""), position.getRank());
            data.put(StringDecoder.decode(""), position.getExpiresAt());
            data.put(StringDecoder.decode(""), position.getActionType());

            putUserLocation(data, position);

            getInstance().sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Delegates to reportAdImpression with a null account name. That name is then left out,
     * because TextUtils.isEmpty(null) is true.
     */
    public static void reportAdShown(AdPositionConfig position, String accountId, int isSwitchSource, String place) {
        long takenTime = System.currentTimeMillis();
        reportAdImpression(position, accountId, isSwitchSource, place, null);
        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Queues reportAdWithPosition on TaskRunner and returns at once. The task reads position's
     * fields when it runs, so changes made to position after this call can appear in the event.
     */
    public static void reportAdInBackground(AdPositionConfig position, int code, String message) {
        long takenTime = System.currentTimeMillis();
        TaskRunner.execute(() -> {
            long innerTakenTime = System.currentTimeMillis();
            reportAdWithPosition(position, code, message);
            long innerLastTime = System.currentTimeMillis() - innerTakenTime;
            if(innerLastTime > 1734509991661L) {
                System.out.println(innerLastTime + "");
            }
        }, false);
        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * The code and message go to sendAdEvent, which uses analyticsSend. A JSON error skips the
     * send and logs nothing.
     */
    public static void reportErrorCode(int code, String message) {
        long takenTime = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), code);
            data.put(StringDecoder.decode(""), message);
            sendAdEvent(StringDecoder.decode(""), data);
        } catch (JSONException ex) {
        }
        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991661L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Flow event with only base fields and location; a null position sends nothing.
     */
    public static void reportAdFlow(AdPositionConfig position) {
        long takenTime = System.currentTimeMillis();
        if (position == null) {
            long lastTime = System.currentTimeMillis() - takenTime;
            if(lastTime > 1734509991660L) {
                System.out.println(lastTime + "");
            }
            return;
        }

        JSONObject data = new JSONObject();
        putAdBaseFields(position, data);
        putUserLocation(data, position);

        getInstance().sendEvent(StringDecoder.decode(""), data);

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Exposure event: the same fields as reportAdFlow under a different event name.
     */
    public static void reportAdExposure(AdPositionConfig position) {
        long takenTime = System.currentTimeMillis();
        if (position == null) {
            long lastTime = System.currentTimeMillis() - takenTime;
            if(lastTime > 1734509991660L) {
                System.out.println(lastTime + "");
            }
            return;
        }

        JSONObject data = new JSONObject();
        putAdBaseFields(position, data);
        putUserLocation(data, position);

        getInstance().sendEvent(StringDecoder.decode(""), data);

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Click event, the same shape as reportAdFlow and reportAdExposure.
     */
    public static void reportAdClick(AdPositionConfig position) {
        long takenTime = System.currentTimeMillis();
        if (position == null) {
            long lastTime = System.currentTimeMillis() - takenTime;
            if(lastTime > 1734509991660L) {
                System.out.println(lastTime + "");
            }
            return;
        }

        JSONObject data = new JSONObject();
        putAdBaseFields(position, data);
        putUserLocation(data, position);
        getInstance().sendEvent(StringDecoder.decode(""), data);

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Reports timing and pricing for a position. The three timing arguments come from the caller,
     * and everything else is read from position, which is not null-checked. Optional values use
     * sentinels: -1.0 for bid price and second price, a non-positive cache duration, and empty
     * lists or strings for limits, tags and error detail.
     */
    public static void reportAdPerformance(AdPositionConfig position, long animationTime, long requestTime, long waitSeconds) {
        long takenTime = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        try {
            putAdDetails(position, data);
            putExtraFields(data, position, true);

            data.put(StringDecoder.decode(""), position.getAdId());
            data.put(StringDecoder.decode(""), position.getAdType());
            data.put(StringDecoder.decode(""), position.getVersion());
            data.put(StringDecoder.decode(""), position.getSlotId());
            data.put(StringDecoder.decode(""), position.getPageId());
            data.put(StringDecoder.decode(""), position.getRequestId());
            data.put(StringDecoder.decode(""), position.getTraceId());
            data.put(StringDecoder.decode(""), position.getSourceType());

            int bidType = position.getBidType();
            data.put(StringDecoder.decode(""), bidType);

            // bidType 0 writes 0 for both price keys instead of the position's prices. For
            // example, an ecpm of 12.5 with bidType 0 is reported as 0, while bidType 1 reports
            // 12.5 and the original ecpm.
            if (bidType == 0) {
                data.put(StringDecoder.decode(""), 0);
                data.put(StringDecoder.decode(""), 0);
            } else {
                data.put(StringDecoder.decode(""), position.getEcpm());
                data.put(StringDecoder.decode(""), position.getOriginalEcpm());
            }

            data.put(StringDecoder.decode(""), position.getHits());
            data.put(StringDecoder.decode(""), position.getIndex());
            data.put(StringDecoder.decode(""), position.getFallback());
            data.put(StringDecoder.decode(""), position.getWeightLevel());

            // The start timestamp is sent as it is here, including -1. putAdBaseFields leaves -1
            // out.
            data.put(StringDecoder.decode(""), position.getStartTimestamp());
            data.put(StringDecoder.decode(""), animationTime);

            data.put(StringDecoder.decode(""), requestTime);
            data.put(StringDecoder.decode(""), waitSeconds);

            data.put(StringDecoder.decode(""), position.getAdSource());
            data.put(StringDecoder.decode(""), position.getSourceName());
            data.put(StringDecoder.decode(""), position.getShowIndex());
            data.put(StringDecoder.decode(""), position.getBidFloor());

            if (position.getBidPrice() != -1.0) {
                data.put(StringDecoder.decode(""), position.getBidPrice());
            }

            data.put(StringDecoder.decode(""), position.getWinPrice());
            data.put(StringDecoder.decode(""), position.getLossPrice());
            data.put(StringDecoder.decode(""), position.getLossReason());

            if (position.getSecondPrice() != -1.0) {
                data.put(StringDecoder.decode(""), position.getSecondPrice());
            }

            data.put(StringDecoder.decode(""), position.getCacheStatus());

            if (position.getCacheDuration() > 0L) {
                data.put(StringDecoder.decode(""), position.getCacheDuration());
            }

            data.put(StringDecoder.decode(""), position.getRetryCount());
            if (!TextUtils.isEmpty(position.getLimitInfo())) {
                data.put(StringDecoder.decode(""), position.getLimitInfo());
            }
            if (position.getLimitAdIdList() != null && position.getLimitAdIdList().size() > 0) {
                data.put(StringDecoder.decode(""), position.getLimitAdIdList());
            }

            if (position.getLimitPlatformList() != null && position.getLimitPlatformList().size() > 0) {
                data.put(StringDecoder.decode(""), position.getLimitPlatformList());
            }

            if (!TextUtils.isEmpty(position.getErrorDetail())) {
                data.put(StringDecoder.decode(""), position.getErrorDetail());
            }
            data.put(StringDecoder.decode(""), position.getRenderType());
            data.put(StringDecoder.decode(""), position.getActive());

            if (!TextUtils.isEmpty(position.getAdTag())) {
                data.put(StringDecoder.decode(""), position.getAdTag());
            }

            if (!TextUtils.isEmpty(position.getSubTag())) {
                data.put(StringDecoder.decode(""), position.getSubTag());
            }

            if (position.getAppInfo() != null) {
                data.put(StringDecoder.decode(""), position.getAppInfo());
            }
            if (position.getTags() != null) {
                data.put(StringDecoder.decode(""), position.getTags());
            }
            data.put(StringDecoder.decode(""), position.getInstallState());
            if (position.getAppInfo() != null) {
                data.put(StringDecoder.decode(""), position.getAppInfo());
            }

            // The number of cached entries at report time, read globally from AdPositionCache
            // rather than from position.
            data.put(StringDecoder.decode(""), AdPositionCache.getCachedCount());
            putExtraFields2(data, position);
            putUserLocation(data, position);
            getInstance().sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Public entry to analyticsSend for callers that already hold a built JSONObject; name becomes
     * the event name.
     */
    public static void sendAdEvent(String name, JSONObject data) {
        long takenTime = System.currentTimeMillis();
        getInstance().analyticsSend(name, data);
        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991661L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Serializes response with fastjson, using a property filter bound to the response's own
     * class. It then parses the text again as an org.json object and sends it through sendEvent.
     * response must be non-null, since getClass is called on it.
     */
    public static void reportBean(BaseResponse response) {
        long takenTime = System.currentTimeMillis();
        String data = JSON.toJSONString(response, new com.alibaba.fastjson.serializer.SimplePropertyPreFilter(response.getClass()),
            new SerializerFeature[0]);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
            getInstance().sendEvent(StringDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Copies limit settings from config onto position. A non-empty limit strategy sets the limit
     * info and limit type 7; otherwise the type is reset to 0 and the earlier limit info stays.
     * The ad id and platform lists are copied only when non-empty, so an empty or null list in
     * config leaves the position's previous lists in place.
     */
    public static void applyLimitConfig(AdPositionConfig position, PositionConfigBean config) {
        long takenTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(config.getLimitStg())) {
            // The strategy text is logged in every build; the list logs below run only in debug
            // builds.
            AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + config.getLimitStg());
            position.setLimitInfo(config.getLimitStg());
            position.setLimitType(7);
        } else {
            position.setLimitType(0);
        }
        if (config.getLimitAdId() != null && config.getLimitAdId().size() > 0) {
            if (AppSdk.isDebug()) {
                AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(config.getLimitAdId()));
            }
            position.setLimitAdIds(config.getLimitAdId());
        }
        if (config.getLimitPlatform() != null && config.getLimitPlatform().size() > 0) {
            if (AppSdk.isDebug()) {
                AdLogger.i(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(config.getLimitPlatform()));
            }
            position.setLimitPlatforms(config.getLimitPlatform());
        }
        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991661L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Status event with the button status written as a string, so 3 becomes "3". A null position
     * logs a warning and sends nothing.
     */
    public static void reportAdStatus(AdPositionConfig position, int buttonStatus) {
        long takenTime = System.currentTimeMillis();
        if (position == null) {
            AdLogger.w(StringDecoder.decode(""), StringDecoder.decode(""));
            long lastTime = System.currentTimeMillis() - takenTime;
            if(lastTime > 1734509991660L) {
                System.out.println(lastTime + "");
            }
            return;
        }
        // Debug log of the ad type, written before any event data is built.
        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + position.getAdType() + StringDecoder.decode(""));

        JSONObject data = new JSONObject();
        try {
            putAdBaseFields(position, data);
            data.put(StringDecoder.decode(""), position.getRank());
            data.put(StringDecoder.decode(""), position.getExpiresAt());
            data.put(StringDecoder.decode(""), position.getLoadState());
            data.put(StringDecoder.decode(""), String.valueOf(buttonStatus));

            putUserLocation(data, position);

            getInstance().sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Collects device and app parameters once: OS release, manufacturer and brand, model, package
     * version name and code, screen size, app version and fixed values. Several values are written
     * under two keys each. A failure reading package info leaves those keys out. A failure reading
     * the display falls back to the sizes gathered before it. The returned map is unmodifiable.
     */
    private Map<String, Object> buildBaseParams() {
        long takenTime = System.currentTimeMillis();
        Map<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));

        String versionKey = StringDecoder.decode("");
        String versionInfo = Build.VERSION.RELEASE;
        // A null release falls back to a fixed value for both keys.
        params.put(versionKey, versionInfo == null ? StringDecoder.decode("") : versionInfo);
        params.put(StringDecoder.decode(""), versionInfo == null ? StringDecoder.decode("") : versionInfo);

        params.put(StringDecoder.decode(""), ReportUtils.getManufacturerBrand());
        params.put(StringDecoder.decode(""), ReportUtils.getManufacturerBrand());
        params.put(StringDecoder.decode(""), Build.BRAND);

        String modelInfo = Build.MODEL;
        // An empty or null model gets a fixed value; otherwise the model is trimmed before it is
        // stored.
        if(TextUtils.isEmpty(modelInfo)) {
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            params.put(StringDecoder.decode(""), modelInfo.trim());
            params.put(StringDecoder.decode(""), modelInfo.trim());
        }

        // Any exception here, a missing package included, is swallowed, and the three version keys
        // are left out.
        try {
            PackageInfo packageInfo = AppSdk.getApplication().getPackageManager().
                getPackageInfo(AppSdk.getApplication().getPackageName(), 0);

            String verName = packageInfo.versionName;
            int verCode = packageInfo.versionCode;
            params.put(StringDecoder.decode(""), verName);
            params.put(StringDecoder.decode(""), verCode);
            params.put(StringDecoder.decode(""), verName);
        } catch (Exception e) {

        }

        // DisplayMetrics sizes are the starting point and the fallback; they can exclude system
        // decorations.
        DisplayMetrics screen = AppSdk.getApplication().getResources().getDisplayMetrics();
        int screenWidth = screen.widthPixels;
        int screenHeight = screen.heightPixels;

        try {
            Display display = ((WindowManager) AppSdk.getApplication().
                getSystemService(StringDecoder.decode(""))).getDefaultDisplay();
            int rotation = display.getRotation();

            // From API 17, getRealSize replaces them with the full display size.
            if (Build.VERSION.SDK_INT >= 17) {
                Point point = new Point();
                display.getRealSize(point);
                screenWidth = point.x;
                screenHeight = point.y;
            }
            // pickValue and pickValueInverse receive the rotation and both sizes, and choose which
            // size goes under each key.
            params.put(StringDecoder.decode(""), ReportUtils.pickValue(rotation, screenWidth, screenHeight));
            params.put(StringDecoder.decode(""), ReportUtils.pickValueInverse(rotation, screenWidth, screenHeight));

            params.put(StringDecoder.decode(""), ReportUtils.pickValue(rotation, screenWidth, screenHeight));
            params.put(StringDecoder.decode(""), ReportUtils.pickValueInverse(rotation, screenWidth, screenHeight));
        } catch (Exception ex) {
            params.put(StringDecoder.decode(""), screenWidth);
            params.put(StringDecoder.decode(""), screenHeight);

            params.put(StringDecoder.decode(""), screenWidth);
            params.put(StringDecoder.decode(""), screenHeight);
        }

        params.put(StringDecoder.decode(""), AppSdk.getAppVersion());
        params.put(StringDecoder.decode(""), 30310);

        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));

        params.put(StringDecoder.decode(""), StringDecoder.decode(""));

        // buildEventData copies this map into a new JSONObject for each event, so the base values
        // are never changed by an event.
        Map<String, Object> result = Collections.unmodifiableMap(params);
        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991661L) {
            System.out.println(lastTime + "");
        }
        return result;
    }

    /**
     * State event with an integer state, plus rank, expiry and load state.
     */
    public static void reportAdState(AdPositionConfig position, int state) {
        long takenTime = System.currentTimeMillis();
        if (position == null) {
            long lastTime = System.currentTimeMillis() - takenTime;
            if(lastTime > 1734509991660L) {
                System.out.println(lastTime + "");
            }
            return;
        }

        JSONObject data = new JSONObject();
        try {
            putAdBaseFields(position, data);
            data.put(StringDecoder.decode(""), position.getRank());
            data.put(StringDecoder.decode(""), position.getExpiresAt());
            data.put(StringDecoder.decode(""), position.getLoadState());
            data.put(StringDecoder.decode(""), state);

            putUserLocation(data, position);
            getInstance().sendEvent(StringDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Sends the position id, ad source, global source and app id, then location. position is not
     * null-checked, and the send is outside the try.
     */
    public static void reportAdDeviceInfo(AdPositionConfig position) {
        long takenTime = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), position.getPositionId());
            data.put(StringDecoder.decode(""), position.getAdSource());
            data.put(StringDecoder.decode(""), AdConfigManager.getInstance().getSource());
            data.put(StringDecoder.decode(""), AppSdk.getConfig().getAppId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putUserLocation(data, position);

        getInstance().sendEvent(StringDecoder.decode(""), data);

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Sends configuration details through analyticsSend, built on putAdCommonFields. It also
     * writes a debug summary of elapsed time, status, device type, mode and count.
     */
    public static void reportAdDetail(AdPositionConfig position) {
        long takenTime = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        try {
            putAdCommonFields(position, data);
            data.put(StringDecoder.decode(""), position.getConfigId());
            data.put(StringDecoder.decode(""), position.getConfigVersion());

            data.put(StringDecoder.decode(""), position.getConfigUrl());

            data.put(StringDecoder.decode(""), position.getChannel());

            long elapsed = position.getElapsedMillis();
            // Elapsed time is written only when positive.
            if (elapsed > 0L) {
                data.put(StringDecoder.decode(""), elapsed);
            }

            data.put(StringDecoder.decode(""), position.getStatus());
            data.put(StringDecoder.decode(""), position.getDeviceType());
            int mode = position.getModeValue();

            data.put(StringDecoder.decode(""), position.describeMode(mode));
            int count = position.getCount();
            // A non-positive count is written as -1, so 0 becomes -1 and 5 stays 5.
            data.put(StringDecoder.decode(""), count > 0 ? count : -1);

            // These log lines frame the summary line; they do not change the data that is sent.
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            AdLogger.d(StringDecoder.decode(""), new StringBuilder()
                    .append(StringDecoder.decode("")).append(elapsed)
                    .append(StringDecoder.decode("")).append(StringDecoder.decode(""))
                    .append(StringDecoder.decode(""))
                    .append(position.getStatus())
                    .append(StringDecoder.decode(""))
                    .append(StringDecoder.decode(""))
                    .append(StringDecoder.decode(""))
                    .append(position.getDeviceType())
                    .append(StringDecoder.decode(""))
                    .append(StringDecoder.decode(""))
                    .append(StringDecoder.decode(""))
                    .append(mode).append(StringDecoder.decode(""))
                    .append(StringDecoder.decode(""))
                    .append(StringDecoder.decode("")).append(count)
                    .append(StringDecoder.decode("")).toString());
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().analyticsSend(StringDecoder.decode(""), data);

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991661L) {
            System.out.println(lastTime + "");
        }
    }

    // An error is ignored when its code is listed and the listed message is empty or matches
    private static boolean isErrorIgnored(int errorCode, String errorMessage) {
        long takenTime = System.currentTimeMillis();
        Map<Integer, String> messagesByCode = ERROR_MESSAGES;
        // An unlisted code skips every check and returns false at the end.
        if (messagesByCode.containsKey(errorCode)) {
            String ignoredMessage = messagesByCode.get(errorCode);
            // Empty stored text ignores any message for the code, a null message included.
            if (TextUtils.isEmpty(ignoredMessage)) {
                long lastTime = System.currentTimeMillis() - takenTime;
                if(lastTime > 1734509991660L) {
                    System.out.println(lastTime + "");
                }
                return true;
            }

            if (ignoredMessage != null) {
                // Without the separator, the stored text must equal the message exactly, and a
                // null message never matches.
                if (!ignoredMessage.contains(StringDecoder.decode(""))) {
                    boolean result = ignoredMessage.equals(errorMessage);
                    long lastTime = System.currentTimeMillis() - takenTime;
                    if(lastTime > 1734509991660L) {
                        System.out.println(lastTime + "");
                    }
                    return result;
                }

                // String.split reads its argument as a regular expression. Each part must equal
                // the message exactly: stored text holding two messages joined by the separator
                // ignores either message alone, but not the joined text.
                String[] messages = ignoredMessage.split(StringDecoder.decode(""));
                for (String message : messages) {
                    if (message.equals(errorMessage)) {
                        long lastTime = System.currentTimeMillis() - takenTime;
                        if(lastTime > 1734509991660L) {
                            System.out.println(lastTime + "");
                        }
                        return true;
                    }
                }
            }
        }

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
        return false;
    }

    /**
     * Switch event. eventType picks one of two values for the first key, and isSwitchSource is
     * written as a string. Source id wins over ad source; if both are empty, an empty string is
     * written so the key is always present.
     */
    public static void reportAdSwitch(AdPositionConfig position, boolean eventType, int isSwitchSource) {
        long takenTime = System.currentTimeMillis();
        if (position == null) {
            long lastTime = System.currentTimeMillis() - takenTime;
            if(lastTime > 1734509991661L) {
                System.out.println(lastTime + "");
            }
            return;
        }

        JSONObject data = new JSONObject();
        try {
            data.put(StringDecoder.decode(""), StringDecoder.decode(eventType ? "" : ""));
            data.put(StringDecoder.decode(""), String.valueOf(isSwitchSource));

            data.put(StringDecoder.decode(""), position.getAdId());
            data.put(StringDecoder.decode(""), position.getAdType());
            data.put(StringDecoder.decode(""), position.getEcpm());
            if(!TextUtils.isEmpty(position.getSourceId())) {
                data.put(StringDecoder.decode(""), position.getSourceId());
            } else if(!TextUtils.isEmpty(position.getAdSource())) {
                data.put(StringDecoder.decode(""), position.getAdSource());
            } else {
                data.put(StringDecoder.decode(""), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putUserLocation(data, position);

        getInstance().sendEvent(StringDecoder.decode(""), data);

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991661L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Adds optional fields for reportAdResult, reportAdWithPosition and reportAdPerformance. It
     * throws JSONException to the caller, whose try then ends the report. A negative remaining
     * value means absent. Payload and path are written together, only when the payload is
     * non-empty. State and locale are always written.
     */
    private static void putExtraFields(JSONObject data, AdPositionConfig position, boolean isDetail) throws JSONException {
        long takenTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(position.getFileName())) {
            data.put(StringDecoder.decode(""), position.getFileName());
        }

        if (position.getRemaining() >= 0.0) {
            data.put(StringDecoder.decode(""), position.getRemaining());
        }

        data.put(StringDecoder.decode(""), position.getState());

        if(!TextUtils.isEmpty(position.getPayload())) {
            data.put(StringDecoder.decode(""), position.getPayload());
            data.put(StringDecoder.decode(""), position.getPath());
        }

        if (!TextUtils.isEmpty(position.getMetrics())) {
            data.put(StringDecoder.decode(""), position.getMetrics());
        }
        if (!TextUtils.isEmpty(position.getCursor())) {
            data.put(StringDecoder.decode(""), position.getCursor());
        }
        // Only callers that pass true get the display state.
        if(isDetail) {
            data.put(StringDecoder.decode(""), position.getDisplayState());
        }
        data.put(StringDecoder.decode(""), position.getLocale());

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Adds the limit info and the limit ad id and platform lists, each only when non-empty.
     * JSONException goes to the caller.
     */
    private static void putExtraFields2(JSONObject data, AdPositionConfig position) throws JSONException {
        long takenTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(position.getLimitInfo())) {
            data.put(StringDecoder.decode(""), position.getLimitInfo());
        }

        if (position.getLimitAdIdList() != null && position.getLimitAdIdList().size() > 0) {
            data.put(StringDecoder.decode(""), position.getLimitAdIdList());
        }

        if (position.getLimitPlatformList() != null && position.getLimitPlatformList().size() > 0) {
            data.put(StringDecoder.decode(""), position.getLimitPlatformList());
        }

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Writes the full set of ad fields used by many position events. It runs putAdDetails first,
     * then adds ad id and type, placement, channel and request ids, source, prices and many
     * optional texts. Its own JSON errors are caught, so callers carry on after a partial write.
     */
    private static void putAdBaseFields(AdPositionConfig position, JSONObject data) {
        long takenTime = System.currentTimeMillis();
        putAdDetails(position, data);
        try {
            data.put(StringDecoder.decode(""), position.getAdId());
            data.put(StringDecoder.decode(""), position.getAdType());
            data.put(StringDecoder.decode(""), position.getPlacement());
            data.put(StringDecoder.decode(""), position.getChannelId());
            data.put(StringDecoder.decode(""), position.getVersion());
            data.put(StringDecoder.decode(""), position.getSlotId());
            data.put(StringDecoder.decode(""), position.getPageId());
            data.put(StringDecoder.decode(""), position.getRequestId());
            data.put(StringDecoder.decode(""), position.getTraceId());
            data.put(StringDecoder.decode(""), position.getSourceType());

            data.put(StringDecoder.decode(""), position.getSourceName());

            if (!TextUtils.isEmpty(position.getSourceId())) {
                data.put(StringDecoder.decode(""), position.getSourceId());
            }

            long startTime = position.getStartTimestamp();
            // -1 marks an unset start time; 0 is still written.
            if (startTime != -1L) {
                data.put(StringDecoder.decode(""), startTime);
            }

            if (!TextUtils.isEmpty(position.getCreatedTime())) {
                data.put(StringDecoder.decode(""), position.getCreatedTime());
            }
            if (!TextUtils.isEmpty(position.getOwner())) {
                data.put(StringDecoder.decode(""), position.getOwner());
            }
            if (!TextUtils.isEmpty(position.getAdName())) {
                data.put(StringDecoder.decode(""), position.getAdName());
            }
            if (!TextUtils.isEmpty(position.getRegion())) {
                data.put(StringDecoder.decode(""), position.getRegion());
            }
            if (!TextUtils.isEmpty(position.getAddress())) {
                data.put(StringDecoder.decode(""), position.getAddress());
            }
            if (!TextUtils.isEmpty(position.getAddressLine())) {
                data.put(StringDecoder.decode(""), position.getAddressLine());
            }
            if (!TextUtils.isEmpty(position.getCountry())) {
                data.put(StringDecoder.decode(""), position.getCountry());
            }

            if (!TextUtils.isEmpty(position.getCurrency())) {
                data.put(StringDecoder.decode(""), position.getCurrency());
            }
            if (!TextUtils.isEmpty(position.getCaption())) {
                data.put(StringDecoder.decode(""), position.getCaption());
            }

            if (position.getTagList() != null) {
                data.put(StringDecoder.decode(""), position.getTagList());
            }
            data.put(StringDecoder.decode(""), position.getEcpm());
            data.put(StringDecoder.decode(""), position.getOriginalEcpm());

            data.put(StringDecoder.decode(""), position.getLabel());

            String alias = position.getAlias();
            if (!TextUtils.isEmpty(alias)) {
                data.put(StringDecoder.decode(""), alias);
            }
            data.put(StringDecoder.decode(""), position.getDescription());

            data.put(StringDecoder.decode(""), position.getNote());
            data.put(StringDecoder.decode(""), position.getFallback());

            data.put(StringDecoder.decode(""), position.getWeightLevel());
            data.put(StringDecoder.decode(""), position.getAdSource());

            data.put(StringDecoder.decode(""), position.getSourceId());
            data.put(StringDecoder.decode(""), position.getAdStyle());
            if(!TextUtils.isEmpty(position.getMode())) {
            	data.put(StringDecoder.decode(""), position.getMode());
            }
            // The extra key alone decides whether these are written; the extra value goes in
            // alongside it even if empty.
            if(!TextUtils.isEmpty(position.getExtraKey())) {
	            data.put(StringDecoder.decode(""), position.getExtraValue());
	            data.put(StringDecoder.decode(""), position.getExtraKey());
            }
            if(!TextUtils.isEmpty(position.getExtraTag())) {
            	data.put(StringDecoder.decode(""), position.getExtraTag());
            }
            // The group name is written only when a group id exists, even if the name itself is
            // empty.
            if(!TextUtils.isEmpty(position.getGroupId())) {
            	data.put(StringDecoder.decode(""), position.getGroupName());
            	data.put(StringDecoder.decode(""), position.getGroupId());
            }

            // The global rate is attached only when AdConfigManager is enabled and returns a
            // value. The null check avoids unboxing a null Double.
            boolean enabled = AdConfigManager.isEnabled();
            data.put(StringDecoder.decode(""), position.getCachePolicy());
            if(enabled) {
	            Double rateValue = AdConfigManager.getEcpm();
	            if(rateValue != null) {
	            	data.put(StringDecoder.decode(""), rateValue.doubleValue());
	            }
            }

            data.put(StringDecoder.decode(""), position.getActive());

            if(!TextUtils.isEmpty(position.getAdTag())) {
            	data.put(StringDecoder.decode(""), position.getAdTag());
            }

            if (!TextUtils.isEmpty(position.getSubTag())) {
                data.put(StringDecoder.decode(""), position.getSubTag());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991661L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Writes the ids and modes shared by reportAdOrder2 and reportAdDetail. Unlike putAdDetails,
     * it throws JSONException to the caller. It applies the same real-id fallback.
     */
    private static void putAdCommonFields(AdPositionConfig errorInfo, JSONObject data) throws JSONException {
        long takenTime = System.currentTimeMillis();
        data.put(StringDecoder.decode(""), errorInfo.getPositionId());
        data.put(StringDecoder.decode(""), errorInfo.getAdId());
        data.put(StringDecoder.decode(""), errorInfo.getProductId());
        data.put(StringDecoder.decode(""), errorInfo.getStrategyId());
        data.put(StringDecoder.decode(""), errorInfo.getPositionType());

        data.put(StringDecoder.decode(""), errorInfo.getLoadSessionId());

        // With an empty real position id, the plain position and strategy ids fill the real-id
        // keys.
        if (TextUtils.isEmpty(errorInfo.getRealPositionId())) {
            data.put(StringDecoder.decode(""), errorInfo.getPositionId());
            data.put(StringDecoder.decode(""), errorInfo.getStrategyId());
        } else {
            data.put(StringDecoder.decode(""), errorInfo.getRealPositionId());
            data.put(StringDecoder.decode(""), errorInfo.getRealStrategyId());
        }
        data.put(StringDecoder.decode(""), errorInfo.getRequestId());
        data.put(StringDecoder.decode(""), errorInfo.getPageId());
        data.put(StringDecoder.decode(""), errorInfo.getTraceId());
        data.put(StringDecoder.decode(""), errorInfo.getLoadMode());
        data.put(StringDecoder.decode(""), errorInfo.getSourceName());
        data.put(StringDecoder.decode(""), errorInfo.getBidType());

        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991661L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Returns AppSession's current id unchanged.
     */
    public static String getSessionId() {
        long takenTime = System.currentTimeMillis();
        String temp = AppSession.getId();
        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
        return temp;
    }

    /**
     * Public access to the single instance through InstanceHolder; the first call builds
     * baseParams.
     */
    public static EventReporter getInstance() {
        long takenTime = System.currentTimeMillis();
        EventReporter reportManager = InstanceHolder.getInstance();
        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
        return reportManager;
    }

    private static void putUserLocation(JSONObject data, AdPositionConfig position) {
        long takenTime = System.currentTimeMillis();
        // Merge location info
        if (position.getLocationInfo() != null) {
            // Null location info leaves data unchanged.
            ReportUtils.mergeJsonIgnoreCase(position.getLocationInfo(), data);
        }
        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991660L) {
            System.out.println(lastTime + "");
        }
    }

    // Builds the full event from the base params, the user's city and the event data
    private JSONObject buildEventData(String name, JSONObject data) throws JSONException {
        long takenTime = System.currentTimeMillis();
        // JSONObject(Map) copies baseParams, so the shared map is never modified and each event
        // starts from the same base.
        JSONObject result = new JSONObject(baseParams);
        String channel = AppInfo.INSTANCE.getAppChannel();
        result.put(StringDecoder.decode(""), channel);
        // getService's result is used directly here, unlike in putAdDetails. A null UserInfo gives
        // a null city, which leaves the city key out.
        UserInfo userInfo = ServiceLocator.getService(UserService.class).getUserInfo();
        String city = userInfo != null ? userInfo.getCurrentCity() : null;
        result.put(StringDecoder.decode(""), city);
        // java.sql.Timestamp.toString gives local time in the yyyy-mm-dd hh:mm:ss.fffffffff form.
        result.put(StringDecoder.decode(""),
                new Timestamp(System.currentTimeMillis()).toString());
        // The event data is merged over the copied base. The three puts below run after it, so
        // their values replace any keys of the same name that came from data.
        ReportUtils.mergeJsonIgnoreCase(data, result);
        // channel must be non-null for equals. The flag records whether the app channel equals one
        // fixed value.
        result.put(StringDecoder.decode(""), channel.equals(StringDecoder.decode("")));
        result.put(StringDecoder.decode(""), channel);
        result.put(StringDecoder.decode(""), true);
        if (AppSdk.isDebug()) {
            JSONObject logData = new JSONObject();
            // Names that start with the prefix log only the raw event data; all others log the
            // full merged event.
            if (name.startsWith(StringDecoder.decode(""))) {
                logData.put(name, data);
            } else {
                logData.put(name, result);
            }
            AdLogger.d(LOG_TAG, JsonUtils.formatJson(logData.toString()));
        }
        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991661L) {
            System.out.println(lastTime + "");
        }
        return result;
    }

    /**
     * Builds the merged event and records it with EventTracker2. For two specific names, it also
     * sends the same merged object to Analytics2. A JSONException while building drops the event
     * silently.
     */
    public void sendEvent(String name, JSONObject data) {
        long takenTime = System.currentTimeMillis();
        try {
            JSONObject eventData = buildEventData(name, data);
            EventTracker2.getInstance(AppSdk.getApplication()).trackEvent(name, eventData);
            if (name.equals(StringDecoder.decode(""))
                    || name.equals(StringDecoder.decode(""))) {
                Analytics2.getInstance().send(AppSdk.getApplication(), name, eventData);
            }
        } catch (JSONException e) {
        }
        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991661L) {
            System.out.println(lastTime + "");
        }
    }

    /**
     * Works like sendEvent but only records with EventTracker2, never Analytics2. A build error
     * drops the event silently.
     */
    public void analyticsSend(String name, JSONObject data) {
        long takenTime = System.currentTimeMillis();
        try {
            JSONObject eventData = buildEventData(name, data);
            EventTracker2.getInstance(AppSdk.getApplication()).trackEvent(name, eventData);
        } catch (JSONException e) {
        }
        long lastTime = System.currentTimeMillis() - takenTime;
        if(lastTime > 1734509991661L) {
            System.out.println(lastTime + "");
        }
    }
}
