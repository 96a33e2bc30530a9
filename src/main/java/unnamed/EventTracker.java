/*
 * Builds analytics events as JSON from page, module and event arguments plus two optional maps,
 * then hands them to Analytics2 under an action name chosen by a numeric event type. Each public
 * report method picks a type and calls enqueueEvent or buildEvent. buildEvent fills fixed fields,
 * merges one map at the top level, nests the other with the current city, adds positive config
 * limits, and passes the result to dispatchEvent. dispatchEvent resolves the action name, flattens
 * one nested object and sends the event. A single process-wide instance holds the application
 * context and an EventDispatcher, which sendRequest uses for raw requests whose outcome is only
 * logged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talratra.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {
    /**
     * volatile so that the double-checked getInstance hands other threads a fully constructed
     * tracker.
     */
    private static volatile EventTracker instance;
    private Context appContext;
    private EventDispatcher dispatcher;

    private EventTracker(Context context) {
        // Only the application context is kept, so the tracker does not hold an Activity; contexts
        // passed to later getInstance calls are ignored.
        this.appContext = context.getApplicationContext();
        this.dispatcher = new EventDispatcher(context.getApplicationContext());
    }

    /**
     * The lock is taken only while no instance exists, and the second null check stops two threads
     * that both saw null from each creating a tracker.
     */
    public static EventTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker(context);
                }
            }
        }
        return instance;
    }

    /**
     * Types outside 0, 1, 3, 4, 5 and 6 hit the default branch and keep the empty name, so the
     * check below returns without sending.
     */
    private void dispatchEvent(@NonNull JSONObject event, int type) {
        String actionName = "";
        switch (type) {
            case 0:
                actionName = StringDecoder.decode("");
                break;
            case 1:
                actionName = StringDecoder.decode("");
                break;
            case 3:
                actionName = StringDecoder.decode("");
                break;
            case 4:
                actionName = StringDecoder.decode("");
                break;
            case 5:
                actionName = StringDecoder.decode("");
                break;
            case 6:
                actionName = StringDecoder.decode("");
                break;
            default:
                break;
        }
        // 没有对应事件名的类型不上报
        if (TextUtils.isEmpty(actionName)) {
            return;
        }
        // 将嵌套对象的字段展开到事件顶层
        JSONObject contentJson = event.optJSONObject(StringDecoder.decode(""));
        if (contentJson != null) {
            event.remove(StringDecoder.decode(""));
            try {
                Iterator<String> keys = contentJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    event.put(key, contentJson.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Analytics2.getInstance().send(appContext, actionName, event);
    }

    /**
     * By position, page becomes the numeric page id, valName and appCode are stored as given, info
     * is merged at the top level, and extraParams is nested with the city added.
     */
    private void buildEvent(String page, String valName, String appCode, int param_id, int actionType, AdRequestConfig adRequestParam, Map<String, Object> info, Map<String, Object> extraParams) {
        JSONObject json = new JSONObject();
        // 非数字的页面标识记为 -1
        int param_id_int = -1;
        try {
            param_id_int = Integer.parseInt(page);
        } catch (Exception e) {
        }
        try {
            json.put(StringDecoder.decode(""), param_id_int);
            json.put(StringDecoder.decode(""), valName);
            json.put(StringDecoder.decode(""), actionType);
            json.put(StringDecoder.decode(""), appCode);
            // Example: param_id 3 is stored as "3", while 0 or a negative value is stored as an
            // empty string.
            json.put(StringDecoder.decode(""), param_id > 0 ? String.valueOf(param_id) : "");
            json.put(StringDecoder.decode(""), StringDecoder.decode(TextUtils.equals(valName, StringDecoder.decode("")) ? "" : ""));
            // Entries of info are written after the fixed fields, so a key equal to one of them
            // overwrites it.
            if (info != null) {
                for (Map.Entry<String, Object> entry : info.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
            // A null map is replaced so the city can still be added; a non-null map belongs to the
            // caller and gains the city entry itself.
            if (extraParams == null) {
                extraParams = new HashMap<>();
            }
            UserService userService = ServiceLocator.getService(UserService.class);
            UserInfo userInfo = userService.getUserInfo();
            // Without user info the city is stored as null.
            String cityName = userInfo != null ? userInfo.getCurrentCity() : null;
            extraParams.put(StringDecoder.decode(""), cityName);
            JSONObject extraJson = new JSONObject(extraParams);
            json.put(StringDecoder.decode(""), extraJson);
            ConfigManager2 configManager = ServiceLocator.getService(ConfigManager2.class);
            int reportMax = configManager.getReportLimit(appContext);
            // Limits are added only when positive, so a config value of 0 or less leaves the field
            // out entirely.
            if (reportMax > 0) {
                json.put(StringDecoder.decode(""), reportMax);
            }
            int retryMax = configManager.getRetryLimit(appContext);
            if (retryMax > 0) {
                json.put(StringDecoder.decode(""), retryMax);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatchEvent(json, actionType);
    }

    /**
     * The single map is passed as info, so its entries land at the top level and the nested map
     * carries only the city.
     */
    private void enqueueEvent(String pageName, String appPos, String valName, int param_id, int actionType, AdRequestConfig adRequestParam, Map<String, Object> paramsMap) {
        buildEvent(pageName, appPos, valName, param_id, actionType, adRequestParam, paramsMap, null);
    }

    public void reportExposure(String appCode, String moduleCode, String eventCode, int recommendFrom, Map<String, Object> params) {
        enqueueEvent(appCode, moduleCode, eventCode, recommendFrom, 2, null, params);
    }

    public void reportClick(AdRequestConfig adRequestVM, String moduleCode, String eventCode, int recommendFrom, Map<String, Object> extraParams) {
        // Click events use type 1 and take the page from the request config, which must not be
        // null.
        enqueueEvent(adRequestVM.getPageName(), moduleCode, eventCode, recommendFrom, 1, adRequestVM, extraParams);
    }

    public void reportAction(String appCode, String moduleCode, String eventCode, int recommendFrom, Map<String, Object> params) {
        enqueueEvent(appCode, moduleCode, eventCode, recommendFrom, 4, null, params);
    }

    public void reportPage(AdRequestConfig adRequestVM, String moduleCode, String eventCode, int recommendFrom, Map<String, Object> extraParams) {
        // Page events use type 0 with the config's page name.
        enqueueEvent(adRequestVM.getPageName(), moduleCode, eventCode, recommendFrom, 0, adRequestVM, extraParams);
    }

    public void reportError(String moduleCode, String eventCode, int recommendFrom, Map<String, Object> extraParams) {
        // Errors use the module code as page, so a non-numeric module gives page id -1; type is 5.
        enqueueEvent(moduleCode, StringDecoder.decode(""), eventCode, recommendFrom, 5, null, extraParams);
    }

    public void reportPageWithExtras(AdRequestConfig adRequestVM, String moduleCode, String eventCode, int recommendFrom, Map<String, Object> extraParams, Map<String, Object> info) {
        // Both maps go straight to buildEvent: the first is merged at the top level and the second
        // is nested with the city.
        buildEvent(adRequestVM.getPageName(), moduleCode, eventCode, recommendFrom, 0, adRequestVM, extraParams, info);
    }

    public void reportClickWithExtras(AdRequestConfig adRequestVM, String moduleCode, String eventCode, int recommendFrom, Map<String, Object> extraParams, Map<String, Object> miniParams) {
        buildEvent(adRequestVM.getPageName(), moduleCode, eventCode, recommendFrom, 1, adRequestVM, extraParams, miniParams);
    }

    public void reportWithExtras(AdRequestConfig adRequestVM, String appCode, String moduleCode, int recommendFrom, Map<String, Object> extraParams, Map<String, Object> info) {
        // Type 6; appCode and moduleCode fill buildEvent's valName and appCode slots.
        buildEvent(adRequestVM.getPageName(), appCode, moduleCode, recommendFrom, 6, adRequestVM, extraParams, info);
    }

    public void reportCustom(String appCode, String moduleCode, String eventCode, int recommendFrom, Map<String, Object> param) {
        enqueueEvent(appCode, moduleCode, eventCode, recommendFrom, 3, null, param);
    }

    /**
     * Sends a raw request through the dispatcher; success and failure only write log lines, and
     * nothing reaches the caller.
     */
    public void sendRequest(int requestCode, String url, String method, String param, String action) {
        dispatcher.dispatch(requestCode, url, method, param, action,
                response -> {
                    AdLogger.i(null, StringDecoder.decode(""));
                },
                error -> {
                    AdLogger.e(null, StringDecoder.decode("") + error.getMessage());
                });
    }
}
