/*
 * Requests a Baidu native feed ad through BaiduNativeManager and fits it into the bidding loader
 * inherited from BiddingAdLoader. loadAd builds request parameters, sets the app id from the
 * global SDK config and registers a FeedAdListener. On a non-empty result, the callbacks store the
 * first NativeResponse, set the eCPM when bidding succeeded, wrap the response in a BaiduNativeAd
 * as the ad wrapper and tell the AdListener. Empty results and both error callbacks record a
 * failure message and call the inherited loadNext. showAd expects a prior successful load for the
 * wrapper to exist, and the many static accessors read or write inherited fields for the anonymous
 * listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * Holds one loaded response per instance. nativeResponse and the inherited adWrapper are written
 * only from onNativeLoad, so a failed load leaves whatever an earlier load stored.
 */
public class BaiduFeedAd2 extends BiddingAdLoader {
    /**
     * First entry of the last non-empty result list. It stays null until such a list arrives, so
     * getAdObject returns null before that.
     */
    private NativeResponse nativeResponse;

    /**
     * Built once per loader from the context and posId, then reused by every loadAd call.
     */
    private final BaiduNativeManager nativeManager;

    public BaiduFeedAd2(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem configItem, AdListener listener, AdContainer adContainer, String codeId) {
        super(context, adRequest, configItem, listener, adContainer, codeId);
        // posId is an inherited field, and the superclass constructor has already run by this
        // point.
        nativeManager = new BaiduNativeManager(context, posId);
    }

