// Stand-in for the Kuaishou ad service: an ad request.
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {
    private final long posId;
    private final int adNum;
    private final int width;
    private final String bidResponse;

    private KsScene(Builder builder) {
        posId = builder.posId;
        adNum = builder.adNum;
        width = builder.width;
        bidResponse = builder.bidResponse;
    }

    public long getPosId() {
        return posId;
    }

    public int getAdNum() {
        return adNum;
    }

    public int getWidth() {
        return width;
    }

    public String getBidResponse() {
        return bidResponse;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;
        private int width;
        private String bidResponse;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        /**
         * The map is dropped in this stub, while the real SDK's builder keeps it and passes it on
         * with the reward callback.
         */
        public Builder rewardCallbackExtraData(Map<String, String> data) {
            return this;
        }

        public Builder setBidResponse(String bidResponse) {
            this.bidResponse = bidResponse;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
