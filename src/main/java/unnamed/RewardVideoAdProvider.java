/*
 * Wraps the SDK's reward video ad for the bidding loader: loadAd builds and configures the SDK ad
 * with an anonymous listener, then starts the load. The listener passes SDK events on to the
 * shared adListener and log tag through static accessors. On a load or video-download failure it
 * records the message and asks the loader for the next source. Readiness is reported only when the
 * video download finishes, and a successful bid first stores the parsed eCPM as the price. showAd
 * and loadAdObject both use the rewardVideoAd field that loadAd sets, so loadAd must run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

public class RewardVideoAdProvider extends BiddingAdLoader {
    /**
     * Created anew by each loadAd call and null until then, so showAd, getAdObject and
     * loadAdObject depend on an earlier load.
     */
    private RewardVideoAd rewardVideoAd;

    public RewardVideoAdProvider(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainer adConfig, String adStrategy) {
        super(context, adRequest, positionConfigItem, adListener, adConfig, adStrategy);
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable();
    }

    @Override
    public void loadAd() {
        // The final false is handed to the SDK constructor as is. Each callback below reaches this
        // provider's state only through the static accessors, which read the inherited adListener
        // and logTag.
        rewardVideoAd = new RewardVideoAd(context, posId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                AdLogger.i(getShowTag(RewardVideoAdProvider.this), StringDecoder.decode(""));
                // The listener may be absent, so each forwarding callback checks it for null
                // before calling it; logging happens either way.
                if (null != getShowListener(RewardVideoAdProvider.this)) {
                    getShowListenerTarget(RewardVideoAdProvider.this).onAdShowed();
                }
            }

            @Override
            public void onAdClose(float playScale) {
                AdLogger.i(getCloseTag(RewardVideoAdProvider.this), StringDecoder.decode(""));
                if (null != getCloseListener(RewardVideoAdProvider.this)) {
                    getCloseListenerTarget(RewardVideoAdProvider.this).onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String message) {
                AdLogger.e(getFailedTag(RewardVideoAdProvider.this), StringDecoder.decode("") + message);
                // The SDK message is stored as the fail reason before loadNext runs, so the next
                // attempt starts with the reason already recorded.
                setAdFailReason(RewardVideoAdProvider.this, message);
                loadNextOnFailure(RewardVideoAdProvider.this);
            }

            @Override
            public void onAdLoaded() {
                // Only logs; the loaded listener is notified later, in onVideoDownloadSuccess,
                // once the video itself is available.
                AdLogger.i(getLoadedTag(RewardVideoAdProvider.this), StringDecoder.decode(""));
            }

            @Override
            public void onRewardVerify(boolean b) {
                //奖励校验回调，不做处理
            }

            @Override
            public void onVideoDownloadFailed() {
                AdLogger.e(getDownloadFailedTag(RewardVideoAdProvider.this), StringDecoder.decode(""));
                setDownloadFailReason(RewardVideoAdProvider.this, StringDecoder.decode(""));
                // A video that loads but fails to download is handled like a load failure: a
                // reason is stored and loadNext moves on.
                triggerNextLoad(RewardVideoAdProvider.this);
            }

            @Override
            public void onVideoDownloadSuccess() {
                AdLogger.i(getDownloadSuccessTag(RewardVideoAdProvider.this), StringDecoder.decode(""));
                // The price is refreshed only when the bid succeeded, and it is set before
                // onAdLoaded so the listener sees the updated eCPM. The SDK's eCPM level goes
                // through parsePrice, and the double is boxed into the Double that updatePrice
                // passes to setEcpm.
                if (isBidSuccess()) {
                    double price = parsePrice(getRewardVideoAd(RewardVideoAdProvider.this).getECPMLevel());
                    updatePrice(RewardVideoAdProvider.this, price);
                }
                if (null != getLoadedListener(RewardVideoAdProvider.this)) {
                    getLoadedListenerTarget(RewardVideoAdProvider.this).onAdLoaded();
                }
            }

            @Override
            public void playCompletion() {
                AdLogger.i(getCompletionTag(RewardVideoAdProvider.this), StringDecoder.decode(""));
                if (null != getCompletionListener(RewardVideoAdProvider.this)) {
                    getCompletionListenerTarget(RewardVideoAdProvider.this).onAdFinished();
                }
            }

            @Override
            public void onAdClick() {
                AdLogger.i(getAdClickTag(RewardVideoAdProvider.this), StringDecoder.decode(""));
                if (null != getClickListener(RewardVideoAdProvider.this)) {
                    getClickListenerTarget(RewardVideoAdProvider.this).onAdClicked();
                }
            }

            @Override
            public void onAdSkip(float v) {
                AdLogger.i(getSkipTag(RewardVideoAdProvider.this), StringDecoder.decode(""));
                if (null != getSkipListener(RewardVideoAdProvider.this)) {
                    getSkipListenerTarget(RewardVideoAdProvider.this).onSkippedVideo();
                }
            }
        }, false);
        // App id, user id, extra info and request parameters are all applied before load() is
        // called, so the request carries them.
        rewardVideoAd.setAppSid(AppSdk.getConfig().getAppSid());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());
        String extra = getMediaExtra();
        rewardVideoAd.setExtraInfo(extra);
        RequestParameters requestParameters = buildRequestParameters().build();
        rewardVideoAd.setRequestParameters(requestParameters);
        rewardVideoAd.load();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public void showAd(Activity activity) {
        // Uses the ad built by the latest loadAd; the activity argument is not passed to the SDK.
        rewardVideoAd.show();
    }

    @Override
    public Object getAdObject() {
        return rewardVideoAd;
    }

    @Override
    public Object loadAdObject() throws Throwable {
        // Reads a field of the SDK ad by reflection, then a field of that value, with both names
        // coming from StringDecoder. A missing field or any other reflection error surfaces as the
        // declared Throwable.
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field(StringDecoder.decode("")).get()).field(StringDecoder.decode("")).get();
    }

    /**
     * Static accessors like this one let the anonymous listener reach instance state. The Listener
     * and ListenerTarget getters all return the same adListener, so each null check and the call
     * after it use one object.
     */
    public static RewardVideoAd getRewardVideoAd(RewardVideoAdProvider proxy) {
        return proxy.rewardVideoAd;
    }

    public static String getDownloadSuccessTag(RewardVideoAdProvider proxy) {
        return proxy.logTag;
    }

    public static void updatePrice(RewardVideoAdProvider proxy, Double price) {
        proxy.setEcpm(price);
    }

    public static AdListener getLoadedListener(RewardVideoAdProvider proxy) {
        return proxy.adListener;
    }

    public static String getLoadedTag(RewardVideoAdProvider proxy) {
        return proxy.logTag;
    }

    public static AdListener getLoadedListenerTarget(RewardVideoAdProvider proxy) {
        return proxy.adListener;
    }

    public static String getAdClickTag(RewardVideoAdProvider proxy) {
        return proxy.logTag;
    }

    public static AdListener getCompletionListener(RewardVideoAdProvider proxy) {
        return proxy.adListener;
    }

    public static AdListener getCompletionListenerTarget(RewardVideoAdProvider proxy) {
        return proxy.adListener;
    }

    public static AdListener getClickListenerTarget(RewardVideoAdProvider proxy) {
        return proxy.adListener;
    }

    public static String getCompletionTag(RewardVideoAdProvider proxy) {
        return proxy.logTag;
    }

    public static String getDownloadFailedTag(RewardVideoAdProvider proxy) {
        return proxy.logTag;
    }

    public static AdListener getSkipListener(RewardVideoAdProvider proxy) {
        return proxy.adListener;
    }

    public static AdListener getSkipListenerTarget(RewardVideoAdProvider proxy) {
        return proxy.adListener;
    }

    public static String getSkipTag(RewardVideoAdProvider proxy) {
        return proxy.logTag;
    }

    public static AdListener getCloseListener(RewardVideoAdProvider proxy) {
        return proxy.adListener;
    }

    public static AdListener getCloseListenerTarget(RewardVideoAdProvider proxy) {
        return proxy.adListener;
    }

    public static String getCloseTag(RewardVideoAdProvider proxy) {
        return proxy.logTag;
    }

    public static AdListener getClickListener(RewardVideoAdProvider proxy) {
        return proxy.adListener;
    }

    public static String getFailedTag(RewardVideoAdProvider proxy) {
        return proxy.logTag;
    }

    /**
     * Both failure-reason setters call setLoadFailMessage, so a download failure overwrites any
     * load failure message stored earlier.
     */
    public static void setAdFailReason(RewardVideoAdProvider proxy, String reason) {
        proxy.setLoadFailMessage(reason);
    }

    /**
     * This and triggerNextLoad both just call loadNext; onAdFailed uses this one and
     * onVideoDownloadFailed uses the other.
     */
    public static void loadNextOnFailure(RewardVideoAdProvider proxy) {
        proxy.loadNext();
    }

    public static void triggerNextLoad(RewardVideoAdProvider proxy) {
        proxy.loadNext();
    }

    public static void setDownloadFailReason(RewardVideoAdProvider proxy, String reason) {
        proxy.setLoadFailMessage(reason);
    }

    public static AdListener getShowListener(RewardVideoAdProvider proxy) {
        return proxy.adListener;
    }

    public static AdListener getShowListenerTarget(RewardVideoAdProvider proxy) {
        return proxy.adListener;
    }

    /**
     * Like the other tag getters, returns the inherited logTag, so every callback logs under one
     * tag.
     */
    public static String getShowTag(RewardVideoAdProvider proxy) {
        return proxy.logTag;
    }
}
