/*
 * Loads one feed ad through the Baidu native SDK and exposes it to the bidding loader it extends.
 * The constructor binds a native manager to the inherited position id. loadAd sets the app sid and
 * sends the request. The SDK callback then either keeps the first response, wraps it and tells the
 * listener, or stores a failure message and moves on with loadNext. showAd attaches the showing
 * activity and a show callback to that wrapper, so it depends on an earlier successful load. The
 * static helpers let the anonymous listener read and write this instance's fields.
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
 * 百度信息流
 */
public class NativeFeedAdSource extends BiddingAdLoader {
    
    private final BaiduNativeManager nativeManager;
    /**
     * Holds the first element of the latest non-empty load and stays null until then; getAdObject
     * returns it and loadAdObject reflects on it.
     */
    private NativeResponse nativeResponse;
    
    public NativeFeedAdSource(Context context, AdSource request, PositionConfigBean.PositionConfigItem configItem, AdListener adListener, AdContainer container, String sdkSid) {
        super(context, request, configItem, adListener, container, sdkSid);
        // Relies on super(...) having already set posId, since the manager is bound to that id
        // once and never rebuilt.
        nativeManager = new BaiduNativeManager(context, this.posId);
    }
    
    @Override
    public void loadAd() {
        // Parameters come from the superclass builder, and each call builds a fresh set.
        RequestParameters parameters = buildRequestParameters().build();
        // 设置AppSid
        nativeManager.setAppSid(AppSdk.getConfig().getAppSid());
        // The callbacks below run after loadAd has returned, so results reach callers only through
        // the stored fields and adListener.
        nativeManager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                AdLogger.i(NativeFeedAdSource.getSlotId(NativeFeedAdSource.this), StringDecoder.decode(""));
                // A null list and an empty list are handled the same way: a fail message is
                // stored, loadNext hands off, and the return keeps onAdLoaded from firing.
                if(list == null || list.size() == 0) {
                    NativeFeedAdSource.onLoadFailed(NativeFeedAdSource.this, StringDecoder.decode(""));
                    NativeFeedAdSource.finishLoadEmpty(NativeFeedAdSource.this);
                    return;
                }
                // Only index 0 is kept, and any further responses in the list are dropped.
                NativeFeedAdSource.setNativeResponse(NativeFeedAdSource.this, list.get(0));
                // The price is parsed from the response's ECPM level only when isBidSuccess holds;
                // otherwise the ecpm is left unchanged.
                if(isBidSuccess()) {
                    double ecpm = parsePrice(NativeFeedAdSource.getNativeResponse(NativeFeedAdSource.this).getECPMLevel());
                    NativeFeedAdSource.setEcpm(NativeFeedAdSource.this, ecpm);
                }
                // The wrapper gets the inherited context here, and showAd later replaces it with
                // the showing activity.
                NativeFeedAdSource.setAdResult(NativeFeedAdSource.this, new BaiduNativeAd(NativeFeedAdSource.getContext(NativeFeedAdSource.this), NativeFeedAdSource.getNativeResponse(NativeFeedAdSource.this), NativeFeedAdSource.getListenerCopy(NativeFeedAdSource.this)));

                if (NativeFeedAdSource.getListenerOrNull(NativeFeedAdSource.this) != null) {
                    NativeFeedAdSource.getListener(NativeFeedAdSource.this).onAdLoaded();
                }
            }
            
            @Override
            public void onNativeFail(int reasonCode, String message) {
                // Code and message are joined into one string, which serves both as the log text
                // and as the stored fail message.
                String errorMsg = reasonCode + StringDecoder.decode("") + message;
                AdLogger.e(NativeFeedAdSource.getAdSlotId(NativeFeedAdSource.this), StringDecoder.decode("") + errorMsg);
                NativeFeedAdSource.setErrorMessage(NativeFeedAdSource.this, errorMsg);
                // As with an empty list, this path ends in loadNext and never calls onAdLoaded.
                NativeFeedAdSource.finishNativeFail(NativeFeedAdSource.this);
            }
            
            @Override
            public void onVideoDownloadSuccess() {
                AdLogger.i(NativeFeedAdSource.getAdPositionId(NativeFeedAdSource.this), StringDecoder.decode(""));
            }
            
            @Override
            public void onVideoDownloadFailed() {
                AdLogger.e(NativeFeedAdSource.getAdUnitId(NativeFeedAdSource.this), StringDecoder.decode(""));
            }
            
            // Follows the same path as onNativeFail: log, store the message, then loadNext.
            @Override
            public void onNoAd(int reasonCode, String message) {
                String errorMsg = reasonCode + StringDecoder.decode("") + message;
                AdLogger.e(NativeFeedAdSource.getCodeId(NativeFeedAdSource.this), StringDecoder.decode("") + errorMsg);
                NativeFeedAdSource.setNoAdMessage(NativeFeedAdSource.this, errorMsg);
                NativeFeedAdSource.finishNoAd(NativeFeedAdSource.this);
            }
    
