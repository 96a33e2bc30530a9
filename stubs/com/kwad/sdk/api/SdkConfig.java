// Stand-in for the Kuaishou ad service: init settings (the app id is kept; the callback is answered).
package com.kwad.sdk.api;

public class SdkConfig {
    final String appId;
    final KsInitCallback initCallback;

    private SdkConfig(Builder builder) {
        appId = builder.appId;
        initCallback = builder.initCallback;
    }

    public static class Builder {
        private String appId;
        private KsInitCallback initCallback;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * appName, showNotification and debug ignore their values in this stub, while the real
         * SDK's builder keeps them in the built config.
         */
        public Builder appName(String appName) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder setInitCallback(KsInitCallback callback) {
            initCallback = callback;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
