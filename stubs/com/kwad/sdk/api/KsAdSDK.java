// Stand-in for the Kuaishou ad service: init always succeeds; the load manager exists once init ran
// (as in the SDK, getLoadManager() is null before init); ads are local placeholders.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class KsAdSDK {
    private static KsLoadManager loadManager;

    private KsAdSDK() {
    }

    public static boolean init(Context context, SdkConfig config) {
        if (loadManager == null) {
            loadManager = new KsLoadManager(context.getApplicationContext());
        }
        if (config != null && config.initCallback != null) {
            new Handler(Looper.getMainLooper()).post(config.initCallback::onSuccess);
        }
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
