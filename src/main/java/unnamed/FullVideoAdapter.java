/*
 * Loads and shows a full-screen video ad through the Pangle (TTAdSdk) SDK as one bidding ad
 * source. loadAd builds the slot and requests the ad. On success it stores the ad, binds a
 * listener that forwards show, click, skip, complete and close events to adListener and the event
 * reporter, and then reports the ad as loaded. On error it hands over through loadNext. showAd
 * works only after a successful load, because it needs the stored ad and listener.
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

public class FullVideoAdapter extends CsjBiddingAd {
    /**
     * Assigned only in the load-success callback, so it stays null until a load succeeds, and
     * showAd does nothing while it is null.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built on each successful load and kept so showAd can bind it again before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public FullVideoAdapter(Context context, AdSource adRequestBean, PositionConfigBean.PositionConfigItem assetsDTO, AdListener adListener, AdContainer adConfig, String tag) {
        super(context, adRequestBean, assetsDTO, adListener, adConfig, tag);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public JSONObject toJsonInfo() throws Throwable {
        // Before any successful load, this passes null to the parent's parseJsonObject.
        return parseJsonObject(fullScreenVideoAd);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public String getBiddingToken() {
        // Uses the same slot settings as loadAd, so the token describes the slot that will later
        // be loaded.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot2(), true, 8);
    }

    @Override
    public void loadAd() {
        AdSlot adSlot = buildAdSlot2();

        createAdNative2().loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                AdLogger.e(logTag, toString() + StringDecoder.decode("") + sourceName + StringDecoder.decode("") + posId + StringDecoder.decode("") + i + StringDecoder.decode("") + s);
                // loadNext moves on to the next source before the code + message failure text is
                // recorded.
                loadNext();
                setLoadFailMessage(i + StringDecoder.decode("") + s);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AdLogger.i(logTag, toString() + StringDecoder.decode("") + sourceName + StringDecoder.decode("") + posId);
                fullScreenVideoAd = ad;

                // Passes the ad's media extra info to the parent's handleResultMap as soon as the
                // ad arrives.
                handleResultMap(fullScreenVideoAd.getMediaExtraInfo());

                ad.setDownloadListener(new AdDownloadListener(FullVideoAdapter.this));

                interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdClose() {
                        AdLogger.i(logTag, StringDecoder.decode(""));
                        // Every callback checks adListener for null, but the show and complete
                        // reports below still run without one.
                        if (adListener != null) {
                            // On close the listener gets show-end first and then closed.
                            adListener.onAdShowEnd();
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        AdLogger.i(logTag, StringDecoder.decode("") + sourceName + StringDecoder.decode("") + posId);
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        // Reports an empty slot id when adContainer is null.
                        AdEventReporter2.getInstance(context).reportShow(adContainer != null ? adContainer.getSlotId() : "");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        AdLogger.i(logTag, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        AdLogger.i(logTag, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onSkippedVideo();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLogger.i(logTag, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdFinished();
                        }
                        AdEventReporter2.getInstance(context).reportVideoComplete();
                    }
                };

                // 绑定回调
                fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);

                // onAdLoaded fires only after the interaction listener is bound, so a caller that
                // shows the ad right away still receives its events.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // This overload only logs, and the overload that receives the ad does nothing.
                AdLogger.i(logTag, toString() + StringDecoder.decode(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // If no ad has loaded or no activity is given, the call silently does nothing.
        if (fullScreenVideoAd != null && activity != null) {
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
            // 绑定回调
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shows with the GAME_GIFT_BONUS scene and a null third argument.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    @Override
    public Object loadAdObject() throws Throwable {
        return toJsonInfo();
    }

    private AdSlot buildAdSlot2() {
        // Uses posId as the code id, a 500x500 express size, deep links enabled and orientation 1.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(posId)
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);
        // A non-empty adm means a bid response is present, so the slot loads that bid instead of a
        // plain request.
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        // Extras are applied last so they go into the slot just before it is built.
        applyAdSlotExtras(builder);
        return builder.build();
    }


}
