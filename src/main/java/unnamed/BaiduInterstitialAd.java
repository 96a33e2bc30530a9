/*
 * Adapts one Baidu express interstitial ad to the BiddingAdLoader flow. loadAd builds the SDK ad
 * for posId, attaches a listener and starts the request, and from then on SDK callbacks drive
 * everything. Callbacks log under logTag and forward exposure, click, close and load-ready events
 * to the shared adListener, while load errors and no-fill record a "code message" failure text and
 * move on through loadNext. The price is recorded only after a successful bid, when the video
 * download succeeds, and showAd works only after a load has made expressAd ready. Each method
 * except the constructor times its own body and prints the elapsed milliseconds only when they
 * exceed a fixed threshold, which never changes what the method returns.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * Keeps a single SDK ad in expressAd. The static helpers at the bottom give the anonymous listener
 * in loadAd access to the instance's fields through BaiduInterstitialAd.this.
 */
public class BaiduInterstitialAd extends BiddingAdLoader {

    /**
     * Stays null until loadAd runs, and each later loadAd replaces it. showAd, getAdObject,
     * loadAdObject and the price read in onVideoDownloadSuccess all read whichever ad was created
     * last.
     */
    private ExpressInterstitialAd expressAd;

    /**
     * Hands every argument unchanged to BiddingAdLoader and creates no SDK object, so no request
     * starts until loadAd is called.
     */
    public BaiduInterstitialAd(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainer adConfig, String s) {
        super(context, adRequest, positionConfigItem, adListener, adConfig, s);
    }