            // Closing the landing page needs no action here.
            @Override
            public void onLpClosed() {
        
            }
        });
    }
    
    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }
    
    @Override
    public void showAd(Activity activity) {
        // With no loaded wrapper, no callback is attached, yet notifyShown below still runs.
        if (adWrapper != null) {
            if (adWrapper instanceof BaiduNativeAd) {
                ((BaiduNativeAd) adWrapper).setContext(activity);
            }
            // AdShowCallback forwards show events to adListener; the onAdClosed override only
            // delegates to super.
            adWrapper.setShowCallback(new AdShowCallback(adListener, null) {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
        }
        notifyShown();
    }
    
    @Override
    public boolean isAvailable() {
        return super.isAvailable();
    }
    
    @Override
    public Object getAdObject() {
        return nativeResponse;
    }
    
    /**
     * Reads a field of the stored response by reflection, and any lookup or access failure
     * propagates as the declared Throwable.
     */
    @Override
    public Object loadAdObject() throws Throwable {
        return ReflectUtils.reflect(nativeResponse).field(StringDecoder.decode("")).get();
    }

    /**
     * These accessors give the listener access to fields. getCodeId, getSlotId, getAdUnitId,
     * getAdSlotId and getAdPositionId all return the same posId, and the three listener getters
     * all return the same adListener.
     */
    public static NativeResponse getNativeResponse(NativeFeedAdSource nativeFeedAdSource) {
        return nativeFeedAdSource.nativeResponse;
    }

    public static String getCodeId(NativeFeedAdSource nativeFeedAdSource) {
        return nativeFeedAdSource.posId;
    }

    /**
     * finishNativeFail, finishLoadEmpty and finishNoAd all call loadNext. onLoadFailed,
     * setNoAdMessage and setErrorMessage all call setLoadFailMessage.
     */
    public static void finishNativeFail(NativeFeedAdSource nativeFeedAdSource) {
        nativeFeedAdSource.loadNext();
    }

    public static AdListener getListener(NativeFeedAdSource nativeFeedAdSource) {
        return nativeFeedAdSource.adListener;
    }

    public static void finishLoadEmpty(NativeFeedAdSource nativeFeedAdSource) {
        nativeFeedAdSource.loadNext();
    }

    public static void onLoadFailed(NativeFeedAdSource nativeFeedAdSource, String message) {
        nativeFeedAdSource.setLoadFailMessage(message);
    }

    public static AdListener getListenerOrNull(NativeFeedAdSource nativeFeedAdSource) {
        return nativeFeedAdSource.adListener;
    }

    public static void finishNoAd(NativeFeedAdSource nativeFeedAdSource) {
        nativeFeedAdSource.loadNext();
    }

    public static AdListener getListenerCopy(NativeFeedAdSource nativeFeedAdSource) {
        return nativeFeedAdSource.adListener;
    }

    public static String getSlotId(NativeFeedAdSource nativeFeedAdSource) {
        return nativeFeedAdSource.posId;
    }

    public static void setEcpm(NativeFeedAdSource nativeFeedAdSource, Double v) {
        nativeFeedAdSource.setEcpm(v);
    }

    public static void setNoAdMessage(NativeFeedAdSource nativeFeedAdSource, String errorMsg) {
        nativeFeedAdSource.setLoadFailMessage(errorMsg);
    }

    public static Context getContext(NativeFeedAdSource nativeFeedAdSource) {
        return nativeFeedAdSource.context;
    }

    public static String getAdUnitId(NativeFeedAdSource nativeFeedAdSource) {
        return nativeFeedAdSource.posId;
    }

    public static String getAdSlotId(NativeFeedAdSource nativeFeedAdSource) {
        return nativeFeedAdSource.posId;
    }

    /**
     * Replaces any earlier wrapper and returns its argument unchanged.
     */
    public static AdWrapper<?> setAdResult(NativeFeedAdSource nativeFeedAdSource, AdWrapper<?> result) {
        nativeFeedAdSource.adWrapper = result;
        return result;
    }

    public static String getAdPositionId(NativeFeedAdSource nativeFeedAdSource) {
        return nativeFeedAdSource.posId;
    }

    public static void setErrorMessage(NativeFeedAdSource nativeFeedAdSource, String errorMsg) {
        nativeFeedAdSource.setLoadFailMessage(errorMsg);
    }

    /**
     * Overwrites the previous response and returns the new one.
     */
    public static NativeResponse setNativeResponse(NativeFeedAdSource nativeFeedAdSource, NativeResponse nativeResponse) {
        nativeFeedAdSource.nativeResponse = nativeResponse;
        return nativeResponse;
    }
}
