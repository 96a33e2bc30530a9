/*
 * Wraps a rewarded-video SDK ad so it can run inside the bidding loader flow. loadAd creates and
 * configures the SDK object, then starts the request. SDK callbacks write back into the shared
 * loader state, which includes the eCPM and the failure message. They either forward events to
 * adListener or hand control to loadNext after a failure. showAd and getAdObject work only after
 * loadAd has assigned rewardVideoAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * 百度激励视频广告匹配器（使用BiddingAdLoader基类）
 */
public class BaiduRewardVideoAdapter extends BiddingAdLoader {
    /**
     * Stays null until loadAd runs, and each loadAd call replaces it; showAd, getAdObject and
     * loadAdObject all read it.
     */
    private RewardVideoAd rewardVideoAd;

    /**
     * 构造函数
     */
    public BaiduRewardVideoAdapter(Context context, AdSource request, PositionConfigBean.PositionConfigItem config, AdListener listener, AdContainer container, String logTag) {
        super(context, request, config, listener, container, logTag);
    }

    @Override
    public boolean isPreloadSupported() {
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable();
    }

    @Override
    public void showAd(Activity activity) {
        // The activity argument is unused because the SDK object shows itself, so loadAd must
        // already have run.
        rewardVideoAd.show();
    }

    @Override
    public Object getAdObject() {
        return rewardVideoAd;
    }

    @Override
    public Object loadAdObject() throws Throwable {
        // 通过反射逐层读取广告对象内部的字段
        Object innerObject = ReflectUtils.reflect(this.rewardVideoAd).field(StringDecoder.decode("")).get();
        return ReflectUtils.reflect(innerObject).field(StringDecoder.decode("")).get();
    }

    @Override
    public void loadAd() {
        rewardVideoAd = new RewardVideoAd(context, posId, new RewardVideoAd.RewardVideoAdListener() {
            /**
             * 广告加载成功
             */
            @Override
            public void onAdLoaded() {
                AdLogger.i(logTag, StringDecoder.decode(""));

                // The price is only parsed and stored when the bid succeeded, so a non-bidding
                // load keeps its existing eCPM.
                if (isBidSuccess()) {
                    double price = parsePrice(rewardVideoAd.getECPMLevel());
                    setEcpm(price);
                }

                // The listener is optional; the load still counts as done when it is null.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            /**
             * 广告加载失败时，会回调该方法，返回具体的失败原因。
             */
            @Override
            public void onAdFailed(String reason) {
                AdLogger.e(logTag, StringDecoder.decode("") + reason);
                // The reason is stored before loadNext so the next step in the chain can see why
                // this source failed.
                setLoadFailMessage(reason);
                loadNext();
            }

            /**
             * 广告展示回调
             */
            @Override
            public void onAdShow() {
                AdLogger.i(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            /**
             * 广告视频播放完成
             */
            @Override
            public void playCompletion() {
                AdLogger.i(logTag, StringDecoder.decode(""));

                if (adListener != null) {
                    adListener.onAdFinished();
                }
            }

            /**
             * 广告点击回调
             */
            @Override
            public void onAdClick() {
                AdLogger.i(logTag, StringDecoder.decode(""));

                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            /**
             * 激励视频关闭时调用
             */
            @Override
            public void onAdClose(float progress) {
                AdLogger.i(logTag, StringDecoder.decode(""));

                if (adListener != null) {
                    // onAdShowEnd fires before onAdClosed, so listeners see the end of the showing
                    // before the close.
                    adListener.onAdShowEnd();
                    adListener.onAdClosed();
                }
            }

            /**
             * 此方法代表激励验证返回
             */
            @Override
            public void onRewardVerify(boolean reward) {
                AdLogger.i(logTag, StringDecoder.decode("") + reward);

                if (adListener != null) {
                    // A false verification is reported as an error with code -500 instead of being
                    // ignored, which requires adListener to also be an AdCallback for the cast to
                    // succeed.
                    if (reward) {
                        AdLogger.i(logTag, StringDecoder.decode(""));
                        adListener.onRewarded();
                    } else {
                        ((AdCallback) adListener).onError(new AdError2(-500, StringDecoder.decode("")));
                    }
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                AdLogger.i(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                AdLogger.e(logTag, StringDecoder.decode(""));

                // A failed video download is treated like a load failure: a message is recorded
                // and the chain moves on.
                setLoadFailMessage(StringDecoder.decode(""));
                loadNext();
            }

            /**
             * 广告被跳过的回调
             *
             * @param progress 被跳过广告的进度
             */
            @Override
            public void onAdSkip(float progress) {
                AdLogger.i(logTag, StringDecoder.decode(""));

                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }
        }, false)
                .setAppSid(AppSdk.getConfig().getAppSid());
        // Every setter runs before load(), so the request carries the user id, the extra info and
        // the built parameters.
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(getMediaExtra());
        rewardVideoAd.setRequestParameters(buildRequestParameters().build());
        rewardVideoAd.load();
    }
}
