/*
 * Loads one interstitial ad through the KsAdSDK load manager and shows it on an Activity, for a
 * framework that drives this adapter through loadAd, showAd, checkReady, getAdSourceType and
 * loadAdObject. loadAd defers requestAd through runWhenReady. The load callback then goes one of
 * two ways: it moves on with loadNext and reports a message, or it stores the first returned ad,
 * builds an interaction listener and calls adListener.onAdLoaded. The interstitialAd and
 * interactionListener fields are the shared state; both stay null until a load succeeds, and
 * showAd and loadAdObject depend on that having happened first. The static helpers let the
 * anonymous SDK listeners read and write the adapter's fields, and four SDK events (click, show,
 * page dismiss, skip) are forwarded to adListener while the rest are only logged under posId.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手插屏广告
 *
 */
public class KsInterstitialAdapter extends KuaiShouBidAd {
    /**
     * Prefix put in front of every log message this adapter writes; it is assigned once in the
     * constructor and read by every SDK callback below.
     */
    public String logTag;

    /**
     * First ad from the latest successful load, written only through setInterstitialAd; while it
     * is null, showAd returns without showing and loadAdObject throws a NullPointerException from
     * getClass.
     */
    private KsInterstitialAd interstitialAd;
    /**
     * Listener created anew on each successful load and stored through setInteractionListener; it
     * is attached to the ad right after loading and again inside showAd just before the ad is
     * shown.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;

    /**
     * Hands every argument unchanged to the base class; the only work of its own is setting
     * logTag.
     */
    public KsInterstitialAdapter(Context context,
                                 AdSource adRequest, PositionConfigBean.PositionConfigItem positionConfigItem,
                                 AdListener adListener, AdContainer adContainer, String exceptionPosId) {
        super(context, adRequest, positionConfigItem, adListener, adContainer, exceptionPosId);
        logTag = StringDecoder.decode("");
    }

