// Stand-in for the Kuaishou ad service: play settings (placeholders have no video).
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    private KsVideoPlayConfig() {
    }

    public void setVideoSoundEnable(boolean enable) {
    }

    public static class Builder {
        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
