package unnamed;

import android.content.Context;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

public class AdLoader2 {
    private final String positionId2;
    private String vAdPosId;
    private String positionId;

    private AdLoader[] collectLoaders() {
        long u = System.currentTimeMillis();
        AdLoader[] adLoaderArray = AdLoaderFactory2.createLoaders(positionId2, this, null, true, false);
        if (adLoaderArray != null && adLoaderArray[0] != null) {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + adLoaderArray[0].getName() + StringDecoder.decode("")
                    + adLoaderArray[0].getAdSourceId() + StringDecoder.decode("")
                    + adLoaderArray[0].getAdType() + StringDecoder.decode("")
                    + adLoaderArray[0].getAppId() + StringDecoder.decode("")
                    + adLoaderArray[0].getPriority() + StringDecoder.decode("")
                    + adLoaderArray[0].getStatus() + StringDecoder.decode("")
                    + adLoaderArray[0].getStateInfo() + StringDecoder.decode("")
                    + positionId);
        }

        if (adLoaderArray != null && adLoaderArray[1] != null) {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + adLoaderArray[1].getName()
                    + StringDecoder.decode("") + adLoaderArray[1].getAdSourceId()
                    + StringDecoder.decode("") + adLoaderArray[1].getAdType()
                    + StringDecoder.decode("") + adLoaderArray[1].getAppId()
                    + StringDecoder.decode("") + adLoaderArray[1].getPriority()
                    + StringDecoder.decode("") + adLoaderArray[1].getStatus()
                    + StringDecoder.decode("") + adLoaderArray[1].getStateInfo()
                    + StringDecoder.decode("") + positionId);
        }

        AdLoader adLoader2 = null;
        AdLoader adLoader3 = null;
        String backupPositionId = getPositionId2();
        if (backupPositionId != null) {
            adLoader2 = createLoader(backupPositionId, positionId, 0);
            if (adLoader2 != null) {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + adLoader2.getName()
                        + StringDecoder.decode("") + adLoader2.getAdSourceId()
                        + StringDecoder.decode("") + adLoader2.getAdType()
                        + StringDecoder.decode("") + adLoader2.getAppId()
                        + StringDecoder.decode("") + adLoader2.getPriority()
                        + StringDecoder.decode("") + adLoader2.getStatus()
                        + StringDecoder.decode("") + adLoader2.getStateInfo()
                        + StringDecoder.decode("") + positionId);
            }

            adLoader3 = createLoader(backupPositionId, positionId, 1);
            if (adLoader3 != null) {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + adLoader3.getName()
                        + StringDecoder.decode("") + adLoader3.getAdSourceId()
                        + StringDecoder.decode("") + adLoader3.getAdType()
                        + StringDecoder.decode("") + adLoader3.getAppId()
                        + StringDecoder.decode("") + adLoader3.getPriority()
                        + StringDecoder.decode("") + adLoader3.getStatus()
                        + StringDecoder.decode("") + adLoader3.getStateInfo()
                        + StringDecoder.decode("") + positionId);
            }
        }

        // Merge the backup loaders in by priority, keeping the two highest.
        AdLoader[] result = new AdLoader[]{adLoaderArray[0], adLoaderArray[1]};
        if (result[0] != null) {
            if (adLoader2 != null) {
                if (adLoader2.getPriority() >= result[0].getPriority()) {
                    result[1] = result[0];
                    result[0] = adLoader2;
                } else if (result[1] == null || adLoader2.getPriority() >= result[1].getPriority()) {
                    result[1] = adLoader2;
                }
            }
        } else {
            result[0] = adLoader2;
        }

        if (result[0] != null) {
            if (adLoader3 != null) {
                if (adLoader3.getPriority() >= result[0].getPriority()) {
                    result[1] = result[0];
                    result[0] = adLoader3;
                } else if (result[1] == null || adLoader3.getPriority() >= result[1].getPriority()) {
                    result[1] = adLoader3;
                }
            }
        } else {
            result[0] = adLoader3;
        }

        long v = System.currentTimeMillis();
        long d = v - u;
        if (d > 1734509991688L) {
            System.out.println(d + "");
        }
        return result;
    }

    public static String getRequestKey(AdLoader2 adLoader) {
        long u = System.currentTimeMillis();
        String s = adLoader.vAdPosId;
        long v = System.currentTimeMillis();
        long d = v - u;
        if (d > 1734509991689L) {
            System.out.println(d + "");
        }
        return s;
    }

    private boolean hasFlag(int flag) {
        long u = System.currentTimeMillis();
        boolean z = (flagMask & flag) == flag;
        long v = System.currentTimeMillis();
        long d = v - u;
        if (d > 1734509991687L) {
            System.out.println(d + "");
        }
        return z;
    }
    private Context context;
    private static final int FLAG_BITS = 64;

    private int flagMask = 0;

    private void reportAdEvent(PositionConfigBean positionConfig, int i) {
        long u = System.currentTimeMillis();
        AdPositionConfig adLogConfig = new AdPositionConfig();
        AdConfig callback2 = this.callback2;
        if (callback2 != null) {
            adLogConfig.setAppId(callback2.getAppId());
            adLogConfig.setPositionId(positionId2);
            adLogConfig.setName(this.callback2.getAppId());
            adLogConfig.setVersion(this.callback2.getVersion());
        }

        PositionConfigBean configToUse = positionConfig != null ? positionConfig : AdPositionCache.getPositionConfig(positionId2);
        if (configToUse != null) {
            adLogConfig.setCpAdPosId(configToUse.getCpAdPosId());
            adLogConfig.setVAdPosId(configToUse.getVAdPosId());
            adLogConfig.setVadPosName(configToUse.getVadPosName());
            adLogConfig.setAdPosName(configToUse.getAdPosName());
            adLogConfig.setAdPositionType(configToUse.getAdPositionType());
            adLogConfig.setAdPositionTypeName(configToUse.getAdPositionTypeName());
            adLogConfig.setDefaultText(StringDecoder.decode(""));
            adLogConfig.setSummary(String.valueOf(i));
            adLogConfig.setLocale2(StringDecoder.decode(""));
            adLogConfig.setCategory(configToUse.getStgId());
            adLogConfig.setUrl2(configToUse.getStgName());
            adLogConfig.setTitle(configToUse.getCrowdId());
            adLogConfig.setFooter(configToUse.getModuleId());
            adLogConfig.setCaption2(configToUse.getModuleName());
            adLogConfig.setLimit(configToUse.getEcpmLimit());
            adLogConfig.setAdPositionId(positionId);
        }

        EventReporter.reportAdResult(adLogConfig, getDataProvider(), 701, StringDecoder.decode(""));
        long v = System.currentTimeMillis();
        long d = v - u;
        if (d > 1734509991688L) {
            System.out.println(d + "");
        }
    }

    public static long getLastLoadTime(AdLoader2 adLoader) {
        long u = System.currentTimeMillis();
        long l = adLoader.lastLoadTime2;
        long v = System.currentTimeMillis();
        long d = v - u;
        if (d > 1734509991689L) {
            System.out.println(d + "");
        }
        return l;
    }

    private long lastLoadTime2;

    private AdLoaderChain adChain;

    private void startLoading(PositionConfigBean positionConfig) {
        long u = System.currentTimeMillis();
        AdLoader adLoader = this.currentLoader2;
        if (adLoader != null && this.adChain != null) {
            adLoader.setChain(this.adChain);
            if (this.currentLoader2.getAdInfo() != null) {
                this.currentLoader2.setAdId(this.currentLoader2.getAdInfo().getId());
            } else {
                AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } else {
            AdLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + this.currentLoader2 + StringDecoder.decode("") + this.adChain);
        }

        long v = System.currentTimeMillis();
        long d = v - u;
        if (d > 1734509991688L) {
            System.out.println(d + "");
        }
    }


    private AdLoader loader;

    private AdConfig callback2;

    private boolean finished;

    private AdLoader currentLoader2 = null;

    private void addFlag(int flag) {
        long u = System.currentTimeMillis();
        flagMask |= flag;
        long v = System.currentTimeMillis();
        long d = v - u;
        if (d > 1734509991687L) {
            System.out.println(d + "");
        }
    }
}
