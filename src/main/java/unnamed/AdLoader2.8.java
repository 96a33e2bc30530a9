package unnamed;
import android.content.Context;
import android.os.SystemClock;

public class AdLoader2 {
    private static final int FLAG_VALUE_2048 = (1 << 11);  // 2048 (0x0800)
    private static final int FLAG_SIXTEEN = (1 << 4);  // 16 (0x0010)
    private static final int FLAG_BITS = (1 << 6);  // 64 (0x0040)
    private static final int FLAG_HIGH_PRIORITY = (1 << 8);  // 256 (0x0100)
    private static final int FLAG_INTERSTITIAL = (1 << 5);  // 32 (0x0020)
    private static final int BUFFER_SIZE = (1 << 7);  // 128 (0x0080)
    private static final int FLAG_ENABLED = (1 << 0);  // 1 (0x0001)
    @Deprecated
    public static final String EMPTY_TEXT = StringDecoder.decode("");
    public String adKey;
    private final String positionId2;
    private AdLoaderChain adChain;
    private int adPositionType;
    private Context context;

    public static class AdLoadCallback implements FailureListener {
        private final AdLoader2 owner;
        private final String posName;

        @Override
        public void log(int errorCode, String errorMsg) {
            long startMillis = System.currentTimeMillis();
            if (owner != null && !owner.isStarted()) {
                if (getCallback(owner) != null) {
                    getCallback(owner).log(errorCode, errorMsg);
                }

                long beginMillis = owner.getOrCreateConfig(posName).getTimestamp();
                if (errorCode == -2)
                {
                    Logger2.debug(null, StringDecoder.decode(""));
                    Logger2.debug(null, StringDecoder.decode("") + getPositionId(owner) + StringDecoder.decode("") + errorCode + " " + errorMsg + StringDecoder.decode(""));
                    Logger2.debug(null, StringDecoder.decode(""));
                    Logger2.debug(null, StringDecoder.decode(""));
                    Logger2.debug(null, StringDecoder.decode(""));
                    Logger2.debug(null, StringDecoder.decode(""));
                } else {
                    Logger2.debug(null, getPositionId(owner) + StringDecoder.decode("") + errorCode + " " + errorMsg);
                }

                long endMillis = SystemClock.uptimeMillis();
                Logger2.info(null, StringDecoder.decode("") + getPositionId(owner) + StringDecoder.decode("") + (endMillis - beginMillis));
                final AdPositionConfig adPositionConfig = new AdPositionConfig();
                adPositionConfig.setCursor(owner.hashCode());
                adPositionConfig.setPositionName(posName);
                adPositionConfig.setPositionId(getPositionId(owner));
                adPositionConfig.setElapsed(beginMillis);
                if (owner.isReady2())
                {
                    adPositionConfig.setLastUpdated(getLastLoadTime(owner));
                } else {
                    adPositionConfig.setLastUpdated(SystemClock.uptimeMillis());
                }

                if (owner.isLoading())
                {
                    adPositionConfig.setLocale2(StringDecoder.decode(""));
                } else if (owner.isReady2())
                {
                    adPositionConfig.setLocale2(StringDecoder.decode(""));
                } else if (owner.isNoCache())
                {
                    adPositionConfig.setLocale2(StringDecoder.decode(""));
                } else if (owner.isExpressAd())
                {
                    adPositionConfig.setLocale2(StringDecoder.decode(""));
                } else if (owner.isRewardVideoAd())
                {
                    adPositionConfig.setLocale2(StringDecoder.decode(""));
                } else if (owner.isFullScreenAd())
                {
                    adPositionConfig.setLocale2(StringDecoder.decode(""));
                } else
                {
                    adPositionConfig.setLocale2(StringDecoder.decode(""));
                }

                adPositionConfig.setMode(errorCode);
                adPositionConfig.setEndpoint(errorMsg);
                adPositionConfig.setFlagsBinary(owner.getFlagsBinary());
                if (getCallbackHolder(owner) != null)
                {
                    adPositionConfig.setExpiry(getCallbackHolder(owner).getExpiry());
                }

                EventReporter.reportAdDownload(adPositionConfig);
                AnalyticsTracker.getInstance(getAppContext(owner)).reportAdEvent(3, getPositionId(owner), "", "", errorMsg);
                TaskRunner.execute(() -> owner.reportError(errorMsg));
                long costMillis = System.currentTimeMillis() - startMillis;
                if (costMillis > 1734509991685L) {
                    System.out.println(costMillis + "");
                }
                return;
            }
            long costMillis = System.currentTimeMillis() - startMillis;
            if (costMillis > 1734509991685L) {
                System.out.println(costMillis + "");
            }
        }
    }
}
