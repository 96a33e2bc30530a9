/*
 * Builds report payloads as JSONObjects and sends them through request builders: reportEvent and
 * reportEventDetail use the newRequest() chain with callbacks that only log, while
 * reportDeviceInfo gathers device, app and session fields and hands the caller's own callbacks to
 * an SdkRequest. Every URL comes from buildUrl, which joins ServerUrls.getHost(), getBaseUrl() and
 * a per-call path segment through ServerUrls.compose. Exceptions thrown while building a payload
 * or a request are caught and printed rather than passed to the caller.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告事件上报请求类
 */
public class AdEventReporter extends AdRequestBase {

    /**
     * The context goes to the base class; reportDeviceInfo reads it back through the inherited
     * context field.
     */
    public AdEventReporter(Context context) {
        super(context);
    }

    /**
     * 上报广告事件
     *
     * @param event 事件类型
     */
    public void reportEvent(int event) {
        long dstart = System.currentTimeMillis();
        // The URL is built before the try block, so an exception from buildUrl reaches the caller
        // instead of being caught and printed.
        String url = buildUrl(StringDecoder.decode(""));
        try {
            JSONObject params = new JSONObject();
            // The payload carries only the event code.
            params.put(StringDecoder.decode(""), event);
            // Both callbacks only log, so the caller learns nothing about the outcome of this
            // report.
            newRequest()
                    .url(url)
                    .json(params)
                    .onSuccess(response -> {
                        long dstart1 = System.currentTimeMillis();
                        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
                        long dend1 = System.currentTimeMillis() - dstart1;
                        if (dend1 > 1734509991769L) {
                            System.out.println(dend1 + "");
                        }
                    })
                    .onError(error -> {
                        long dstart2 = System.currentTimeMillis();
                        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                        long dend2 = System.currentTimeMillis() - dstart2;
                        if (dend2 > 1734509991769L) {
                            System.out.println(dend2 + "");
                        }
                    })
                    .method(1)
                    .build()
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long dend = System.currentTimeMillis() - dstart;
        if (dend > 1734509991769L) {
            System.out.println(dend + "");
        }
    }

    /**
     * 上报广告事件（带详情）
     *
     * @param event 事件类型
     * @param detail 事件详情
     */
    public void reportEventDetail(int event, String detail) {
        long dstart = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(""));
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(""), event);
            // Android's JSONObject.put removes the key when the value is null, so a null detail is
            // left out of the payload.
            params.put(StringDecoder.decode(""), detail);
            newRequest()
                    .url(url)
                    .json(params)
                    .onSuccess(response -> {
                        long dstart3 = System.currentTimeMillis();
                        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("")
                                + event + StringDecoder.decode("") + detail + StringDecoder.decode(""));
                        // The success path passes true as the last argument and the error path
                        // passes false, so that argument records whether the report reached the
                        // server.
                        AdLogReporter.logErrorCode(event, detail, false, true);
                        long dend3 = System.currentTimeMillis() - dstart3;
                        if (dend3 > 1734509991769L) {
                            System.out.println(dend3 + "");
                        }
                    })
                    .onError(error -> {
                        long dstart4 = System.currentTimeMillis();
                        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + error.getMessage());
                        AdLogReporter.logErrorCode(event, detail, false, false);
                        long dend4 = System.currentTimeMillis() - dstart4;
                        if (dend4 > 1734509991769L) {
                            System.out.println(dend4 + "");
                        }
                    })
                    .method(1)
                    .build()
                    .execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long dend = System.currentTimeMillis() - dstart;
        if (dend > 1734509991769L) {
            System.out.println(dend + "");
        }
    }

    /**
     * buildUrl places this value between the host and the per-call segment, so it is part of every
     * URL this class builds.
     */
    @Override
    public String getBaseUrl() {
        long dstart = System.currentTimeMillis();
        String str = StringDecoder.decode("");
        long dend = System.currentTimeMillis() - dstart;
        if (dend > 1734509991769L) {
            System.out.println(dend + "");
        }
        return str;
    }

    /**
     * 上报设备信息
     *
     * @param listener 上报成功回调
     * @param errorListener 上报失败回调
     */
    public void reportDeviceInfo(
            ApiCallbacks.SuccessCallback<JSONObject> listener,
            ApiCallbacks.ErrorCallback errorListener
    ) {
        long dstart = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decode(""));
        try {
            JSONObject params = new JSONObject();
            String userAgent = DeviceInfo.getUserAgent();
            String imei = DeviceInfo.getImei();
            // The user agent and IMEI are added only when non-empty, and each is URL-encoded with
            // the single-argument URLEncoder.encode, which uses the platform default charset.
            if (!TextUtils.isEmpty(userAgent)) {
                params.put(StringDecoder.decode(""), URLEncoder.encode(userAgent));
            }
            if (!TextUtils.isEmpty(imei)) {
                params.put(StringDecoder.decode(""), URLEncoder.encode(imei));
            }
            // Unlike the optional fields, the install time, app info, device state and session id
            // are always included.
            long firstInstallTime = DeviceInfo.getFirstInstallTime(context);
            params.put(StringDecoder.decode(""), firstInstallTime);
            params.put(StringDecoder.decode(""),
                    DeviceInfo.getAppInfo(context));
            params.put(StringDecoder.decode(""), DeviceInfo.getDeviceState(context));
            params.put(StringDecoder.decode(""), AppSession.getId());
            // Flags on SdkConfig.INSTANCE can leave the device id and the slot list out of the
            // payload.
            if (!SdkConfig.INSTANCE.shouldSkipDeviceId()) {
                params.put(StringDecoder.decode(""), DeviceInfo.getDeviceId());
            }

            if (!SdkConfig.INSTANCE.shouldSkipSlotIds()) {
                // The slot list is a JSON array holding at most one entry, the default slot id,
                // and is left out when that id is empty.
                String defaultSlotId =
                        SlotManager.getInstance().getDefaultSlotId();
                if (!TextUtils.isEmpty(defaultSlotId)) {
                    JSONArray ary = new JSONArray();
                    ary.put(defaultSlotId);
                    params.put(StringDecoder.decode(""), ary);
                }
            }
            // The whole payload is logged before it is sent.
            AdLogger.d(StringDecoder.decode(""),
                    StringDecoder.decode("") + params.toString());

            ((SdkRequest) SdkRequest
                    .builder(context).setUrl(url)
                    .setJson(params)
                    .setSuccessListener(listener)
                    .setErrorListener(errorListener)
                    .setMethod(1)
                    .create())
                    .send();
        } catch (Exception e) {
            // Exceptions caught here do not reach errorListener, which is only passed on to the
            // request, so the caller gets neither callback in this case.
            e.printStackTrace();
        }
        long dend = System.currentTimeMillis() - dstart;
        if (dend > 1734509991769L) {
            System.out.println(dend + "");
        }
    }

    /**
     * Because getBaseUrl is called here, a subclass that overrides it changes every URL this class
     * builds.
     */
    @Override
    public String buildUrl(String param) {
        long dstart = System.currentTimeMillis();
        String encor = ServerUrls.compose(ServerUrls.getHost(), getBaseUrl(), param);
        long dend = System.currentTimeMillis() - dstart;
        if (dend > 1734509991769L) {
            System.out.println(dend + "");
        }
        return encor;
    }
}
