package unnamed;

/**
 * The configuration of the in-house SDK: what {@link SdkInitializer} builds with {@link #builder()}
 * and hands to {@link AppSdk#initialize}, read back by the ad sources through {@link AppSdk#getConfig()}.
 */
public final class AdConfig {

    private String adUnitId;
    private String adSecret;
    private boolean adCallback;
    private int orientation;
    private String description;
    private String title;
    private String appName;
    private String appVersion;
    private int connectTimeout;
    private String blockedApps;
    private String sourceTag;
    private String splashUrl;
    private boolean autoRefresh;
    private String carrier;
    private Class<?> adapterClass;
    private String userId;
    private Runnable interceptor;
    private boolean strictMode;
    private String landingUrl;
    private String cookie;
    private String locale;
    private Class<?> interstitialActivity;
    private Class<?> rewardActivity;
    private String imei;
    private String channel;
    private String networkType;
    private boolean debug;
    private String region;
    private String model;
    private boolean debugMode;
    /** Set once the ad core muted the sources' sound (the position's request started). */
    private boolean muted;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
    /** The ad positions that must not show ads. */
    public java.util.List<String> blockedIds;

    private AdConfig() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The WeChat app id of the WeChat login; this configuration carries none. */
    public String getWxAppId() {
        return null;
    }

    /** The app id the ad networks know the app by. */
    public String getAppId() {
        return adUnitId;
    }

    /** The Baidu app sid; this configuration carries none. */
    public String getAppSid() {
        return null;
    }

    /** The Baidu app id; this configuration carries none. */
    public String getBaiduAppId() {
        return null;
    }

    /** The app ids listed for one platform (GDT falls back to them); this configuration carries none. */
    public java.util.List<String> getAppIds(String platform) {
        return null;
    }

    /** The platform info some feed ads take as their app sid; this configuration carries none. */
    public String getPlatformInfo() {
        return null;
    }

    /** The account the purchases are signed for: the user the SDK was started with. */
    public String getAccountId() {
        return userId;
    }

    /** The activity a push message opens. */
    public Class<?> getActivityClass() {
        return interstitialActivity;
    }

    public String getAppName() {
        return appName;
    }

    /** The app name the Baidu SDK is started with. */
    public String getCookie() {
        return cookie;
    }

    /** The platform the SDK runs for (1: the app's own platform, set as the orientation). */
    public int getPlatform() {
        return orientation;
    }

    /** Whether the SDK reports the ad events back (the ad callback switch). */
    public boolean isEnabled() {
        return adCallback;
    }

    /** Whether the ads may be personalised (the auto refresh switch). */
    public boolean getPersonalized() {
        return autoRefresh;
    }

    /** Whether the SDK runs in strict (secure) mode. */
    public boolean isSecureMode() {
        return strictMode;
    }

    public boolean isDebug() {
        return debug;
    }

    /** Whether the ad sources show their debug toasts. */
    public boolean isShowToast() {
        return debugMode;
    }

    /** The banner refresh interval in seconds; 0 when not set. */
    public int getRefreshInterval() {
        return 0;
    }

    /** The interval between the slides of a banner; 0 when not set. */
    public int getSlideInterval() {
        return 0;
    }

    public boolean isValid() {
        return false;
    }

    public boolean isSkipped() {
        return false;
    }

    /** The id of the user whose data the SDK keeps at the moment (see {@link AppContext#switchStore}). */
    public String getSessionId() {
        return AppContext.getStoreId();
    }

    /** The SDK key of the device-id service; the description the configuration is built with. */
    public String getDescriptionOrDefault() {
        return description == null ? "" : description;
    }

    /** Told whether the device id could be read; this configuration carries none. */
    public ResultCallback4 getAdCallback() {
        return null;
    }

    // The keys AdSourceManager registers the ad platforms with (a platform whose key is empty stays off).

    /** The key set as the splash url. */
    public String getSplashUrl() {
        return splashUrl;
    }

    /** The key set as the ad secret. */
    public String getSecret() {
        return adSecret;
    }

    /** This configuration carries none of the following platform keys. */
    public String getFullscreenId() {
        return null;
    }

    public String getInterstitialId() {
        return null;
    }

    public String isMuted() {
        return null;
    }

    public String isSplashEnabled() {
        return null;
    }

    public String getTestDevices() {
        return null;
    }

    public String getRewardActivity() {
        return null;
    }

    public String isPreload() {
        return null;
    }

    public String getExtraData() {
        return null;
    }

    public String getAppSignature() {
        return null;
    }

    public String getPlacementId() {
        return null;
    }

    public String getAppKey() {
        return null;
    }

    public String getMaxAdCount() {
        return null;
    }

    public String isCacheEnabled() {
        return null;
    }

    public String isLegacyMode() {
        return null;
    }

    public String getSdkVersion() {
        return null;
    }

    public String getTagsKey() {
        return null;
    }

    public String getRetryCount() {
        return null;
    }

    public static final class Builder {

        private final AdConfig config = new AdConfig();

        private Builder() {
        }

        public Builder adUnitId(String adUnitId) {
            config.adUnitId = adUnitId;
            return this;
        }

        public Builder adSecret(String adSecret) {
            config.adSecret = adSecret;
            return this;
        }

        public Builder adCallback(boolean adCallback) {
            config.adCallback = adCallback;
            return this;
        }

        public Builder orientation(int orientation) {
            config.orientation = orientation;
            return this;
        }

        public Builder description(String description) {
            config.description = description;
            return this;
        }

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder appVersion(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public Builder connectTimeout(int connectTimeout) {
            config.connectTimeout = connectTimeout;
            return this;
        }

        public Builder blockedApps(String blockedApps) {
            config.blockedApps = blockedApps;
            return this;
        }

        public Builder sourceTag(String sourceTag) {
            config.sourceTag = sourceTag;
            return this;
        }

        public Builder splashUrl(String splashUrl) {
            config.splashUrl = splashUrl;
            return this;
        }

        public Builder autoRefresh(boolean autoRefresh) {
            config.autoRefresh = autoRefresh;
            return this;
        }

        public Builder carrier(String carrier) {
            config.carrier = carrier;
            return this;
        }

        public Builder adapterClass(Class<?> adapterClass) {
            config.adapterClass = adapterClass;
            return this;
        }

        public Builder userId(String userId) {
            config.userId = userId;
            return this;
        }

        public Builder interceptor(Runnable interceptor) {
            config.interceptor = interceptor;
            return this;
        }

        public Builder strictMode(boolean strictMode) {
            config.strictMode = strictMode;
            return this;
        }

        public Builder landingUrl(String landingUrl) {
            config.landingUrl = landingUrl;
            return this;
        }

        public Builder cookie(String cookie) {
            config.cookie = cookie;
            return this;
        }

        public Builder locale(String locale) {
            config.locale = locale;
            return this;
        }

        public Builder interstitialActivity(Class<?> interstitialActivity) {
            config.interstitialActivity = interstitialActivity;
            return this;
        }

        public Builder rewardActivity(Class<?> rewardActivity) {
            config.rewardActivity = rewardActivity;
            return this;
        }

        public Builder imei(String imei) {
            config.imei = imei;
            return this;
        }

        public Builder channel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder networkType(String networkType) {
            config.networkType = networkType;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder region(String region) {
            config.region = region;
            return this;
        }

        public Builder model(String model) {
            config.model = model;
            return this;
        }

        public Builder debugMode(boolean debugMode) {
            config.debugMode = debugMode;
            return this;
        }

        public AdConfig build() {
            return config;
        }
    }
}
