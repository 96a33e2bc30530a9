/*
 * Loads and shows a full-screen video ad through the ad SDK and reports its lifecycle to a
 * listener. loadAd builds the slot and asks a native loader for the ad. On success it stores the
 * ad and a new interaction listener in fields, and showAd later reuses both, so showing does
 * nothing until a load has succeeded. A load error hands control to loadNext and records a
 * code-and-message failure string. The same slot builder also feeds getBiddingToken, so the token
 * and the later load describe one slot.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * function: 全屏视频广告加载类
 */
public class FullScreenVideoAdLoader extends CsjBiddingAd {

    private TTFullScreenVideoAd fullScreenVideoAd;
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;


    public FullScreenVideoAdLoader(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem positionConfig, AdListener adCallback, AdContainer reportInfo, String sessionId) {
        super(context, adRequest, positionConfig, adCallback, reportInfo, sessionId);
    }

    /**
     * Builds a vertical slot for posId with a 500 by 500 express size and deep links on. When a
     * bid response is present in adm, it is attached so that the load redeems that bid. The base
     * class then adds its own extras before build.
     */
    public AdSlot buildAdSlot() {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(posId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL);
        // 竞价返回的广告数据存在时按竞价方式加载
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        applyAdSlotExtras(builder);
        return builder.build();

    }

    @Override
    public void loadAd() {
        // The slot is rebuilt on every load, so a value placed in adm after an earlier load is
        // picked up here.
        AdSlot adSlot = buildAdSlot();
        //创建全屏视频广告加载器
        TTAdNative ttAdNative = createAdNative2();
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            //广告数据加载成功回调
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AdLogger.v(logTag, toString() + StringDecoder.decrypt("") + positionId + StringDecoder.decrypt("") + posId);
                // The ad is stored before anything else so that showAd and toJsonObject can use
                // it. Its media extras then go to handleResultMap.
                fullScreenVideoAd = ad;
                handleResultMap(fullScreenVideoAd.getMediaExtraInfo());
                fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdLoader.this));
                // The listener is kept in a field rather than only attached here, because showAd
                // attaches it again just before showing.
                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        AdLogger.v(logTag, StringDecoder.decrypt("") + positionId + StringDecoder.decrypt("") + posId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // The slot id falls back to an empty string when no container was
                        // supplied.
                        AdEventReporter2.getInstance(context)
                                .reportShow(adContainer != null ? adContainer.getSlotId() : "");
                    }
                    @Override
                    public void onAdVideoBarClick() {
                        AdLogger.v(logTag, StringDecoder.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                    @Override
                    public void onAdClose() {
                        AdLogger.v(logTag, StringDecoder.decrypt(""));
                        if (adListener != null) {
                            // onAdFinished is sent on close as well as on completion. A video
                            // watched to the end and then closed therefore gives the listener two
                            // finish events before the close.
                            adListener.onAdFinished();
                            adListener.onAdClosed();
                        }
                    }
                    @Override
                    public void onVideoComplete() {
                        AdLogger.v(logTag, StringDecoder.decrypt(""));
                        if (adListener != null) {
                            adListener.onAdFinished();
                        }
                        AdEventReporter2.getInstance(context).reportVideoComplete();
                    }
                    @Override
                    public void onSkippedVideo() {
                        AdLogger.v(logTag, StringDecoder.decrypt(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }
                };
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                // onAdLoaded fires only after the ad and its listeners are in place, so a caller
                // may call showAd straight from it.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() { //缓存完成回调
                AdLogger.v(logTag, toString() + StringDecoder.decrypt(""));
            }

            //错误信息：code为错误码，message为错误提示信息
            @Override
            public void onError(int code, String message) {
                AdLogger.e(logTag, toString() + StringDecoder.decrypt("") + positionId + StringDecoder.decrypt("") + posId + StringDecoder.decrypt("") + code + StringDecoder.decrypt("") + message);
                // A failed load moves on through loadNext and then records the failure as the
                // error code joined to the message.
                loadNext();
                setLoadFailMessage(code + StringDecoder.decrypt("") + message);
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    @Override
    public void showAd(Activity topActivity) {
        // Does nothing when no ad has loaded yet or no activity is given. Otherwise it sets the
        // download and interaction listeners again on each show, then displays the ad with the
        // game gift bonus scene.
        if (fullScreenVideoAd != null && topActivity != null) {
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(FullScreenVideoAdLoader.this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(topActivity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    /**
     * Converts the stored ad through parseJsonObject, and loadAdObject returns this same result.
     */
    public JSONObject toJsonObject() throws Throwable {
        return parseJsonObject(fullScreenVideoAd);
    }

    @Override
    public Object loadAdObject() throws Throwable {
        return toJsonObject();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String getBiddingToken() {
        // 8: 全屏视频广告类型
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }
}
