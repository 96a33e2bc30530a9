/*
 * Wraps an SDK unified interstitial ad as a RewardVideoAdSource. loadAd builds the SDK object for
 * the current activity and attaches a listener. That listener passes receive, failure, exposure,
 * click and close events to the shared adListener, using the static accessors at the end of the
 * class. On receive, the price goes to the bidding logic and the extra info is saved before the
 * load listener is told; on failure, loadNext runs and the error is recorded. showAd and the bid
 * notifications do nothing until loadAd has created interstitialAD, and destroy releases it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class GdtInterstitialAd extends RewardVideoAdSource {

    /**
     * Null until loadAd runs and replaced on each later call; the show, bid, option and destroy
     * paths check it for null first.
     */
    private UnifiedInterstitialAD interstitialAD;

    public GdtInterstitialAd(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem positionItem, AdListener adListener, AdContainer adContainer, String posId) {
        super(context, adRequest, positionItem, adListener, adContainer, posId);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAD != null) {
            interstitialAD.destroy();
        }
    }

    @Override
    public boolean checkReady() {
        return true;
    }

    @Override
    public void onBidWin() {
        if (interstitialAD != null) {
            // Sends the inherited topPrice as the winning price; nothing is sent if no ad was ever
            // created.
            interstitialAD.sendWinNotification(topPrice);
        }
    }

    @Override
    public void onBidFailed(String reason, int lossCode) {
        if (interstitialAD != null) {
            AdLogger.w(logTag, StringDecoder.decode("") + getEcpm() + StringDecoder.decode("") + posId + StringDecoder.decode("") + reason + StringDecoder.decode("") + lossCode);
            // Passes the caller's lossCode and reason through, with the fixed value 1 as the
            // middle argument.
            interstitialAD.sendLossNotification(lossCode, 1, reason);
        }
    }

    public JSONObject getAdInfoJson() throws Throwable {
        return readJsonInfo(interstitialAD);
    }

    @Override
    public void loadAd() {
        // The SDK object needs an Activity, so without one the source skips straight to the next
        // candidate, records the message as the load failure and, in debug config only, also shows
        // it as a toast.
        if (getActivity() == null) {
            String message = StringDecoder.decode("");
            AdLogger.i(logTag, message);
            loadNext();
            setLoadFailMessage(message);
            if (AppSdk.getConfig().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + logTag + " " + message, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {
                AdLogger.i(getReportPosId(GdtInterstitialAd.this), StringDecoder.decode(""));
                // The price and level are handed to the bid logic and the extra info saved before
                // loaded is set and the load listener fires, so listeners see a priced, configured
                // ad.
                onBidPrice(interstitialAD.getECPM(), interstitialAD.getECPMLevel());
                saveConfig(interstitialAD.getExtraInfo());
                setLoaded(GdtInterstitialAd.this, true);
                AdListener loadListener = getLoadListener(GdtInterstitialAd.this);
                // The check and the call read the same adListener field through two accessors, so
                // the null check guards the call.
                if (loadListener != null) {
                    getLoadListenerTarget(GdtInterstitialAd.this).onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {
                // do nothing
            }

            @Override
            public void onNoAD(AdError adError) {
                AdLogger.i(getPosId(GdtInterstitialAd.this), StringDecoder.decode("") + adError.getErrorMsg());
                // Reports an empty result with price 0 and code 3 before moving on.
                notifyWin("", 0, 3);
                // resetAdState only calls loadNext, so the next source is tried before the SDK
                // error code and message are stored together as the failure text.
                resetAdState(GdtInterstitialAd.this);
                notifyLoadFailed(GdtInterstitialAd.this, adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
                // do nothing
            }

            @Override
            public void onADExposure() {
                AdLogger.i(getPositionId(GdtInterstitialAd.this), StringDecoder.decode(""));
                // Exposure is the point at which onAdShowed fires; onADOpened is ignored.
                AdListener exposureListener = getExposureListener(GdtInterstitialAd.this);
                if (exposureListener != null) {
                    getExposureListenerTarget(GdtInterstitialAd.this).onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                AdLogger.i(getLogPosId(GdtInterstitialAd.this), StringDecoder.decode(""));
                AdListener clickListener = getClickListener(GdtInterstitialAd.this);
                if (clickListener != null) {
                    getClickListenerTarget(GdtInterstitialAd.this).onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
                // do nothing
            }

            @Override
            public void onADClosed() {
                // Unlike the other callbacks, this one logs with a null tag.
                AdLogger.i(null, StringDecoder.decode(""));
                AdListener closeListener = getCloseListener(GdtInterstitialAd.this);
                if (closeListener != null) {
                    getCloseListenerTarget(GdtInterstitialAd.this).onAdClosed();
                }
            }

            @Override
            public void onRenderSuccess() {
                // do nothing
            }

            @Override
            public void onRenderFail() {
                // do nothing
            }
        };
        Activity activity = getActivity();
        // Without a request id, the three-argument constructor is used; otherwise the
        // five-argument form passes null as its fourth argument and the request id last.
        if (TextUtils.isEmpty(requestId)) {
            interstitialAD = new UnifiedInterstitialAD(activity, posId, adListener);
        } else {
            interstitialAD = new UnifiedInterstitialAD(activity, posId, adListener, null, requestId);
        }
        // Options are set on the new object before loadAD starts the request.
        applyVideoOptions();
        interstitialAD.loadAD();
    }

    @Override
    public void showAd(final Activity activity) {
        if (interstitialAD != null) {
            // Options are applied again right before showing, on the same object that was loaded.
            applyVideoOptions();
            interstitialAD.show(activity);
        }
    }

    @Override
    public Object loadAdObject() throws Throwable {
        // Returns whatever readJsonInfo builds from the current SDK object.
        return getAdInfoJson();
    }

    // A mute mode of 0 leaves the SDK default; 1 mutes playback, anything else plays with sound
    private void applyVideoOptions() {
        // Autoplay and the detail page always get the same flag, and nothing is set while
        // interstitialAD is still null.
        if (interstitialAD != null && positionConfigItem.getMuted() != 0) {
            boolean muted = positionConfigItem.getMuted() == 1;
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(muted)
                    .setDetailPageMuted(muted)
                    .build();
            interstitialAD.setVideoOption(option);
        }
    }

    /**
     * These static helpers let the anonymous listener reach the outer instance's fields; setLoaded
     * returns the value it stored.
     */
    public static boolean setLoaded(GdtInterstitialAd gdtInterstitialAd, boolean loaded) {
        gdtInterstitialAd.loaded = loaded;
        return loaded;
    }

    /**
     * This and getLoadListener return the same adListener field.
     */
    public static AdListener getLoadListenerTarget(GdtInterstitialAd gdtInterstitialAd) {
        return gdtInterstitialAd.adListener;
    }

    public static AdListener getLoadListener(GdtInterstitialAd gdtInterstitialAd) {
        return gdtInterstitialAd.adListener;
    }

    public static void notifyLoadFailed(GdtInterstitialAd gdtInterstitialAd, String status) {
        gdtInterstitialAd.setLoadFailMessage(status);
    }

    public static void resetAdState(GdtInterstitialAd gdtInterstitialAd) {
        gdtInterstitialAd.loadNext();
    }

    /**
     * Each String accessor in this class returns logTag, whatever its name says.
     */
    public static String getPosId(GdtInterstitialAd gdtInterstitialAd) {
        return gdtInterstitialAd.logTag;
    }

    public static AdListener getClickListenerTarget(GdtInterstitialAd gdtInterstitialAd) {
        return gdtInterstitialAd.adListener;
    }

    public static String getPositionId(GdtInterstitialAd gdtInterstitialAd) {
        return gdtInterstitialAd.logTag;
    }

    public static String getLogPosId(GdtInterstitialAd gdtInterstitialAd) {
        return gdtInterstitialAd.logTag;
    }

    public static AdListener getExposureListener(GdtInterstitialAd gdtInterstitialAd) {
        return gdtInterstitialAd.adListener;
    }

    public static AdListener getExposureListenerTarget(GdtInterstitialAd gdtInterstitialAd) {
        return gdtInterstitialAd.adListener;
    }

    public static AdListener getClickListener(GdtInterstitialAd gdtInterstitialAd) {
        return gdtInterstitialAd.adListener;
    }

    public static AdListener getCloseListenerTarget(GdtInterstitialAd gdtInterstitialAd) {
        return gdtInterstitialAd.adListener;
    }

    public static AdListener getCloseListener(GdtInterstitialAd gdtInterstitialAd) {
        return gdtInterstitialAd.adListener;
    }

    public static String getReportPosId(GdtInterstitialAd gdtInterstitialAd) {
        return gdtInterstitialAd.logTag;
    }

    /**
     * Returns null before loadAd has built the SDK object.
     */
    public static UnifiedInterstitialAD getInterstitialAD(GdtInterstitialAd gdtInterstitialAd) {
        return gdtInterstitialAd.interstitialAD;
    }
}
