/*
 * Wraps one unified interstitial ad from the imported ad SDK as a bidding source in the
 * surrounding ad framework. loadAd needs an Activity. It builds the SDK ad with a listener, mutes
 * its video and starts a full-screen load. A received ad reports its price, saves extra info,
 * marks itself loaded and then notifies the shared adListener. A failed load moves on through
 * loadNext and records a failure message. Bid results, showing, destroying and JSON reporting all
 * act on the single interstitialAd field, which stays null until loadAd builds it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class InterstitialAdWrapper extends RewardVideoAdSource {

    /**
     * Stays null until loadAd runs with an Activity, so the methods that check for null do nothing
     * before then.
     */
    private UnifiedInterstitialAD interstitialAd;

    public InterstitialAdWrapper(Context context, AdSource request, PositionConfigBean.PositionConfigItem config, AdListener adListener, AdContainer container, String tag) {
        super(context, request, config, adListener, container, tag);
    }

    /**
     * Mutes both autoplay and the detail page. It is called after construction in loadAd and again
     * before the win notice; with no ad yet it does nothing.
     */
    private void configureVideoOption() {
        if (interstitialAd != null) {
            VideoOption build = new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setDetailPageMuted(true)
                    .build();
            interstitialAd.setVideoOption(build);
        }

    }


    /**
     * Reports ready every time, without looking at the loaded flag that onADReceive sets.
     */
    @Override
    public boolean checkReady() {
        return true;
    }


    @Override
    public void onBidWin() {
        if (interstitialAd != null) {
            configureVideoOption();
            // The win notice sends the inherited topPrice, not this ad's own ECPM.
            interstitialAd.sendWinNotification(topPrice);
        }
    }

    @Override
    public void onBidFailed(final String s, int rawPrice) {
        if (interstitialAd != null) {
            AdLogger.w(logTag, StringDecoder.decode("") + getEcpm() + StringDecoder.decode("") + posId + StringDecoder.decode("") + s + StringDecoder.decode("") + rawPrice);
            // The price and the reason string from the caller go straight through to the SDK's
            // loss notice.
            interstitialAd.sendLossNotification(rawPrice, 1, s);
        }
    }

    @Override
    public boolean isBidding() {
        return true;
    }

    @Override
    public void loadAd() {
        // The SDK ad can't be built without an Activity, so the request falls through to the next
        // source and records the message. A toast appears only when a config exists and enables
        // toasts.
        if (getActivity() == null) {
            String errorMsg = StringDecoder.decode("");
            AdLogger.d(logTag, errorMsg);
            loadNext();
            setLoadFailMessage(errorMsg);
            if (AppSdk.getConfig() != null && AppSdk.getConfig().isShowToast()) {
                Toast.makeText(context, StringDecoder.decode("") + sourceName + " " + errorMsg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // The callbacks refer to the interstitialAd field. It is assigned below before
        // loadFullScreenAD, so it is already set when they fire.
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {
                AdLogger.d(null, StringDecoder.decode(""));
                // Price and price level come from the SDK ad only after it has been received.
                onBidPrice(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                saveConfig(interstitialAd.getExtraInfo());
                // The loaded flag is set after the price is reported and before listeners hear
                // onAdLoaded.
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is attached only once an ad arrives. Of its callbacks, only
                // video completion reaches adListener; the rest only log.
                interstitialAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        AdLogger.d(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoLoading() {
                        AdLogger.d(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoReady(long durationMillis) {
                        AdLogger.d(null, StringDecoder.decode("") + durationMillis);
                    }

                    @Override
                    public void onVideoStart() {
                        AdLogger.d(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPause() {
                        AdLogger.d(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLogger.d(null, StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdFinished();
                        }
                    }

                    @Override
                    public void onVideoError(AdError error) {
                        AdLogger.d(null, StringDecoder.decode("") + (error != null ? (StringDecoder.decode("") + error.getErrorMsg() + StringDecoder.decode("") + error.getErrorCode()) : ""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        AdLogger.d(null, StringDecoder.decode(""));
                    }

                    @Override
                    public void onVideoPageClose() {
                        AdLogger.d(null, StringDecoder.decode(""));
                    }
                });
            }

            @Override
            public void onVideoCached() {
                AdLogger.d(null, StringDecoder.decode(""));
            }

            @Override
            public void onNoAD(AdError error) {
                // Reports a bid outcome with an empty value and a zero price before falling
                // through to the next source.
                notifyWin("", 0, 3);
                AdLogger.d(null, StringDecoder.decode("") + error.getErrorMsg());
                loadNext();
                // The stored failure message combines the error code and the error text.
                setLoadFailMessage(error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                AdLogger.d(null, StringDecoder.decode(""));
            }

            @Override
            public void onADExposure() {
                AdLogger.d(null, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                AdLogger.d(null, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClosed() {
                AdLogger.d(null, StringDecoder.decode(""));
                // Show end is signalled before close, in that order.
                if (adListener != null) {
                    adListener.onAdShowEnd();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }
        };

        Activity activity = getActivity();
        // An empty request id selects the three-argument constructor; otherwise the id goes to the
        // five-argument form with null in the fourth slot.
        if (TextUtils.isEmpty(requestId)) {
            interstitialAd = new UnifiedInterstitialAD(activity, posId, listener);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, posId, listener, null, requestId);
        }

        // Must follow construction, since configureVideoOption skips work while the field is null.
        configureVideoOption();

        interstitialAd.loadFullScreenAD();
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the SDK ad if one was built.
        super.destroy();

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void showAd(final Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.showFullScreenAD(activity);
        }
    }

    /**
     * Passes the current SDK ad, which may still be null, to readJsonInfo.
     */
    public JSONObject buildReportJson() throws Throwable {
        return readJsonInfo(interstitialAd);
    }

    @Override
    public Object loadAdObject() throws Throwable {
        return buildReportJson();
    }

}
