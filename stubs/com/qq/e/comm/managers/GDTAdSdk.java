// Stand-in for the GDT (Tencent Youlianghui) ad service: start always succeeds once an app id is set.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdPlaceholder;

import java.util.Map;

public final class GDTAdSdk {
    private static String appId;
    private static final GDTAdManager MANAGER = new GDTAdManager();

    private GDTAdSdk() {
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String id) {
        AdPlaceholder.trackActivities(context);
        appId = id;
    }

    public static void start(OnStartListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null) {
                listener.onStartFailed(new IllegalStateException("GDTAdSdk.initWithoutStart was not called"));
            } else {
                listener.onStartSuccess();
            }
        });
    }

    public static GDTAdManager getGDTAdManger() {
        return MANAGER;
    }

    public static class GDTAdManager {
        /** A buyer id for server bidding; the stand-in names only itself. */
        public String getBuyerId(Map<String, Object> map) {
            return "standin-buyer";
        }

        public String getSDKInfo(String posId) {
            return "standin-" + posId;
        }
    }
}
