package com.talratra.guang.adcore.ad.data;

import java.util.List;

/**
 * The ad platforms the ad server flags as risky at the moment (unnamed/AdRequestDispatcher reads
 * it with fastjson and holds back their ads): per platform, which ad ids and position types, up
 * to which eCPM, and whether bidding ads count too.
 */
public class AbnormalParamResp {
    private List<AbnormalParam> riskPlatforms;

    public List<AbnormalParam> getRiskPlatforms() {
        return riskPlatforms;
    }

    public void setRiskPlatforms(List<AbnormalParam> riskPlatforms) {
        this.riskPlatforms = riskPlatforms;
    }

    public static class AbnormalParam {
        private String platform;
        private List<String> adIds;
        private List<Integer> adPosTypes;
        private double ecpm;
        private boolean includeBid;

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public List<String> getAdIds() {
            return adIds;
        }

        public void setAdIds(List<String> adIds) {
            this.adIds = adIds;
        }

        public List<Integer> getAdPosTypes() {
            return adPosTypes;
        }

        public void setAdPosTypes(List<Integer> adPosTypes) {
            this.adPosTypes = adPosTypes;
        }

        public double getEcpm() {
            return ecpm;
        }

        public void setEcpm(double ecpm) {
            this.ecpm = ecpm;
        }

        public boolean isIncludeBid() {
            return includeBid;
        }

        public void setIncludeBid(boolean includeBid) {
            this.includeBid = includeBid;
        }
    }
}
