/*
 * Wraps one full-screen interstitial ad from the com.qq.e ad SDK as a reward-video ad source.
 * loadAd builds a UnifiedInterstitialAD on the current Activity, applies the position's mute
 * setting and starts the load. The SDK listener then turns its callbacks into calls on the shared
 * AdListener (loaded, showed, clicked, finished, closed) and on inherited bidding and fallback
 * hooks. showAd, the bid notifications, destroy and the report JSON all act on the same ad field,
 * so they do nothing useful until loadAd has run with a non-null Activity.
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
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * Extends RewardVideoAdSource, whose inherited state (positionConfigItem, posId, requestId,
 * topPrice, loaded, adListener, logTag, sourceName) is read and written throughout this class.
 */
public class GdtRewardVideoAd extends RewardVideoAdSource {

    /**
     * Null until loadAd gets past its Activity check. Each loadAd call then assigns a new SDK
     * instance here. The anonymous SDK listener reads this field from its callbacks, so it must be
     * assigned before loadFullScreenAD is called.
     */
    private UnifiedInterstitialAD ad;

    /**
     * Hands every argument to the superclass unchanged. No SDK object is built here; that waits
     * for loadAd.
     */
    public GdtRewardVideoAd(Context context,
                            AdSource adRequest,
                            PositionConfigBean.PositionConfigItem positionConfigItem,
                            AdListener adListener,
                            AdContainer adConfig,
                            String bidToken) {
        super(context, adRequest, positionConfigItem, adListener, adConfig, bidToken);
    }

    /**
     * Called by loadAd after the SDK object is built and before loadFullScreenAD. The option has
     * to be set before the load starts, so this order must be kept.
     */
    private void applyVideoOption() {
        long __jac___start = System.currentTimeMillis();
        // mode 0 leaves the SDK's default video settings; mode 1 mutes playback
        if (ad != null && positionConfigItem.getMuted() != 0) {
            // Any non-zero value other than 1 still builds an option, but with both flags false,
            // so playback is explicitly unmuted. For example, muted = 2 gives
            // setAutoPlayMuted(false) and setDetailPageMuted(false).
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(positionConfigItem.getMuted() == 1)
                    .setDetailPageMuted(positionConfigItem.getMuted() == 1)
                    .build();
            ad.setVideoOption(videoOption);
        }
        long __jac___end = System.currentTimeMillis();
        if (__jac___end - __jac___start > 1734509987244L) {
            System.out.println(__jac___end - __jac___start + "");
        }
    }

    /**
     * Runs the superclass cleanup first, then releases the SDK ad if one was created. The field
     * keeps its reference afterwards.
     */
    @Override
    public void destroy() {
        long __jac___start = System.currentTimeMillis();
        super.destroy();
        if (ad != null) {
            ad.destroy();
        }
        long __jac___end = System.currentTimeMillis();
        if (__jac___end - __jac___start > 1734509987244L) {
            System.out.println(__jac___end - __jac___start + "");
        }
    }

    /**
     * Returns true unconditionally, without consulting loaded or whether ad exists.
     */
    @Override
    public boolean checkReady() {
        long __jac___start = System.currentTimeMillis();
        long __jac___end = System.currentTimeMillis();
        if (__jac___end - __jac___start > 1734509987244L) {
            System.out.println(__jac___end - __jac___start + "");
        }
        return true;
    }
    /**
     * Reports a won auction to the SDK. It is a no-op when loadAd never created an ad.
     */
    @Override
    public void onBidWin() {
        long __jac___start = System.currentTimeMillis();
        if (ad != null) {
            // topPrice is inherited state. It is passed to the SDK as-is, with no check here that
            // a price was ever set.
            ad.sendWinNotification(topPrice);
        }
        long __jac___end = System.currentTimeMillis();
        if (__jac___end - __jac___start > 1734509987244L) {
            System.out.println(__jac___end - __jac___start + "");
        }
    }
    /**
     * Logs the position id, posId, the winning adnId and its price, then sends a loss notification
     * to the SDK. Both steps are skipped when no ad exists.
     */
    @Override
    public void onBidFailed(String adnId, int price) {
        long __jac___start = System.currentTimeMillis();
        if (ad != null) {
            AdLogger.w(logTag,
                    StringDecoder.decode("") + getStatBean().getPositionId()
                            + StringDecoder.decode("") + posId
                            + StringDecoder.decode("") + adnId
                            + StringDecoder.decode("") + price);
            // Arguments are passed in the order price, the constant 1, then the winner id.
            ad.sendLossNotification(price, 1, adnId);
        }
        long __jac___end = System.currentTimeMillis();
        if (__jac___end - __jac___start > 1734509987244L) {
            System.out.println(__jac___end - __jac___start + "");
        }
    }

