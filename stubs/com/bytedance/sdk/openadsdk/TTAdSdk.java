// Stand-in for the CSJ (Pangle) ad service: init always succeeds; ads are local placeholders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    private static TTAdConfig config;
    private static Context appContext;
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        appContext = context.getApplicationContext();
        config = adConfig;
    }

    public static void start(Callback callback) {
        if (callback == null) {
            return;
        }
        // Only checks that init ran; the SDK's start performs its own setup before calling back.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null) {
                callback.fail(4000, "TTAdSdk.init was not called");
            } else {
                callback.success();
            }
        });
    }

    public static boolean isSdkReady() {
        return config != null;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
    }
}