    /**
     * Adds nothing to the inherited availability check and returns its answer unchanged.
     */
    @Override
    public boolean isAvailable() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean aBoolean = super.isAvailable();
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
        return aBoolean;
    }

    @Override
    public void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        // buildRequestParameters is inherited and returns a builder; build() turns it into the
        // RequestParameters sent with this request.
        RequestParameters parameters = buildRequestParameters().build();
        // The app id is read from the global config on each load rather than once in the
        // constructor, so each request uses the config as it stands at call time.
        nativeManager.setAppSid(AppSdk.getConfig().getPlatformInfo());
        // Results come back only through the listener callbacks below, never as a return value.
        // loadAd itself only starts the request.
        nativeManager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponses) {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.i(BaiduFeedAd2.getPlacementId(BaiduFeedAd2.this), StringDecoder.decode(""));
                // A null or empty list is handled like a failure: record a message, call loadNext,
                // and return before nativeResponse or adWrapper are touched.
                if (nativeResponses == null || nativeResponses.size() == 0) {
                    BaiduFeedAd2.reportError(BaiduFeedAd2.this, StringDecoder.decode(""));
                    BaiduFeedAd2.retryLoadFinal(BaiduFeedAd2.this);
                    long endTimeMillis = System.currentTimeMillis();
                    if ((endTimeMillis - currentTimeMillis) > 1734509995853L) {
                        System.out.println((endTimeMillis - currentTimeMillis) + "");
                    }
                    return;
                }
                // Only index 0 is used. For a list of three responses, the other two are dropped.
                BaiduFeedAd2.setNativeResponse(BaiduFeedAd2.this, nativeResponses.get(0));
                // The price is set only when isBidSuccess is true. getECPMLevel yields the raw
                // value, parsePrice converts it to a double, and that double is boxed into the
                // Double parameter of the static setEcpm.
                if (BaiduFeedAd2.this.isBidSuccess()) {
                    double priceValue = BaiduFeedAd2.this.parsePrice(BaiduFeedAd2.getNativeResponse(BaiduFeedAd2.this).getECPMLevel());
                    BaiduFeedAd2.setEcpm(BaiduFeedAd2.this, priceValue);
                }
                // The wrapper is created with the loader's construction context and the same
                // adListener. showAd later swaps that context for the showing Activity.
                BaiduFeedAd2.setAdDelegate(BaiduFeedAd2.this,
                        new BaiduNativeAd(BaiduFeedAd2.getContext(BaiduFeedAd2.this), BaiduFeedAd2.getNativeResponse(BaiduFeedAd2.this),
                                BaiduFeedAd2.getAdLoadListener(BaiduFeedAd2.this)));
                // getLoadListener and getAdLoadCallback both read adListener, so this null check
                // guards the very object that receives onAdLoaded.
                if (BaiduFeedAd2.getLoadListener(BaiduFeedAd2.this) != null) {
                    BaiduFeedAd2.getAdLoadCallback(BaiduFeedAd2.this).onAdLoaded();
                }
                long endTimeMillis = System.currentTimeMillis();
                if ((endTimeMillis - currentTimeMillis) > 1734509995853L) {
                    System.out.println((endTimeMillis - currentTimeMillis) + "");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.i(BaiduFeedAd2.getVideoCodeId(BaiduFeedAd2.this), StringDecoder.decode(""));
                long endTimeMillis = System.currentTimeMillis();
                if ((endTimeMillis - currentTimeMillis) > 1734509995853L) {
                    System.out.println((endTimeMillis - currentTimeMillis) + "");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.e(BaiduFeedAd2.getPlacementCode(BaiduFeedAd2.this), StringDecoder.decode(""));
                long endTimeMillis = System.currentTimeMillis();
                if ((endTimeMillis - currentTimeMillis) > 1734509995853L) {
                    System.out.println((endTimeMillis - currentTimeMillis) + "");
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                long currentTimeMillis = System.currentTimeMillis();
                String errorMsg = errorCode + StringDecoder.decode("") + message;
                AdLogger.e(BaiduFeedAd2.getRequestCodeId(BaiduFeedAd2.this), StringDecoder.decode("") + errorMsg);
                // reportVideoError ends in the same setLoadFailMessage call as reportError, so
                // this records an ordinary load failure before loadNext runs.
                BaiduFeedAd2.reportVideoError(BaiduFeedAd2.this, errorMsg);
                BaiduFeedAd2.retryLoadAfterFail(BaiduFeedAd2.this);
                long endTimeMillis = System.currentTimeMillis();
                if ((endTimeMillis - currentTimeMillis) > 1734509995853L) {
                    System.out.println((endTimeMillis - currentTimeMillis) + "");
                }
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                long currentTimeMillis = System.currentTimeMillis();
                String errorMsg = errorCode + StringDecoder.decode("") + message;
                AdLogger.e(BaiduFeedAd2.getCodeId(BaiduFeedAd2.this), StringDecoder.decode("") + errorMsg);
                BaiduFeedAd2.reportNoAd(BaiduFeedAd2.this, errorMsg);
                BaiduFeedAd2.retryLoadAfterNoAd(BaiduFeedAd2.this);
                long endTimeMillis = System.currentTimeMillis();
                if ((endTimeMillis - currentTimeMillis) > 1734509995853L) {
                    System.out.println((endTimeMillis - currentTimeMillis) + "");
                }
            }

            @Override
            public void onLpClosed() {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.i(BaiduFeedAd2.getSlotId(BaiduFeedAd2.this), StringDecoder.decode(""));
                if (BaiduFeedAd2.getListener(BaiduFeedAd2.this) != null) {
                    BaiduFeedAd2.getAdCallback(BaiduFeedAd2.this).onAdClosed();
                }
                long endTimeMillis = System.currentTimeMillis();
                if ((endTimeMillis - currentTimeMillis) > 1734509995853L) {
                    System.out.println((endTimeMillis - currentTimeMillis) + "");
                }
            }
        });
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.FEED;
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
        return adSourceType;
    }

    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        if (adWrapper != null) {
            // Only a BaiduNativeAd wrapper gets its context replaced; any other AdWrapper keeps
            // the one it was built with.
            if (adWrapper instanceof BaiduNativeAd) {
                ((BaiduNativeAd) adWrapper).setContext(activity);
            }
            // The callback is built with adListener and a null second argument, so show events
            // reach the same listener that heard the load events.
            adWrapper.setShowCallback(new AdShowCallback(adListener, null) {
                @Override
                public void onAdShowed() {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Delegates to AdShowCallback unchanged; the override adds no behaviour beyond
                    // the super call.
                    super.onAdShowed();
                    long endTimeMillis = System.currentTimeMillis();
                    if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
                        System.out.println((endTimeMillis - currentTimeMillis) + "");
                    }
                }
            });
        }
        showState = 2;
        notifyShown();
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
    }

    @Override
    public Object getAdObject() {
        long currentTimeMillis = System.currentTimeMillis();
        Object object = nativeResponse;
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
        return object;
    }

    @Override
    public Object loadAdObject() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        Object object = ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
        return object;
    }

    /**
     * getListener, getLoadListener, getAdCallback, getAdLoadCallback and getAdLoadListener all
     * return the same inherited adListener field; they differ only in name.
     */
    public static AdListener getListener(BaiduFeedAd2 instance) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener value = instance.adListener;
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
        return value;
    }

    /**
     * getCodeId, getSlotId, getPlacementId, getPlacementCode, getRequestCodeId and getVideoCodeId
     * all return the inherited posId. The callbacks use them as log tags.
     */
    public static String getCodeId(BaiduFeedAd2 instance) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = instance.posId;
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
        return value;
    }

    /**
     * retryLoadAfterFail, retryLoadAfterNoAd and retryLoadFinal each make the same single call to
     * the inherited loadNext.
     */
    public static void retryLoadAfterFail(BaiduFeedAd2 instance) {
        long currentTimeMillis = System.currentTimeMillis();
        instance.loadNext();
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
    }

    /**
     * Reads adListener, the same field as getListener.
     */
    public static AdListener getLoadListener(BaiduFeedAd2 instance) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener value = instance.adListener;
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
        return value;
    }

    /**
     * Returns the construction context that onNativeLoad hands to BaiduNativeAd.
     */
    public static Context getContext(BaiduFeedAd2 instance) {
        long currentTimeMillis = System.currentTimeMillis();
        Context value = instance.context;
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
        return value;
    }

    public static String getSlotId(BaiduFeedAd2 instance) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = instance.posId;
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
        return value;
    }

    /**
     * reportError, reportNoAd and reportVideoError all pass the message to the inherited
     * setLoadFailMessage and do nothing else.
     */
    public static void reportError(BaiduFeedAd2 instance, String errorMsg) {
        long currentTimeMillis = System.currentTimeMillis();
        instance.setLoadFailMessage(errorMsg);
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
    }

    /**
     * Replaces the inherited adWrapper and returns the new value. showAd reads that field later.
     */
    public static AdWrapper setAdDelegate(BaiduFeedAd2 instance, AdWrapper value) {
        long currentTimeMillis = System.currentTimeMillis();
        instance.adWrapper = value;
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
        return value;
    }

    /**
     * Called from onNoAd; its effect is the same as retryLoadAfterFail.
     */
    public static void retryLoadAfterNoAd(BaiduFeedAd2 instance) {
        long currentTimeMillis = System.currentTimeMillis();
        instance.loadNext();
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
    }

    /**
     * The one-argument call inside resolves to the inherited instance setEcpm, not back to this
     * two-argument static method.
     */
    public static void setEcpm(BaiduFeedAd2 instance, Double ecpm) {
        long currentTimeMillis = System.currentTimeMillis();
        instance.setEcpm(ecpm);
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
    }

    /**
     * Used as the log tag when a load result arrives.
     */
    public static String getPlacementId(BaiduFeedAd2 instance) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = instance.posId;
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
        return value;
    }

    /**
     * Used by onLpClosed to reach the listener it has just null-checked.
     */
    public static AdListener getAdCallback(BaiduFeedAd2 instance) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener value = instance.adListener;
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
        return value;
    }

    /**
     * Used by onNativeLoad to send onAdLoaded.
     */
    public static AdListener getAdLoadCallback(BaiduFeedAd2 instance) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener value = instance.adListener;
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
        return value;
    }

    /**
     * Called from onNoAd and records the same kind of failure message as reportError.
     */
    public static void reportNoAd(BaiduFeedAd2 instance, String errorMsg) {
        long currentTimeMillis = System.currentTimeMillis();
        instance.setLoadFailMessage(errorMsg);
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
    }

    /**
     * The only writer of nativeResponse. It returns the value it stored.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd2 instance, NativeResponse value) {
        long currentTimeMillis = System.currentTimeMillis();
        instance.nativeResponse = value;
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
        return value;
    }

    /**
     * Used as the log tag when a video download fails.
     */
    public static String getPlacementCode(BaiduFeedAd2 instance) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = instance.posId;
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
        return value;
    }

    /**
     * Used as the log tag in onNativeFail.
     */
    public static String getRequestCodeId(BaiduFeedAd2 instance) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = instance.posId;
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
        return value;
    }

    /**
     * Read twice in onNativeLoad, for the price and for the wrapper; both reads return the
     * response stored just before.
     */
    public static NativeResponse getNativeResponse(BaiduFeedAd2 instance) {
        long currentTimeMillis = System.currentTimeMillis();
        NativeResponse value = instance.nativeResponse;
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
        return value;
    }

    /**
     * Used as the log tag when a video download succeeds.
     */
    public static String getVideoCodeId(BaiduFeedAd2 instance) {
        long currentTimeMillis = System.currentTimeMillis();
        String value = instance.posId;
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
        return value;
    }

    /**
     * Called from onNativeFail before retryLoadAfterFail, so the message is recorded before
     * loadNext runs.
     */
    public static void reportVideoError(BaiduFeedAd2 instance, String errorMsg) {
        long currentTimeMillis = System.currentTimeMillis();
        instance.setLoadFailMessage(errorMsg);
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
    }

    /**
     * Passed into the BaiduNativeAd constructor, giving the wrapper the same adListener the loader
     * uses.
     */
    public static AdListener getAdLoadListener(BaiduFeedAd2 instance) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener value = instance.adListener;
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
        return value;
    }

    /**
     * Called on an empty or null result list, after reportError has recorded the message.
     */
    public static void retryLoadFinal(BaiduFeedAd2 instance) {
        long currentTimeMillis = System.currentTimeMillis();
        instance.loadNext();
        long endTimeMillis = System.currentTimeMillis();
        if ((endTimeMillis - currentTimeMillis) > 1734509995854L) {
            System.out.println((endTimeMillis - currentTimeMillis) + "");
        }
    }
}
