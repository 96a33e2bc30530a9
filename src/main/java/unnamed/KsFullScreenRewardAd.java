/*
 * Loads and shows a full-screen video ad through KsAdSDK for one configured position. loadAd
 * defers doLoad through runWhenReady, and doLoad asks the SDK load manager for ads. The load
 * callback keeps the first returned ad in fullScreenAd, copies its media extras, records its ECPM
 * and tells adListener the ad loaded; on an error or an empty result it calls loadNext and records
 * a failure message. showAd needs that stored ad, so it only does something after a successful
 * load: it wires SDK playback events to adListener, applies the mute setting and shows the ad in
 * portrait. The many static accessors read posId, adListener or fullScreenAd on behalf of the
 * anonymous callbacks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * posId, adListener and positionConfigItem are not declared here, so they come from the
 * superclass; the constructor passes every argument straight to it.
 */
public class KsFullScreenRewardAd extends KuaiShouBidAd {
    public KsFullScreenRewardAd(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener listener, AdContainer adContainer, String str) {
        super(context, adRequest, positionConfigItem, listener, adContainer, str);
    }

    /**
     * Builds the request from buildScene() and registers one listener that handles both the error
     * path and the load path.
     */
    private void doLoad() {
        long elapsed;
        long start = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(this.buildScene().build(), new KsLoadManager.FullScreenVideoAdListener(){

            @Override
            public void onError(int n, String string) {
                long start = System.currentTimeMillis();
                // The log line joins the SDK error code and error text.
                AdLogger.i(KsFullScreenRewardAd.getPosIdForError(KsFullScreenRewardAd.this), StringDecoder.decode("") + n + StringDecoder.decode("") + string);
                // On a load error, release hands off to loadNext first, and only then does
                // onLoadFailed store the message, which is the code and the text joined into one
                // string.
                KsFullScreenRewardAd.release(KsFullScreenRewardAd.this);
                KsFullScreenRewardAd.onLoadFailed(KsFullScreenRewardAd.this, n + StringDecoder.decode("") + string);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734509982397L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                long start = System.currentTimeMillis();
                AdLogger.i(KsFullScreenRewardAd.getPosIdRaw(KsFullScreenRewardAd.this), StringDecoder.decode(""));
                // A null list, an empty list or a null first element all take the failure branch;
                // when the list holds several ads, only the first one is kept.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    KsFullScreenRewardAd.setFullScreenAd(KsFullScreenRewardAd.this, list.get(0));
                    // Reads the extras from the stored ad, so it must run after setFullScreenAd.
                    KsFullScreenRewardAd.this.setExtras(KsFullScreenRewardAd.getFullScreenAd(KsFullScreenRewardAd.this).getMediaExtraInfo());
                    if (KsFullScreenRewardAd.getFullScreenAd(KsFullScreenRewardAd.this).getECPM() > 0) {
                        // The SDK ECPM is an int, and dividing by 100.0 gives a double, so 1234
                        // becomes 12.34; a value of 0 or below skips reporting altogether.
                        double d = (double)KsFullScreenRewardAd.getFullScreenAd(KsFullScreenRewardAd.this).getECPM() / 100.0;
                        KsFullScreenRewardAd.reportEcpm(KsFullScreenRewardAd.this, d);
                    }
                    // The check and the call read the same adListener field, so onAdLoaded only
                    // fires when a listener is set.
                    if (KsFullScreenRewardAd.getCallbackForLoadCheck(KsFullScreenRewardAd.this) != null) {
                        KsFullScreenRewardAd.getCallbackForLoad(KsFullScreenRewardAd.this).onAdLoaded();
                    }
                } else {
                    // Same order as the error path: loadNext runs before the failure message is
                    // recorded.
                    KsFullScreenRewardAd.closeAd(KsFullScreenRewardAd.this);
                    KsFullScreenRewardAd.notifyLoadFailed(KsFullScreenRewardAd.this, StringDecoder.decode(""));
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1734509982398L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
                long elapsed;
                long start = System.currentTimeMillis();
                if ((elapsed = System.currentTimeMillis() - start) > 1734509982397L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982400L) {
            System.out.println(elapsed + "");
        }
    }

    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;
    /**
     * Null until the first successful load, and replaced by each later successful load; showAd and
     * loadAdObject both read it.
     */
    private KsFullScreenVideoAd fullScreenAd;

    /**
     * Stores the ad on the given instance and returns the same ad it was passed.
     */
    public static KsFullScreenVideoAd setFullScreenAd(KsFullScreenRewardAd ad, KsFullScreenVideoAd videoAd) {
        long elapsed;
        long start = System.currentTimeMillis();
        ad.fullScreenAd = videoAd;
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982402L) {
            System.out.println(elapsed + "");
        }
        return videoAd;
    }

    /**
     * Returns the stored ad, or null if no load has succeeded yet.
     */
    public static KsFullScreenVideoAd getFullScreenAd(KsFullScreenRewardAd ad) {
        long elapsed;
        long start = System.currentTimeMillis();
        KsFullScreenVideoAd ksFullScreenVideoAd = ad.fullScreenAd;
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982402L) {
            System.out.println(elapsed + "");
        }
        return ksFullScreenVideoAd;
    }

    @Override
    public boolean checkReady() {
        long elapsed;
        long start = System.currentTimeMillis();
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982400L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Returns adListener; onPageDismiss uses it for the show-end event.
     */
    public static AdListener getCallbackForDismiss(KsFullScreenRewardAd ad) {
        long elapsed;
        long start = System.currentTimeMillis();
        AdListener adListener = ad.adListener;
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982401L) {
            System.out.println(elapsed + "");
        }
        return adListener;
    }

    /**
     * Returns adListener; onSkippedVideo uses it for its null check.
     */
    public static AdListener getCallbackForSkip(KsFullScreenRewardAd ad) {
        long elapsed;
        long start = System.currentTimeMillis();
        AdListener adListener = ad.adListener;
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982401L) {
            System.out.println(elapsed + "");
        }
        return adListener;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long elapsed;
        long start = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.REWARD_VIDEO;
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982400L) {
            System.out.println(elapsed + "");
        }
        return adSourceType;
    }

    /**
     * Returns posId for the click log entry.
     */
    public static String getPosIdForPlay(KsFullScreenRewardAd ad) {
        long elapsed;
        long start = System.currentTimeMillis();
        String string = ad.posId;
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982400L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    public static AdListener getCallbackForVideoPlay(KsFullScreenRewardAd ad) {
        long elapsed;
        long start = System.currentTimeMillis();
        AdListener adListener = ad.adListener;
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982401L) {
            System.out.println(elapsed + "");
        }
        return adListener;
    }

    @Override
    public Object loadAdObject() throws Throwable {
        long elapsed;
        long start = System.currentTimeMillis();
        // getDeclaredField looks only at the runtime class itself, not its superclasses; a missing
        // field throws NoSuchFieldException, which propagates through the throws clause.
        Field adInfoField = this.fullScreenAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // setAccessible is needed so the field can be read even if it is not public.
        adInfoField.setAccessible(true);
        AdInfo adInfo = (AdInfo)adInfoField.get(this.fullScreenAd);
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982400L) {
            System.out.println(elapsed + "");
        }
        return adInfo;
    }

    /**
     * Stores the failure text on the instance; the load error callback uses this one.
     */
    public static void onLoadFailed(KsFullScreenRewardAd ad, String message) {
        long elapsed;
        long start = System.currentTimeMillis();
        ad.setLoadFailMessage(message);
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982401L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns adListener; onVideoPlayStart uses it for its null check.
     */
    public static AdListener getCallbackForVideoStart(KsFullScreenRewardAd ad) {
        long elapsed;
        long start = System.currentTimeMillis();
        AdListener adListener = ad.adListener;
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982401L) {
            System.out.println(elapsed + "");
        }
        return adListener;
    }

    /**
     * Returns posId for the page-dismiss log entry.
     */
    public static String getPosId(KsFullScreenRewardAd ad) {
        long elapsed;
        long start = System.currentTimeMillis();
        String string = ad.posId;
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982400L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Returns posId for the load-success log entry.
     */
    public static String getPosIdRaw(KsFullScreenRewardAd ad) {
        long elapsed;
        long start = System.currentTimeMillis();
        String string = ad.posId;
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982401L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    public static String getPosIdText(KsFullScreenRewardAd ad) {
        long elapsed;
        long start = System.currentTimeMillis();
        String string = ad.posId;
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982401L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    @Override
    public void loadAd() {
        long elapsed;
        long start = System.currentTimeMillis();
        this.runWhenReady(() -> doLoad());
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982400L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getPosIdForError(KsFullScreenRewardAd ad) {
        long elapsed;
        long start = System.currentTimeMillis();
        String string = ad.posId;
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982401L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    @Override
    public void showAd(Activity activity) {
        long elapsed;
        long start = System.currentTimeMillis();
        if (this.fullScreenAd != null && this.fullScreenAd.isAdEnable() && activity != null) {
            // The interaction listener is attached before the show call, so playback events can
            // reach adListener from the start.
            this.fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener(){

                @Override
                public void onAdClicked() {
                    long elapsed;
                    long start = System.currentTimeMillis();
                    AdLogger.i(KsFullScreenRewardAd.getPosIdForPlay(KsFullScreenRewardAd.this), StringDecoder.decode(""));
                    // Guards on getCallbackForPlayback and calls through getCallbackForClicked;
                    // both return adListener, so the click is forwarded only when a listener
                    // exists.
                    if (KsFullScreenRewardAd.getCallbackForPlayback(KsFullScreenRewardAd.this) != null) {
                        KsFullScreenRewardAd.getCallbackForClicked(KsFullScreenRewardAd.this).onAdClicked();
                    }
                    if ((elapsed = System.currentTimeMillis() - start) > 1734509982398L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onPageDismiss() {
                    long elapsed;
                    long start = System.currentTimeMillis();
                    AdLogger.i(KsFullScreenRewardAd.getPosId(KsFullScreenRewardAd.this), StringDecoder.decode(""));
                    if (KsFullScreenRewardAd.getCallbackForClick(KsFullScreenRewardAd.this) != null) {
                        // On dismiss, onAdShowEnd is sent before onAdClosed, and both are sent
                        // only when adListener is set.
                        KsFullScreenRewardAd.getCallbackForDismiss(KsFullScreenRewardAd.this).onAdShowEnd();
                        KsFullScreenRewardAd.getCallbackForClose(KsFullScreenRewardAd.this).onAdClosed();
                    }
                    if ((elapsed = System.currentTimeMillis() - start) > 1734509982398L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    long elapsed;
                    long start = System.currentTimeMillis();
                    // Playback start is logged with posId and then forwarded as onVideoStart.
                    AdLogger.i(KsFullScreenRewardAd.getPosIdCopy(KsFullScreenRewardAd.this), StringDecoder.decode(""));
                    if (KsFullScreenRewardAd.getCallbackForVideoStart(KsFullScreenRewardAd.this) != null) {
                        KsFullScreenRewardAd.getCallbackForStart(KsFullScreenRewardAd.this).onVideoStart();
                    }
                    if ((elapsed = System.currentTimeMillis() - start) > 1734509982399L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onVideoPlayError(int n, int n2) {
                    long elapsed;
                    long start = System.currentTimeMillis();
                    // A playback error is only logged with its two SDK codes; adListener is not
                    // told.
                    AdLogger.i(KsFullScreenRewardAd.getPosIdForVideo(KsFullScreenRewardAd.this), StringDecoder.decode("") + n + StringDecoder.decode("") + n2);
                    if ((elapsed = System.currentTimeMillis() - start) > 1734509982398L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onSkippedVideo() {
                    long elapsed;
                    long start = System.currentTimeMillis();
                    AdLogger.i(KsFullScreenRewardAd.getPosIdText(KsFullScreenRewardAd.this), StringDecoder.decode(""));
                    // A skip is forwarded as onSkippedVideo when a listener is set.
                    if (KsFullScreenRewardAd.getCallbackForSkip(KsFullScreenRewardAd.this) != null) {
                        KsFullScreenRewardAd.getCallbackForSkipVideo(KsFullScreenRewardAd.this).onSkippedVideo();
                    }
                    if ((elapsed = System.currentTimeMillis() - start) > 1734509982399L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    long elapsed;
                    long start = System.currentTimeMillis();
                    AdLogger.i(KsFullScreenRewardAd.getPosIdForVideoPlay(KsFullScreenRewardAd.this), StringDecoder.decode(""));
                    // The end of playback is forwarded as onAdFinished, guarded by the same
                    // adListener field.
                    if (KsFullScreenRewardAd.getCallbackForEnd(KsFullScreenRewardAd.this) != null) {
                        KsFullScreenRewardAd.getCallbackForVideoPlay(KsFullScreenRewardAd.this).onAdFinished();
                    }
                    if ((elapsed = System.currentTimeMillis() - start) > 1734509982399L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
            // showLandscape(false) shows the ad in portrait.
            KsVideoPlayConfig ksVideoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // 0 keeps the SDK default, 1 mutes the video
            if (positionConfigItem.getMuted() != 0) {
                // A value of 1 turns the sound off; any other non-zero value, for example 2, turns
                // it on.
                ksVideoPlayConfig.setVideoSoundEnable(positionConfigItem.getMuted() != 1);
            }
            // Logs the media extra for this position right before the ad is shown.
            AdLogger.i(this.posId, StringDecoder.decode("") + this.getMediaExtra());
            this.fullScreenAd.showFullScreenVideoAd(activity, ksVideoPlayConfig);
        }
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982400L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns posId for the video-start log entry.
     */
    public static String getPosIdCopy(KsFullScreenRewardAd ad) {
        long elapsed;
        long start = System.currentTimeMillis();
        String string = ad.posId;
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982401L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Returns adListener; onVideoPlayStart calls onVideoStart on it.
     */
    public static AdListener getCallbackForStart(KsFullScreenRewardAd ad) {
        long elapsed;
        long start = System.currentTimeMillis();
        AdListener adListener = ad.adListener;
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982401L) {
            System.out.println(elapsed + "");
        }
        return adListener;
    }

    /**
     * Returns adListener; onVideoPlayEnd uses it for its null check.
     */
    public static AdListener getCallbackForEnd(KsFullScreenRewardAd ad) {
        long elapsed;
        long start = System.currentTimeMillis();
        AdListener adListener = ad.adListener;
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982401L) {
            System.out.println(elapsed + "");
        }
        return adListener;
    }

    /**
     * Returns adListener; onPageDismiss uses it for its null check.
     */
    public static AdListener getCallbackForClick(KsFullScreenRewardAd ad) {
        long elapsed;
        long start = System.currentTimeMillis();
        AdListener adListener = ad.adListener;
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982400L) {
            System.out.println(elapsed + "");
        }
        return adListener;
    }

    /**
     * Returns posId for the video-end log entry.
     */
    public static String getPosIdForVideoPlay(KsFullScreenRewardAd ad) {
        long elapsed;
        long start = System.currentTimeMillis();
        String string = ad.posId;
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982401L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Behaves the same as onLoadFailed; the empty-result branch of the load callback uses this
     * one.
     */
    public static void notifyLoadFailed(KsFullScreenRewardAd ad, String message) {
        long elapsed;
        long start = System.currentTimeMillis();
        ad.setLoadFailMessage(message);
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982402L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns adListener; onAdClicked uses it for its null check.
     */
    public static AdListener getCallbackForPlayback(KsFullScreenRewardAd ad) {
        long elapsed;
        long start = System.currentTimeMillis();
        AdListener adListener = ad.adListener;
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982400L) {
            System.out.println(elapsed + "");
        }
        return adListener;
    }

    /**
     * Returns adListener; the load callback calls onAdLoaded on it.
     */
    public static AdListener getCallbackForLoad(KsFullScreenRewardAd ad) {
        long elapsed;
        long start = System.currentTimeMillis();
        AdListener adListener = ad.adListener;
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982402L) {
            System.out.println(elapsed + "");
        }
        return adListener;
    }

    /**
     * Returns adListener; onPageDismiss calls onAdClosed on it.
     */
    public static AdListener getCallbackForClose(KsFullScreenRewardAd ad) {
        long elapsed;
        long start = System.currentTimeMillis();
        AdListener adListener = ad.adListener;
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982401L) {
            System.out.println(elapsed + "");
        }
        return adListener;
    }

    /**
     * Returns posId for the playback-error log entry.
     */
    public static String getPosIdForVideo(KsFullScreenRewardAd ad) {
        long elapsed;
        long start = System.currentTimeMillis();
        String string = ad.posId;
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982401L) {
            System.out.println(elapsed + "");
        }
        return string;
    }

    /**
     * Hands off to loadNext when the load result held no usable ad.
     */
    public static void closeAd(KsFullScreenRewardAd ad) {
        long elapsed;
        long start = System.currentTimeMillis();
        ad.loadNext();
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982402L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns adListener; onSkippedVideo calls onSkippedVideo on it.
     */
    public static AdListener getCallbackForSkipVideo(KsFullScreenRewardAd ad) {
        long elapsed;
        long start = System.currentTimeMillis();
        AdListener adListener = ad.adListener;
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982401L) {
            System.out.println(elapsed + "");
        }
        return adListener;
    }

    /**
     * Hands off to loadNext after a load error; it behaves the same as closeAd.
     */
    public static void release(KsFullScreenRewardAd ad) {
        long elapsed;
        long start = System.currentTimeMillis();
        ad.loadNext();
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982401L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns adListener; onAdClicked calls onAdClicked on it.
     */
    public static AdListener getCallbackForClicked(KsFullScreenRewardAd ad) {
        long elapsed;
        long start = System.currentTimeMillis();
        AdListener adListener = ad.adListener;
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982400L) {
            System.out.println(elapsed + "");
        }
        return adListener;
    }

    /**
     * Returns adListener; the load callback uses it for its null check before onAdLoaded.
     */
    public static AdListener getCallbackForLoadCheck(KsFullScreenRewardAd ad) {
        long elapsed;
        long start = System.currentTimeMillis();
        AdListener adListener = ad.adListener;
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982402L) {
            System.out.println(elapsed + "");
        }
        return adListener;
    }

    /**
     * The double passed from the load callback is boxed into a Double before setEcpm receives it.
     */
    public static void reportEcpm(KsFullScreenRewardAd ad, Double d) {
        long elapsed;
        long start = System.currentTimeMillis();
        ad.setEcpm(d);
        if ((elapsed = System.currentTimeMillis() - start) > 1734509982402L) {
            System.out.println(elapsed + "");
        }
    }
}