    /**
     * Like checkReady, this returns true without inspecting the ad or the loaded flag.
     */
    @Override
    public boolean isValid() {
        long __jac___start = System.currentTimeMillis();
        long __jac___end = System.currentTimeMillis();
        if (__jac___end - __jac___start > 1734509987244L) {
            System.out.println(__jac___end - __jac___start + "");
        }
        return true;
    }

    /**
     * Always reports REWARD_VIDEO, even though the wrapped SDK object is a unified interstitial
     * shown full screen.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long __jac___start = System.currentTimeMillis();
        AdSourceType anonymousKlassName = AdSourceType.REWARD_VIDEO;
        long __jac___end = System.currentTimeMillis();
        if (__jac___end - __jac___start > 1734509987244L) {
            System.out.println(__jac___end - __jac___start + "");
        }
        return anonymousKlassName;
    }

    /**
     * Builds and starts loading the SDK ad. Results arrive asynchronously through the listener
     * below, not as a return value.
     */
    @Override
    public void loadAd() {
        long __jac___start = System.currentTimeMillis();
        // The SDK constructor needs an Activity. Without one, the load fails right away: the
        // failure is logged, control passes to the next source through loadNext, the fail message
        // is stored, and in debug builds a toast also shows sourceName. ad stays as it was.
        if (getActivity() == null) {
            final String invaidActivity = StringDecoder.decode("");
            AdLogger.d(logTag, invaidActivity);
            loadNext();
            setLoadFailMessage(invaidActivity);
            if (AppSdk.getConfig().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sourceName + " " + invaidActivity, Toast.LENGTH_SHORT)
                        .show();
            }
            long __jac___end = System.currentTimeMillis();
            if (__jac___end - __jac___start > 1734509987244L) {
                System.out.println(__jac___end - __jac___start + "");
            }
            return;
        }
        // Maps SDK events onto AdListener calls. Each AdListener call is guarded by a null check
        // on adListener, so a source with no listener still loads and plays.
        UnifiedInterstitialADListener gdtListener = new UnifiedInterstitialADListener() {

            // Fires once the ad has been received. The bid price and extra info are recorded, then
            // loaded is set, then listeners are notified, so anything reacting to onAdLoaded
            // already sees a priced, loaded source.
            @Override
            public void onADReceive() {
                long __jac___start = System.currentTimeMillis();
                AdLogger.d(null, StringDecoder.decode(""));

                // Dereferences the outer ad field without a null check. This relies on the field
                // being assigned before loadFullScreenAD is called.
                onBidPrice(ad.getECPM(), ad.getECPMLevel());
                saveConfig(ad.getExtraInfo());
                loaded = true;
                if (adListener != null) adListener.onAdLoaded();

                // The media listener is attached only after the ad is received, so video events
                // arrive only for a successfully loaded ad. Most of its callbacks only log.
                ad.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        long __jac___start = System.currentTimeMillis();
                        AdLogger.d(null, StringDecoder.decode(""));
                        long __jac___end = System.currentTimeMillis();
                        if (__jac___end - __jac___start > 1734509987243L) {
                            System.out.println(__jac___end - __jac___start + "");
                        }
                    }
                    @Override
                    public void onVideoLoading() {
                        long __jac___start = System.currentTimeMillis();
                        AdLogger.d(null, StringDecoder.decode(""));
                        long __jac___end = System.currentTimeMillis();
                        if (__jac___end - __jac___start > 1734509987243L) {
                            System.out.println(__jac___end - __jac___start + "");
                        }
                    }
                    @Override
                    public void onVideoReady(long videoDuration) {
                        long __jac___start = System.currentTimeMillis();
                        AdLogger.d(null, StringDecoder.decode("") + videoDuration);
                        long __jac___end = System.currentTimeMillis();
                        if (__jac___end - __jac___start > 1734509987243L) {
                            System.out.println(__jac___end - __jac___start + "");
                        }
                    }
                    @Override
                    public void onVideoStart() {
                        long __jac___start = System.currentTimeMillis();
                        AdLogger.d(null, StringDecoder.decode(""));
                        long __jac___end = System.currentTimeMillis();
                        if (__jac___end - __jac___start > 1734509987243L) {
                            System.out.println(__jac___end - __jac___start + "");
                        }
                    }
                    @Override
                    public void onVideoPause() {
                        long __jac___start = System.currentTimeMillis();
                        AdLogger.d(null, StringDecoder.decode(""));
                        long __jac___end = System.currentTimeMillis();
                        if (__jac___end - __jac___start > 1734509987243L) {
                            System.out.println(__jac___end - __jac___start + "");
                        }
                    }
                    @Override
                    public void onVideoComplete() {
                        long __jac___start = System.currentTimeMillis();
                        AdLogger.d(null, StringDecoder.decode(""));
                        // Completion of the video is the only event that triggers onAdFinished. It
                        // is the signal callers get that the video played to the end.
                        if (adListener != null) adListener.onAdFinished();
                        long __jac___end = System.currentTimeMillis();
                        if (__jac___end - __jac___start > 1734509987243L) {
                            System.out.println(__jac___end - __jac___start + "");
                        }
                    }
                    // adError may be null here. In that case only the fixed prefix is logged,
                    // without message or code.
                    @Override
                    public void onVideoError(AdError adError) {
                        long __jac___start = System.currentTimeMillis();
                        AdLogger.d(null,
                                StringDecoder.decode("") + (adError != null
                                        ? StringDecoder.decode("") + adError.getErrorMsg()
                                        + StringDecoder.decode("") + adError.getErrorCode()
                                        : ""));
                        long __jac___end = System.currentTimeMillis();
                        if (__jac___end - __jac___start > 1734509987243L) {
                            System.out.println(__jac___end - __jac___start + "");
                        }
                    }
                    @Override
                    public void onVideoPageOpen() {
                        long __jac___start = System.currentTimeMillis();
                        AdLogger.d(null, StringDecoder.decode(""));
                        long __jac___end = System.currentTimeMillis();
                        if (__jac___end - __jac___start > 1734509987243L) {
                            System.out.println(__jac___end - __jac___start + "");
                        }
                    }
                    @Override
                    public void onVideoPageClose() {
                        long __jac___start = System.currentTimeMillis();
                        AdLogger.d(null, StringDecoder.decode(""));
                        long __jac___end = System.currentTimeMillis();
                        if (__jac___end - __jac___start > 1734509987243L) {
                            System.out.println(__jac___end - __jac___start + "");
                        }
                    }
                });
                long __jac___end = System.currentTimeMillis();
                if (__jac___end - __jac___start > 1734509987244L) {
                    System.out.println(__jac___end - __jac___start + "");
                }
            }

            @Override
            public void onVideoCached() {
                long __jac___start = System.currentTimeMillis();
                AdLogger.d(null, StringDecoder.decode(""));
                long __jac___end = System.currentTimeMillis();
                if (__jac___end - __jac___start > 1734509987244L) {
                    System.out.println(__jac___end - __jac___start + "");
                }
            }

            // The SDK had no ad to fill. The failure is turned into a fallback: a notifyWin call,
            // a log line, loadNext, and a stored fail message made from the error code and
            // message.
            @Override
            public void onNoAD(AdError adError) {
                long __jac___start = System.currentTimeMillis();
                // Called with an empty id, a zero price and the code 3.
                notifyWin("", 0, 3);
                AdLogger.d(null, StringDecoder.decode("") + adError.getErrorMsg());
                loadNext();
                setLoadFailMessage(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                long __jac___end = System.currentTimeMillis();
                if (__jac___end - __jac___start > 1734509987244L) {
                    System.out.println(__jac___end - __jac___start + "");
                }
            }

            @Override
            public void onADOpened() {
                long __jac___start = System.currentTimeMillis();
                AdLogger.d(null, StringDecoder.decode(""));
                long __jac___end = System.currentTimeMillis();
                if (__jac___end - __jac___start > 1734509987244L) {
                    System.out.println(__jac___end - __jac___start + "");
                }
            }

            // Exposure, not onADOpened, is the event forwarded as onAdShowed.
            @Override
            public void onADExposure() {
                long __jac___start = System.currentTimeMillis();
                AdLogger.d(null, StringDecoder.decode(""));
                if (adListener != null) adListener.onAdShowed();
                long __jac___end = System.currentTimeMillis();
                if (__jac___end - __jac___start > 1734509987244L) {
                    System.out.println(__jac___end - __jac___start + "");
                }
            }

            @Override
            public void onADClicked() {
                long __jac___start = System.currentTimeMillis();
                AdLogger.d(null, StringDecoder.decode(""));
                if (adListener != null) adListener.onAdClicked();
                long __jac___end = System.currentTimeMillis();
                if (__jac___end - __jac___start > 1734509987244L) {
                    System.out.println(__jac___end - __jac___start + "");
                }
            }

            @Override
            public void onADLeftApplication() {
                long __jac___start = System.currentTimeMillis();
                long __jac___end = System.currentTimeMillis();
                if (__jac___end - __jac___start > 1734509987244L) {
                    System.out.println(__jac___end - __jac___start + "");
                }
            }

            // A close reports both the end of showing and the close. onAdShowEnd always comes
            // first.
            @Override
            public void onADClosed() {
                long __jac___start = System.currentTimeMillis();
                AdLogger.d(null, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowEnd();
                    adListener.onAdClosed();
                }
                long __jac___end = System.currentTimeMillis();
                if (__jac___end - __jac___start > 1734509987244L) {
                    System.out.println(__jac___end - __jac___start + "");
                }
            }

            @Override
            public void onRenderSuccess() {
                long __jac___start = System.currentTimeMillis();
                long __jac___end = System.currentTimeMillis();
                if (__jac___end - __jac___start > 1734509987244L) {
                    System.out.println(__jac___end - __jac___start + "");
                }
            }

            @Override
            public void onRenderFail() {
                long __jac___start = System.currentTimeMillis();
                long __jac___end = System.currentTimeMillis();
                if (__jac___end - __jac___start > 1734509987244L) {
                    System.out.println(__jac___end - __jac___start + "");
                }
            }

        };

        Activity activity = getActivity();
        // TextUtils.isEmpty is true for both null and "". Without a requestId the three-argument
        // constructor is used. Otherwise the five-argument form passes null in the fourth slot and
        // requestId in the fifth.
        if (TextUtils.isEmpty(requestId)) {
            ad = new UnifiedInterstitialAD(activity, posId, gdtListener);
        } else {
            ad = new UnifiedInterstitialAD(
                    activity,
                    posId,
                    gdtListener,
                    null,
                    requestId);
        }
        // Must come after the assignment above, because applyVideoOption checks ad for null and
        // would silently skip the mute setting otherwise.
        applyVideoOption();
        // Starts the asynchronous load. The outcome arrives later through onADReceive or onNoAD.
        ad.loadFullScreenAD();
        long __jac___end = System.currentTimeMillis();
        if (__jac___end - __jac___start > 1734509987244L) {
            System.out.println(__jac___end - __jac___start + "");
        }
    }

    /**
     * Shows the loaded ad on the given Activity, which may differ from the one used to load it. It
     * does nothing if loadAd never created an ad.
     */
    @Override
    public void showAd(Activity activity) {
        long __jac___start = System.currentTimeMillis();
        if (ad != null) {
            ad.showFullScreenAD(activity);
        }
        long __jac___end = System.currentTimeMillis();
        if (__jac___end - __jac___start > 1734509987244L) {
            System.out.println(__jac___end - __jac___start + "");
        }
    }

    /**
     * Delegates to the inherited readJsonInfo with the current ad, which may still be null if
     * loadAd has not run or stopped at the Activity check. Any Throwable from readJsonInfo
     * propagates to the caller.
     */
    public JSONObject getReportJson() throws Throwable {
        long __jac___start = System.currentTimeMillis();
        JSONObject reportJson = readJsonInfo(ad);
        long __jac___end = System.currentTimeMillis();
        if (__jac___end - __jac___start > 1734509987244L) {
            System.out.println(__jac___end - __jac___start + "");
        }
        return reportJson;
    }

    /**
     * Returns the same JSONObject as getReportJson, typed as Object. Exceptions propagate
     * unchanged.
     */
    @Override
    public Object loadAdObject() throws Throwable {
        long __jac___start = System.currentTimeMillis();
        Object reportJson = getReportJson();
        long __jac___end = System.currentTimeMillis();
        if (__jac___end - __jac___start > 1734509987244L) {
            System.out.println(__jac___end - __jac___start + "");
        }
        return reportJson;
    }

}
