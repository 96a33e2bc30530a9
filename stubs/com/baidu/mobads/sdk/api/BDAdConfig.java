// Stand-in for the Baidu (Mobads) ad service: init always succeeds (it starts following the resumed
// activity, where full-screen placeholder ads are shown).
package com.baidu.mobads.sdk.api;

import com.qq.e.comm.util.AdPlaceholder;

import android.content.Context;

public class BDAdConfig {
    private final Context context;

    private BDAdConfig(Context context) {
        this.context = context;
    }

    public void init() {
        AdPlaceholder.trackActivities(context);
    }

    public static class Builder {
        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setAppsid(String appsid) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(context);
        }
    }
}