    @Override
    public boolean isAvailable() {
        long start = System.currentTimeMillis();
        boolean result = super.isAvailable();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public void loadAd() {
        long start = System.currentTimeMillis();
        // posId selects the placement. A new instance is built on every call, so an ad from an
        // earlier load is dropped from expressAd.
        expressAd = new ExpressInterstitialAd(context, posId);
        // The app id is read from the global AppSdk configuration at load time, so that
        // configuration has to be in place before loadAd runs.
        expressAd.setAppSid(AppSdk.getConfig().getAppSid());
        expressAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADExposed() {
                long start = System.currentTimeMillis();
                AdLogger.d(getExposeTag(BaiduInterstitialAd.this), StringDecoder.decode(""));
                if (getExposeListener(BaiduInterstitialAd.this) != null) {
                    getExposeCallback(BaiduInterstitialAd.this).onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734509995849L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADExposureFailed() {
                long start = System.currentTimeMillis();
                notifyFailed(-100, StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734509995849L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADLoaded() {
                long start = System.currentTimeMillis();
                AdLogger.d(getLoadedTag(BaiduInterstitialAd.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734509995849L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdCacheFailed() {
                long start = System.currentTimeMillis();
                AdLogger.d(getCacheFailTag(BaiduInterstitialAd.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734509995849L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdCacheSuccess() {
                long start = System.currentTimeMillis();
                AdLogger.d(getCacheSuccessTag(BaiduInterstitialAd.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734509995849L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdClick() {
                long start = System.currentTimeMillis();
                AdLogger.d(getClickTag(BaiduInterstitialAd.this), StringDecoder.decode(""));
                if (getClickCallback(BaiduInterstitialAd.this) != null) {
                    getClickListener(BaiduInterstitialAd.this).onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734509995849L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdClose() {
                long start = System.currentTimeMillis();
                AdLogger.d(getCloseTag(BaiduInterstitialAd.this), StringDecoder.decode(""));
                if (getCloseListener(BaiduInterstitialAd.this) != null) {
                    getCloseCallback(BaiduInterstitialAd.this).onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734509995849L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onAdFailed(int i, String s) {
                long start = System.currentTimeMillis();
                AdLogger.d(getFailTag(BaiduInterstitialAd.this), StringDecoder.decode(""));
                reportAdFailed(BaiduInterstitialAd.this, i, s);
                fallbackToNext(BaiduInterstitialAd.this);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734509995849L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onLpClosed() {
                long start = System.currentTimeMillis();
                AdLogger.d(getLpClosedTag(BaiduInterstitialAd.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734509995849L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                long start = System.currentTimeMillis();
                AdLogger.d(getCodeId(BaiduInterstitialAd.this), StringDecoder.decode(""));
                reportNoAd(BaiduInterstitialAd.this, i, s);
                advanceToNext(BaiduInterstitialAd.this);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734509995849L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                long start = System.currentTimeMillis();
                AdLogger.d(getVideoFailTag(BaiduInterstitialAd.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734509995849L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                long start = System.currentTimeMillis();
                // The price is parsed only when a bid has succeeded; otherwise ecpm keeps whatever
                // value it had. parsePrice turns the SDK's ECPM level into a double, which is
                // boxed to Double for reportEcpm.
                if (isBidSuccess()) {
                    double ecpm = parsePrice(getExpressAd(BaiduInterstitialAd.this).getECPMLevel());
                    reportEcpm(BaiduInterstitialAd.this, ecpm);
                }
                // The log line and onAdLoaded run only when adListener is non-null.
                if (getVideoCallback(BaiduInterstitialAd.this) != null) {
                    AdLogger.d(getVideoSuccessTag(BaiduInterstitialAd.this), StringDecoder.decode(""));
                    getLoadCallback(BaiduInterstitialAd.this).onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734509995849L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        // The request parameters come from the base-class builder and must be set before load(),
        // which sends the request.
        expressAd.setRequestParameters(buildRequestParameters().build());
        expressAd.load();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        AdSourceType result = AdSourceType.INTERACTION;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @Override
    public void showAd(Activity activity) {
        long start = System.currentTimeMillis();
        if (expressAd != null && expressAd.isReady()) {
            expressAd.show(activity);
        } else {
            notifyFailed(-100, StringDecoder.decode(""));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
    }

    // Reads a nested object of the SDK ad through two reflected fields
    @Override
    public Object loadAdObject() throws Throwable {
        // Reads one field of expressAd, wraps its value, then reads a second field from that
        // value. Both field names come from StringDecoder, and any reflection failure reaches the
        // caller through the throws clause.
        long start = System.currentTimeMillis();
        ReflectUtils field = ReflectUtils.reflect((Object) ReflectUtils.reflect(expressAd).field(StringDecoder.decode("")).get());
        Object object = field.field(StringDecoder.decode("")).get();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
        return object;
    }

    @Override
    public Object getAdObject() {
        long start = System.currentTimeMillis();
        ExpressInterstitialAd expressInterstitialAd = expressAd;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
        return expressInterstitialAd;
    }

    /**
     * Used by onNoAd. Its whole effect is a call to loadNext, the same as fallbackToNext.
     */
    public static void advanceToNext(BaiduInterstitialAd baiduInterstitialAd) {
        long start = System.currentTimeMillis();
        baiduInterstitialAd.loadNext();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Used by onAdFailed. It calls loadNext exactly as advanceToNext does.
     */
    public static void fallbackToNext(BaiduInterstitialAd baiduInterstitialAd) {
        long start = System.currentTimeMillis();
        baiduInterstitialAd.loadNext();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Stores the boxed price through setEcpm. It is called only from the bid-success branch of
     * onVideoDownloadSuccess.
     */
    public static void reportEcpm(BaiduInterstitialAd baiduInterstitialAd, Double v) {
        long start = System.currentTimeMillis();
        baiduInterstitialAd.setEcpm(v);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builds the failure text as the code, a space, then the message. For example, i=3 and
     * s="timeout" give "3 timeout", and a null s gives "3 null" under Java string concatenation.
     */
    public static void reportNoAd(BaiduInterstitialAd baiduInterstitialAd, int i, String s) {
        long start = System.currentTimeMillis();
        baiduInterstitialAd.setLoadFailMessage(i + " " + s);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Uses the same "code message" format as reportNoAd, so no-fill and load errors store
     * identically shaped text.
     */
    public static void reportAdFailed(BaiduInterstitialAd baiduInterstitialAd, int i, String s) {
        long start = System.currentTimeMillis();
        baiduInterstitialAd.setLoadFailMessage(i + " " + s);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * getCloseListener, getLoadCallback, getCloseCallback, getVideoCallback, getClickCallback,
     * getClickListener, getExposeCallback and getExposeListener all return the same adListener
     * field. This is why each check-then-call pair in the listener refers to one object.
     */
    public static AdListener getCloseListener(BaiduInterstitialAd baiduInterstitialAd) {
        long start = System.currentTimeMillis();
        AdListener localAdListener = baiduInterstitialAd.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
        return localAdListener;
    }

    public static AdListener getLoadCallback(BaiduInterstitialAd baiduInterstitialAd) {
        long start = System.currentTimeMillis();
        AdListener localAdListener = baiduInterstitialAd.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
        return localAdListener;
    }

    /**
     * Like every other String accessor here, it returns logTag, so all callback log lines share
     * one tag.
     */
    public static String getCacheSuccessTag(BaiduInterstitialAd baiduInterstitialAd) {
        long start = System.currentTimeMillis();
        String localString = baiduInterstitialAd.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
        return localString;
    }

    public static String getLpClosedTag(BaiduInterstitialAd baiduInterstitialAd) {
        long start = System.currentTimeMillis();
        String localString = baiduInterstitialAd.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
        return localString;
    }

    public static AdListener getCloseCallback(BaiduInterstitialAd baiduInterstitialAd) {
        long start = System.currentTimeMillis();
        AdListener localAdListener = baiduInterstitialAd.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
        return localAdListener;
    }

    public static String getVideoFailTag(BaiduInterstitialAd baiduInterstitialAd) {
        long start = System.currentTimeMillis();
        String localString = baiduInterstitialAd.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
        return localString;
    }

    public static AdListener getVideoCallback(BaiduInterstitialAd baiduInterstitialAd) {
        long start = System.currentTimeMillis();
        AdListener localAdListener = baiduInterstitialAd.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
        return localAdListener;
    }

    public static String getVideoSuccessTag(BaiduInterstitialAd baiduInterstitialAd) {
        long start = System.currentTimeMillis();
        String localString = baiduInterstitialAd.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
        return localString;
    }

    public static AdListener getClickCallback(BaiduInterstitialAd baiduInterstitialAd) {
        long start = System.currentTimeMillis();
        AdListener localAdListener = baiduInterstitialAd.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
        return localAdListener;
    }

    public static String getClickTag(BaiduInterstitialAd baiduInterstitialAd) {
        long start = System.currentTimeMillis();
        String localString = baiduInterstitialAd.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
        return localString;
    }

    public static String getExposeTag(BaiduInterstitialAd baiduInterstitialAd) {
        long start = System.currentTimeMillis();
        String localString = baiduInterstitialAd.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
        return localString;
    }

    public static String getCloseTag(BaiduInterstitialAd baiduInterstitialAd) {
        long start = System.currentTimeMillis();
        String localString = baiduInterstitialAd.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
        return localString;
    }

    public static AdListener getClickListener(BaiduInterstitialAd baiduInterstitialAd) {
        long start = System.currentTimeMillis();
        AdListener localAdListener = baiduInterstitialAd.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
        return localAdListener;
    }

    public static String getFailTag(BaiduInterstitialAd baiduInterstitialAd) {
        long start = System.currentTimeMillis();
        String localString = baiduInterstitialAd.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
        return localString;
    }

    public static String getCacheFailTag(BaiduInterstitialAd baiduInterstitialAd) {
        long start = System.currentTimeMillis();
        String localString = baiduInterstitialAd.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
        return localString;
    }

    public static String getLoadedTag(BaiduInterstitialAd baiduInterstitialAd) {
        long start = System.currentTimeMillis();
        String localString = baiduInterstitialAd.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
        return localString;
    }

    /**
     * Despite the name, it returns logTag, which onNoAd uses as its log tag.
     */
    public static String getCodeId(BaiduInterstitialAd baiduInterstitialAd) {
        long start = System.currentTimeMillis();
        String localString = baiduInterstitialAd.logTag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
        return localString;
    }

    public static AdListener getExposeCallback(BaiduInterstitialAd baiduInterstitialAd) {
        long start = System.currentTimeMillis();
        AdListener localAdListener = baiduInterstitialAd.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
        return localAdListener;
    }

    public static AdListener getExposeListener(BaiduInterstitialAd baiduInterstitialAd) {
        long start = System.currentTimeMillis();
        AdListener localAdListener = baiduInterstitialAd.adListener;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
        return localAdListener;
    }

    /**
     * Reads the field at call time, so the price lookup in onVideoDownloadSuccess uses the ad most
     * recently created by loadAd.
     */
    public static ExpressInterstitialAd getExpressAd(BaiduInterstitialAd baiduInterstitialAd) {
        long start = System.currentTimeMillis();
        ExpressInterstitialAd localExpressInterstitialAd = baiduInterstitialAd.expressAd;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1734509995850L) {
            System.out.println(elapsed + "");
        }
        return localExpressInterstitialAd;
    }
}
