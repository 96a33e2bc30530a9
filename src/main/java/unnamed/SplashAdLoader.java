/*
 * Wraps a splash ad from the com.qq.e SDK as one ad source in a bidding flow. loadAd builds the
 * SDK object with a listener and fetches without showing; when the fetch succeeds, the listener
 * reports the eCPM price, saves extra info and tells adListener. The bidding side then calls
 * onBidWin or onBidFailed, and showAd puts the fetched ad into the container view. The adLoaded
 * flag, set on a successful fetch, decides how a later onNoAD is reported, so loadAd must run
 * before any show or bid call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/** 
 * 开屏广告源处理
 * 
 */
public class SplashAdLoader extends RewardVideoAdSource {
    
    /** 开屏广告实例 */
    private SplashAD splashAd;

    /** 加载时候是否成功 */
    private boolean adLoaded;

    /** 是否仍在等待广告返回 */
    private boolean fetchPending;

    /** 倒计时回调是否已触发 */
    private boolean countdownFinished;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param adRequest 广告请求体
     * @param positionConfigItem 广告配置
     * @param adListener 广告回调
     * @param adContainer 容器
     * @param adPositionId 广告位ID
     */
    public SplashAdLoader(Context context,
                         AdSource adRequest,
                         PositionConfigBean.PositionConfigItem positionConfigItem,
                         AdListener adListener,
                         AdContainer adContainer,
                         String adPositionId) {
        super(context, adRequest, positionConfigItem, adListener, adContainer, adPositionId);
    }

    /**
     * Shows the ad only if the container and its view exist, the activity is present and not
     * finishing, and the view is attached to a window; otherwise the show is reported as failed.
     */
    private void showSplashAd(Activity activity) {
        boolean canShow = adContainer != null && adContainer.getContainerView() != null && activity != null && !activity.isFinishing();
        // The attachment check is kept separate and only runs once the earlier checks have ruled
        // out a null view.
        canShow = canShow && adContainer.getContainerView().isAttachedToWindow();
        LogUtils.INSTANCE.info(logTag, StringDecoder.decode("") + canShow);
        if (canShow) {
            splashAd.showAd(adContainer.getContainerView());
        } else {
            LogUtils.INSTANCE.error(null, StringDecoder.decode(""));
            // A show-stage failure is reported with code -500 and also stored as the load-fail
            // message.
            onAdError(-500, StringDecoder.decode(""));
            setLoadFailMessage(StringDecoder.decode(""));
        }
    }

    @Override
    public boolean checkReady() {
        // Reports readiness without checking adLoaded or whether the ad has expired.
        return true;
    }

    @Override
    public void onBidWin() {
        if (splashAd != null) {
            // The null guard covers bid results that arrive before loadAd has created the ad.
            splashAd.sendWinNotification(topPrice);
        }
    }

    public JSONObject getBidInfoJson() throws Throwable{
        return readJsonInfo(splashAd);
    }

    @Override
    public void onBidFailed(String adPrice, int reason) {
        if (splashAd != null) {
            LogUtils.INSTANCE.warn(logTag, StringDecoder.decode("") + adContainer.getContainerView() + StringDecoder.decode("") + sourceName + StringDecoder.decode("")
                + adPrice + StringDecoder.decode("") + reason);
            // Passes the caller's price and reason on as the loss notification, with a fixed 1 as
            // the second argument.
            splashAd.sendLossNotification(reason, 1, adPrice);
        }
    }

    @Override
    public boolean hasActivity() {
        return true;
    }

    @Override
    public void loadAd() {
        SplashADListener splashADListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtils.INSTANCE.info(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                String msg = "";
                int code = 500;
                if (adError != null) {
                    code = adError.getErrorCode();
                    msg = adError.getErrorMsg();
                }
                LogUtils.INSTANCE.error(logTag, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                fetchPending = false;
                // If a fetch already succeeded, a later no-ad callback counts as an ad error;
                // otherwise the source is reported with notifyWin("", 0, 3) and the chain moves to
                // the next source through loadNext.
                if (adLoaded) {
                    // 已加载成功
                    onAdError(code, msg);
                    setLoadFailMessage(code + StringDecoder.decode("") + msg);
                } else {
                    // SDK 加载失败
                    notifyWin("", 0, 3);
                    setLoadFailMessage(code + StringDecoder.decode("") + msg);
                    loadNext();
                }
            }

            @Override
            public void onADPresent() {
                LogUtils.INSTANCE.info(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                LogUtils.INSTANCE.info(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADTick(long countdown) {
                // Fires onCountdownFinished at most once, on the first tick at or below 900. For
                // example, ticks of 3000, 1900 and 850 fire it at 850, and the flag makes a later
                // tick of 0 do nothing.
                if (countdown <= 900 && adListener != null && !countdownFinished) {
                    // 满足条件 并且回调不为空 并且之前没有回调过
                    LogUtils.INSTANCE.info(logTag, StringDecoder.decode("") + countdown);
                    adListener.onCountdownFinished();
                    countdownFinished = true;
                }
            }

            @Override
            public void onADExposure() {
                LogUtils.INSTANCE.info(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // Price and price level are read from the SDK object, which is already assigned
                // because this callback only follows fetchAdOnly.
                onBidPrice(splashAd.getECPM(), splashAd.getECPMLevel());
                adLoaded = true;
                saveConfig(splashAd.getExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        };
        // Passes requestId to the SDK only when it is non-empty; both constructors get the same
        // 5000 value.
        if (TextUtils.isEmpty(requestId)) {
            splashAd = new SplashAD(context, posId, splashADListener, 5000);
        } else {
            splashAd = new SplashAD(context, posId, splashADListener, 5000, requestId);
        }

        // Fetches without showing, so the show is left to showAd after bidding.
        splashAd.fetchAdOnly();
    }

    @Override
    public void showAd(Activity activity) {
        showSplashAd(activity);
    }

    @Override
    public Object loadAdObject() throws Throwable {
        return getBidInfoJson();
    }
}