    /**
     * Starts one asynchronous KsAdSDK interstitial request, and its callbacks decide the outcome.
     * On error or an empty result it calls loadNext and reports a message. On success it stores
     * the ad, copies its media extra info into extras, wires the interaction listener, and then
     * calls adListener.onAdLoaded.
     */
    private void requestAd() {
        final long currentTimeMillis = System.currentTimeMillis();
        // buildScene is inherited, and the scene it builds describes this request; the anonymous
        // InterstitialAdListener captures this adapter, so each result goes back to the same
        // instance.
        KsAdSDK.getLoadManager()
                .loadInterstitialAd(buildScene().build(), new KsLoadManager.InterstitialAdListener() {

                    @Override
                    public void onError(int code, String msg) {
                        final long currentTimeMillis = System.currentTimeMillis();
                        AdLogger.e(getVideoStartLogId(KsInterstitialAdapter.this),
                                KsInterstitialAdapter.this.logTag + StringDecoder.decode("")
                                        + code + StringDecoder.decode("") + msg);

                        finishLoadFailed(KsInterstitialAdapter.this);
                        // The report text is the code, a separator and msg joined in that order;
                        // for example, code 40003 with msg "x" gives "40003" followed by the
                        // separator and then "x".
                        reportLoadError(KsInterstitialAdapter.this, code + StringDecoder.decode("") + msg);
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1734509982428L) {
                            System.out.println(elapsed + "");
                        }

                    }

                    @Override
                    public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> ksInterstitialAds) {
                        final long currentTimeMillis = System.currentTimeMillis();
                        AdLogger.i(getLogPosId(KsInterstitialAdapter.this),
                                KsInterstitialAdapter.this.logTag + StringDecoder.decode("")
                                        + ksInterstitialAds);
                        // A null list and an empty list are handled the same way as a failure:
                        // loadNext is called, a fixed message is reported, and no field is
                        // changed, so interstitialAd keeps its previous value.
                        if (ksInterstitialAds == null || ksInterstitialAds.size() == 0) {
                            notifyLoadFailed(KsInterstitialAdapter.this);
                            reportLoadMessage(KsInterstitialAdapter.this, StringDecoder.decode(""));
                            long elapsed = System.currentTimeMillis() - currentTimeMillis;
                            if (elapsed > 1734509982428L) {
                                System.out.println(elapsed + "");
                            }

                            return;
                        }

                        // Only index 0 is kept; with three returned ads, the other two are dropped
                        // and never shown.
                        KsInterstitialAdapter.setInterstitialAd(KsInterstitialAdapter.this, ksInterstitialAds.get(0));
                        // The extras come from the ad that was just stored, so they always match
                        // the ad that showAd will display.
                        KsInterstitialAdapter.this.setExtras(KsInterstitialAdapter.getInterstitialAd(KsInterstitialAdapter.this).getMediaExtraInfo());
                        // A new listener replaces any earlier one on every successful load. Each
                        // method in it logs under posId, and four of them forward to adListener
                        // after a null check.
                        KsInterstitialAdapter.setInteractionListener(KsInterstitialAdapter.this, new KsInterstitialAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                final long currentTimeMillis = System.currentTimeMillis();
                                AdLogger.i(getAdCloseLogId(KsInterstitialAdapter.this),
                                        KsInterstitialAdapter.this.logTag + StringDecoder.decode(""));
                                // getSkipCallback and getClickCallback both return adListener, so
                                // the null check guards the same object that receives onAdClicked.
                                if (KsInterstitialAdapter.getSkipCallback(KsInterstitialAdapter.this) != null) {
                                    KsInterstitialAdapter.getClickCallback(KsInterstitialAdapter.this).onAdClicked();
                                }
                                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                                if (elapsed > 1734509982427L) {
                                    System.out.println(elapsed + "");
                                }

                            }

                            @Override
                            public void onAdClosed() {
                                // Only logs; adListener.onAdClosed is sent from onPageDismiss, not
                                // from here.
                                final long currentTimeMillis = System.currentTimeMillis();
                                AdLogger.i(getVideoEndLogId(KsInterstitialAdapter.this),
                                        KsInterstitialAdapter.this.logTag + StringDecoder.decode(""));
                                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                                if (elapsed > 1734509982427L) {
                                    System.out.println(elapsed + "");
                                }

                            }

                            @Override
                            public void onAdShow() {
                                final long currentTimeMillis = System.currentTimeMillis();
                                AdLogger.i(getAdClickLogId(KsInterstitialAdapter.this),
                                        KsInterstitialAdapter.this.logTag + StringDecoder.decode(""));
                                // getInteractionCallback and getShowCallback both read adListener,
                                // so onAdShowed is only called when a listener exists.
                                if (KsInterstitialAdapter.getInteractionCallback(KsInterstitialAdapter.this) != null) {
                                    KsInterstitialAdapter.getShowCallback(KsInterstitialAdapter.this).onAdShowed();
                                }
                                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                                if (elapsed > 1734509982427L) {
                                    System.out.println(elapsed + "");
                                }

                            }

                            @Override
                            public void onPageDismiss() {
                                final long currentTimeMillis = System.currentTimeMillis();
                                AdLogger.i(getSkipLogId(KsInterstitialAdapter.this),
                                        KsInterstitialAdapter.this.logTag + StringDecoder.decode(""));
                                if (KsInterstitialAdapter.getErrorCallback(KsInterstitialAdapter.this) != null) {
                                    KsInterstitialAdapter.getCloseCallback(KsInterstitialAdapter.this).onAdClosed();
                                }
                                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                                if (elapsed > 1734509982427L) {
                                    System.out.println(elapsed + "");
                                }

                            }

                            @Override
                            public void onSkippedAd() {
                                final long currentTimeMillis = System.currentTimeMillis();
                                AdLogger.i(getAdDismissLogId(KsInterstitialAdapter.this),
                                        KsInterstitialAdapter.this.logTag + StringDecoder.decode(""));
                                if (KsInterstitialAdapter.getPlayEndCallback(KsInterstitialAdapter.this) != null) {
                                    KsInterstitialAdapter.getAdLoadCallback(KsInterstitialAdapter.this).onSkippedVideo();
                                }
                                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                                if (elapsed > 1734509982427L) {
                                    System.out.println(elapsed + "");
                                }

                            }

                            @Override
                            public void onVideoPlayEnd() {
                                final long currentTimeMillis = System.currentTimeMillis();
                                AdLogger.i(getAdShowLogId(KsInterstitialAdapter.this),
                                        KsInterstitialAdapter.this.logTag + StringDecoder.decode(""));
                                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                                if (elapsed > 1734509982427L) {
                                    System.out.println(elapsed + "");
                                }

                            }

                            @Override
                            public void onVideoPlayError(int code, int extra) {
                                final long currentTimeMillis = System.currentTimeMillis();
                                AdLogger.i(getPlayErrorLogId(KsInterstitialAdapter.this),
                                        KsInterstitialAdapter.this.logTag
                                                + StringDecoder.decode("") + code
                                                + StringDecoder.decode("") + extra);
                                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                                if (elapsed > 1734509982427L) {
                                    System.out.println(elapsed + "");
                                }

                            }

                            @Override
                            public void onVideoPlayStart() {
                                final long currentTimeMillis = System.currentTimeMillis();
                                AdLogger.i(getPlayStartLogId(KsInterstitialAdapter.this),
                                        KsInterstitialAdapter.this.logTag + StringDecoder.decode(""));
                                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                                if (elapsed > 1734509982427L) {
                                    System.out.println(elapsed + "");
                                }

                            }
                        });
                        // Attaches the new listener to the stored ad straight away, so the ad has
                        // a listener even before showAd attaches it again.
                        KsInterstitialAdapter.getInterstitialAd(KsInterstitialAdapter.this).setAdInteractionListener(KsInterstitialAdapter.getInteractionListener(KsInterstitialAdapter.this));
                        // onAdLoaded is sent last, after the ad, extras and listener are all set,
                        // so a caller that calls showAd from inside onAdLoaded finds
                        // interstitialAd ready.
                        if (KsInterstitialAdapter.getPlayStartCallback(KsInterstitialAdapter.this) != null) {
                            KsInterstitialAdapter.getVideoCallback(KsInterstitialAdapter.this).onAdLoaded();
                        }
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1734509982428L) {
                            System.out.println(elapsed + "");
                        }

                    }

                    @Override
                    public void onRequestResult(int resultCode) {
                        final long currentTimeMillis = System.currentTimeMillis();
                        AdLogger.i(getErrorLogId(KsInterstitialAdapter.this), KsInterstitialAdapter.this.logTag + StringDecoder.decode("") + resultCode);
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1734509982428L) {
                            System.out.println(elapsed + "");
                        }

                    }
                });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982429L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public boolean checkReady() {
        final long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982429L) {
            System.out.println(elapsed + "");
        }

        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        final long currentTimeMillis = System.currentTimeMillis();
        AdSourceType type = AdSourceType.INTERACTION;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982429L) {
            System.out.println(elapsed + "");
        }

        return type;
    }

    @Override
    public void loadAd() {
        final long currentTimeMillis = System.currentTimeMillis();
        runWhenReady(() -> {
            requestAd();
        });
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982429L) {
            System.out.println(elapsed + "");
        }

    }

    @Override
    public void showAd(Activity activity) {
        final long currentTimeMillis = System.currentTimeMillis();
        if (interstitialAd == null || activity == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1734509982429L) {
                System.out.println(elapsed + "");
            }

            return;
        }
        // Logs posId together with the inherited topPrice value before showing.
        AdLogger.i(posId,
                StringDecoder.decode("") + topPrice);
        // Starts from a default play config; the muted setting below is the only change made to
        // it.
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().build();
        // Attaches the listener again right before showing, so the listener from the latest load
        // receives the events of this show.
        interstitialAd.setAdInteractionListener(interactionListener);
        // 0 keeps the SDK default, 1 mutes the video, any other value enables sound
        int mode = positionConfigItem.getMuted();
        // Example: a muted value of 0 leaves the SDK default sound, 1 calls
        // setVideoSoundEnable(false), and 2 calls setVideoSoundEnable(true).
        if (mode != 0) {
            videoPlayConfig.setVideoSoundEnable(!(mode == 1));
        }
        interstitialAd.showInterstitialAd(activity, videoPlayConfig);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982429L) {
            System.out.println(elapsed + "");
        }

    }

    @Override
    public Object loadAdObject() throws Throwable {
        final long currentTimeMillis = System.currentTimeMillis();
        // getDeclaredField looks only at the ad's concrete class and not its superclasses, and it
        // throws NoSuchFieldException if no field has the decoded name.
        Field field = interstitialAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // Allows field.get to read the field even if it is not public.
        field.setAccessible(true);
        // The value is cast to AdTemplate; a field of any other type makes this cast throw
        // ClassCastException.
        AdTemplate adTemplate = (AdTemplate) field.get(interstitialAd);
        AdInfo adInfo = null;
        // A null template and an empty adInfoList both leave adInfo null; with entries, only index
        // 0 is returned.
        if (adTemplate != null) {
            if (adTemplate.adInfoList.size() > 0) {
                adInfo = adTemplate.adInfoList.get(0);
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982429L) {
            System.out.println(elapsed + "");
        }

        return adInfo;
    }

    /**
     * Stores the ad in the adapter's private field for the anonymous listener and returns the same
     * ad, so it can be used inline.
     */
    public static KsInterstitialAd setInterstitialAd(KsInterstitialAdapter adapter, KsInterstitialAd ad) {
        final long currentTimeMillis = System.currentTimeMillis();
        adapter.interstitialAd = ad;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982430L) {
            System.out.println(elapsed + "");
        }

        return ad;
    }

    /**
     * Failure path used by onError: it only calls loadNext, with the same effect as
     * notifyLoadFailed.
     */
    public static void finishLoadFailed(KsInterstitialAdapter adapter) {
        final long currentTimeMillis = System.currentTimeMillis();
        adapter.loadNext();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982430L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * Returns posId, which is used as the log id for the load-success message.
     */
    public static String getLogPosId(KsInterstitialAdapter adapter) {
        final long currentTimeMillis = System.currentTimeMillis();
        String result = adapter.posId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982430L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Stores the listener in the adapter's private field and returns it unchanged.
     */
    public static KsInterstitialAd.AdInteractionListener setInteractionListener(KsInterstitialAdapter adapter, KsInterstitialAd.AdInteractionListener listener) {
        final long currentTimeMillis = System.currentTimeMillis();
        adapter.interactionListener = listener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982430L) {
            System.out.println(elapsed + "");
        }

        return listener;
    }

    /**
     * Returns posId, which is used as the log id in onError.
     */
    public static String getVideoStartLogId(KsInterstitialAdapter adapter) {
        final long currentTimeMillis = System.currentTimeMillis();
        String result = adapter.posId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982430L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Passes the message to the inherited reportMessage; used for SDK errors in onError.
     */
    public static void reportLoadError(KsInterstitialAdapter adapter, String message) {
        final long currentTimeMillis = System.currentTimeMillis();
        adapter.reportMessage(message);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982430L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * Returns posId, which is used as the log id in onAdClosed.
     */
    public static String getVideoEndLogId(KsInterstitialAdapter adapter) {
        final long currentTimeMillis = System.currentTimeMillis();
        String result = adapter.posId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982430L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Returns posId, which is used as the log id in onRequestResult.
     */
    public static String getErrorLogId(KsInterstitialAdapter adapter) {
        final long currentTimeMillis = System.currentTimeMillis();
        String result = adapter.posId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982430L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Returns adListener; onPageDismiss uses it as a null guard before sending onAdClosed.
     */
    public static AdListener getErrorCallback(KsInterstitialAdapter adapter) {
        final long currentTimeMillis = System.currentTimeMillis();
        AdListener result = adapter.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982430L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Passes the message to reportMessage; used when a load returns no ads, and it behaves the
     * same as reportLoadError.
     */
    public static void reportLoadMessage(KsInterstitialAdapter adapter, String message) {
        final long currentTimeMillis = System.currentTimeMillis();
        adapter.reportMessage(message);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982430L) {
            System.out.println(elapsed + "");
        }

    }

    /**
     * Returns posId, which is used as the log id in onPageDismiss.
     */
    public static String getSkipLogId(KsInterstitialAdapter adapter) {
        final long currentTimeMillis = System.currentTimeMillis();
        String result = adapter.posId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982430L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Returns adListener; onAdClicked uses it as its null guard.
     */
    public static AdListener getSkipCallback(KsInterstitialAdapter adapter) {
        final long currentTimeMillis = System.currentTimeMillis();
        AdListener result = adapter.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982430L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Returns posId, which is used as the log id in onAdShow.
     */
    public static String getAdClickLogId(KsInterstitialAdapter adapter) {
        final long currentTimeMillis = System.currentTimeMillis();
        String result = adapter.posId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982430L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Returns adListener, which receives onAdLoaded after a successful load.
     */
    public static AdListener getVideoCallback(KsInterstitialAdapter adapter) {
        final long currentTimeMillis = System.currentTimeMillis();
        AdListener result = adapter.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982431L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Returns adListener; onSkippedAd uses it as its null guard.
     */
    public static AdListener getPlayEndCallback(KsInterstitialAdapter adapter) {
        final long currentTimeMillis = System.currentTimeMillis();
        AdListener result = adapter.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982431L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Returns posId, which is used as the log id in onVideoPlayEnd.
     */
    public static String getAdShowLogId(KsInterstitialAdapter adapter) {
        final long currentTimeMillis = System.currentTimeMillis();
        String result = adapter.posId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982431L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Returns posId, which is used as the log id in onVideoPlayError.
     */
    public static String getPlayErrorLogId(KsInterstitialAdapter adapter) {
        final long currentTimeMillis = System.currentTimeMillis();
        String result = adapter.posId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982430L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Returns adListener, which receives onSkippedVideo.
     */
    public static AdListener getAdLoadCallback(KsInterstitialAdapter adapter) {
        final long currentTimeMillis = System.currentTimeMillis();
        AdListener result = adapter.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982431L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Returns posId, which is used as the log id in onSkippedAd.
     */
    public static String getAdDismissLogId(KsInterstitialAdapter adapter) {
        final long currentTimeMillis = System.currentTimeMillis();
        String result = adapter.posId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982431L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Returns adListener, which receives onAdClosed from onPageDismiss.
     */
    public static AdListener getCloseCallback(KsInterstitialAdapter adapter) {
        final long currentTimeMillis = System.currentTimeMillis();
        AdListener result = adapter.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982430L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Returns adListener; the load-success path uses it as a null guard before onAdLoaded.
     */
    public static AdListener getPlayStartCallback(KsInterstitialAdapter adapter) {
        final long currentTimeMillis = System.currentTimeMillis();
        AdListener result = adapter.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982431L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Returns adListener; onAdShow uses it as its null guard.
     */
    public static AdListener getInteractionCallback(KsInterstitialAdapter adapter) {
        final long currentTimeMillis = System.currentTimeMillis();
        AdListener result = adapter.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982430L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Returns the stored ad; it is null until the first successful load.
     */
    public static KsInterstitialAd getInterstitialAd(KsInterstitialAdapter adapter) {
        final long currentTimeMillis = System.currentTimeMillis();
        KsInterstitialAd result = adapter.interstitialAd;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982430L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Returns posId, which is used as the log id in onAdClicked.
     */
    public static String getAdCloseLogId(KsInterstitialAdapter adapter) {
        final long currentTimeMillis = System.currentTimeMillis();
        String result = adapter.posId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982430L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Returns the stored interaction listener so it can be attached right after loading.
     */
    public static KsInterstitialAd.AdInteractionListener getInteractionListener(KsInterstitialAdapter adapter) {
        final long currentTimeMillis = System.currentTimeMillis();
        KsInterstitialAd.AdInteractionListener result = adapter.interactionListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982431L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Returns posId, which is used as the log id in onVideoPlayStart.
     */
    public static String getPlayStartLogId(KsInterstitialAdapter adapter) {
        final long currentTimeMillis = System.currentTimeMillis();
        String result = adapter.posId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982431L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Returns adListener, which receives onAdClicked.
     */
    public static AdListener getClickCallback(KsInterstitialAdapter adapter) {
        final long currentTimeMillis = System.currentTimeMillis();
        AdListener result = adapter.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982430L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Returns adListener, which receives onAdShowed.
     */
    public static AdListener getShowCallback(KsInterstitialAdapter adapter) {
        final long currentTimeMillis = System.currentTimeMillis();
        AdListener result = adapter.adListener;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982430L) {
            System.out.println(elapsed + "");
        }

        return result;
    }

    /**
     * Failure path used when a load returns a null or empty list: it only calls loadNext, with the
     * same effect as finishLoadFailed.
     */
    public static void notifyLoadFailed(KsInterstitialAdapter adapter) {
        final long currentTimeMillis = System.currentTimeMillis();
        adapter.loadNext();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1734509982430L) {
            System.out.println(elapsed + "");
        }

    }
}
