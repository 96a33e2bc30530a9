/*
 * Wraps a Kuaishou SDK full-screen video ad as a KuaiShouBidAd subclass. loadAd passes doLoadAd to
 * runWhenReady, and doLoadAd requests ads from KsAdSDK's load manager using the scene from
 * buildScene. On success the first ad is kept in ksAd, its media extra info goes to setExtras, and
 * adListener is told onAdLoaded. On an error or an empty result the adapter calls destroy and then
 * setLoadFailMessage. showAd later attaches an interaction listener that forwards click, start,
 * end, skip and dismiss events to adListener, then shows the ad; the static one-field accessors
 * are how the anonymous callbacks reach logTag, adListener and ksAd.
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

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenAdapter extends KuaiShouBidAd {
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;
    /**
     * The loaded ad. It is null until onFullScreenVideoAdLoad stores list entry 0 through setKsAd;
     * showAd checks it for null, but loadAdObject reads it without a check.
     */
    private KsFullScreenVideoAd ksAd;

    /**
     * Forwards every argument unchanged to KuaiShouBidAd; no ad exists until loadAd is called and
     * a load succeeds.
     */
    public KsFullScreenAdapter(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainer adContainer, String str) {
        super(context, adRequest, positionConfigItem, adListener, adContainer, str);
    }

    /**
     * Returns adListener; onPageDismiss uses it only as the null test guarding both
     * getDismissListener and getCloseListener.
     */
    public static AdListener peekDismissListener(KsFullScreenAdapter ksFullScreenAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenAdapter.adListener;
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982408L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return adListener;
    }

    /**
     * Returns logTag. Every tag accessor in this class reads this same field, so all load, show
     * and error logs share one tag.
     */
    public static String getLoadTag(KsFullScreenAdapter ksFullScreenAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksFullScreenAdapter.logTag;
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982409L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return str;
    }

    /**
     * Stores the ad and returns it unchanged. The load callback calls it before getKsAd, so
     * setExtras reads the ad just stored.
     */
    public static KsFullScreenVideoAd setKsAd(KsFullScreenAdapter ksFullScreenAdapter, KsFullScreenVideoAd ksFullScreenVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        ksFullScreenAdapter.ksAd = ksFullScreenVideoAd;
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982409L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return ksFullScreenVideoAd;
    }

    /**
     * Returns logTag, used as the log tag in onSkippedVideo.
     */
    public static String getSkipTag(KsFullScreenAdapter ksFullScreenAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksFullScreenAdapter.logTag;
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982408L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return str;
    }

    /**
     * Returns adListener, used as the null test in onVideoPlayStart before getStartListener is
     * called.
     */
    public static AdListener peekStartListener(KsFullScreenAdapter ksFullScreenAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenAdapter.adListener;
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982408L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return adListener;
    }

    /**
     * Returns adListener, which onFullScreenVideoAdLoad calls onAdLoaded on once peekLoadListener
     * has found it non-null.
     */
    public static AdListener getLoadListener(KsFullScreenAdapter ksFullScreenAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenAdapter.adListener;
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982409L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return adListener;
    }

    /**
     * Calls destroy on the adapter. onError runs this before failOnError, so teardown happens
     * before the failure message is recorded.
     */
    public static void releaseOnError(KsFullScreenAdapter ksFullScreenAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        ksFullScreenAdapter.destroy();
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982408L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
    }

    /**
     * Returns logTag, used as the log tag in onVideoPlayStart.
     */
    public static String getStartTag(KsFullScreenAdapter ksFullScreenAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksFullScreenAdapter.logTag;
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982408L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return str;
    }

    /**
     * Returns adListener, which onVideoPlayEnd calls onAdFinished on after the null test in
     * peekEndListener.
     */
    public static AdListener getEndListener(KsFullScreenAdapter ksFullScreenAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenAdapter.adListener;
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982408L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return adListener;
    }

    /**
     * Returns logTag, used as the log tag in onVideoPlayEnd.
     */
    public static String getEndTag(KsFullScreenAdapter ksFullScreenAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksFullScreenAdapter.logTag;
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982408L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return str;
    }

    /**
     * Returns adListener, which onPageDismiss calls onAdShowEnd on, before onAdClosed is sent
     * through getCloseListener.
     */
    public static AdListener getDismissListener(KsFullScreenAdapter ksFullScreenAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenAdapter.adListener;
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982408L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return adListener;
    }

    /**
     * Returns adListener, used as the null test in onSkippedVideo.
     */
    public static AdListener peekSkipListener(KsFullScreenAdapter ksFullScreenAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenAdapter.adListener;
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982408L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return adListener;
    }

    /**
     * Passes the message to setLoadFailMessage; the no-fill branch of the load callback calls it
     * after releaseOnEmpty.
     */
    public static void failOnEmpty(KsFullScreenAdapter ksFullScreenAdapter, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        ksFullScreenAdapter.setLoadFailMessage(str);
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982409L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
    }

    /**
     * Returns adListener, used as the null test in onAdClicked before getClickListener.
     */
    public static AdListener peekClickListener(KsFullScreenAdapter ksFullScreenAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenAdapter.adListener;
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982407L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return adListener;
    }

    /**
     * Returns adListener, used as the null test that decides whether onAdLoaded is sent at all.
     */
    public static AdListener peekLoadListener(KsFullScreenAdapter ksFullScreenAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenAdapter.adListener;
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982409L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return adListener;
    }

    /**
     * Returns logTag, used as the log tag in onAdClicked.
     */
    public static String getClickTag(KsFullScreenAdapter ksFullScreenAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksFullScreenAdapter.logTag;
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982407L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return str;
    }

    /**
     * Returns adListener, which onSkippedVideo calls onSkippedVideo on.
     */
    public static AdListener getSkipListener(KsFullScreenAdapter ksFullScreenAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenAdapter.adListener;
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982408L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return adListener;
    }

    /**
     * Returns logTag, used by onError when it logs the SDK error code and message.
     */
    public static String getErrorTag(KsFullScreenAdapter ksFullScreenAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksFullScreenAdapter.logTag;
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982408L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return str;
    }

    /**
     * Returns logTag, used by onVideoPlayError when it logs the two play error codes.
     */
    public static String getPlayErrorTag(KsFullScreenAdapter ksFullScreenAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksFullScreenAdapter.logTag;
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982408L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return str;
    }

    /**
     * Calls destroy on the adapter when the load result holds no usable ad, before failOnEmpty
     * records the message.
     */
    public static void releaseOnEmpty(KsFullScreenAdapter ksFullScreenAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        ksFullScreenAdapter.destroy();
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982409L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
    }

    /**
     * Passes the combined code and message text to setLoadFailMessage, after releaseOnError has
     * already run.
     */
    public static void failOnError(KsFullScreenAdapter ksFullScreenAdapter, String str) {
        long currentTimeMillis = System.currentTimeMillis();
        ksFullScreenAdapter.setLoadFailMessage(str);
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982409L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
    }

    /**
     * Returns logTag, used as the log tag in onPageDismiss.
     */
    public static String getDismissTag(KsFullScreenAdapter ksFullScreenAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        String str = ksFullScreenAdapter.logTag;
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982408L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return str;
    }

    /**
     * Returns adListener, used as the null test in onVideoPlayEnd.
     */
    public static AdListener peekEndListener(KsFullScreenAdapter ksFullScreenAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenAdapter.adListener;
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982408L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return adListener;
    }

    /**
     * Returns ksAd as it stands, which may be null; the load callback uses it right after setKsAd
     * to read media extra info.
     */
    public static KsFullScreenVideoAd getKsAd(KsFullScreenAdapter ksFullScreenAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        KsFullScreenVideoAd ksFullScreenVideoAd = ksFullScreenAdapter.ksAd;
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982409L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return ksFullScreenVideoAd;
    }

    /**
     * Returns adListener, which onVideoPlayStart calls onVideoStart on.
     */
    public static AdListener getStartListener(KsFullScreenAdapter ksFullScreenAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenAdapter.adListener;
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982408L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return adListener;
    }

    /**
     * Returns adListener, which onAdClicked calls onAdClicked on.
     */
    public static AdListener getClickListener(KsFullScreenAdapter ksFullScreenAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenAdapter.adListener;
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982407L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return adListener;
    }

    /**
     * Returns adListener, which onPageDismiss calls onAdClosed on as the second of its two events.
     */
    public static AdListener getCloseListener(KsFullScreenAdapter ksFullScreenAdapter) {
        long currentTimeMillis = System.currentTimeMillis();
        AdListener adListener = ksFullScreenAdapter.adListener;
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982408L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return adListener;
    }

    /**
     * Sends one full-screen video request built from buildScene().build(). Results come back only
     * through the three callbacks of the anonymous FullScreenVideoAdListener, and the method keeps
     * no handle to the request.
     */
    private void doLoadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
                long currentTimeMillis = System.currentTimeMillis();
                if (System.currentTimeMillis() - currentTimeMillis > 1734509982405L) {
                    System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
                }
            }

            @Override
            public void onError(int i, String message) {
                long currentTimeMillis = System.currentTimeMillis();
                // Logs the numeric code and the message so the failure can be traced even though
                // the listener never sees the code itself.
                AdLogger.i(KsFullScreenAdapter.getErrorTag(KsFullScreenAdapter.this), StringDecoder.decode("") + i + StringDecoder.decode("") + message);
                KsFullScreenAdapter.releaseOnError(KsFullScreenAdapter.this);
                // The code and message are joined into one string, because setLoadFailMessage
                // takes a single text value.
                KsFullScreenAdapter.failOnError(KsFullScreenAdapter.this, i + StringDecoder.decode("") + message);
                if (System.currentTimeMillis() - currentTimeMillis > 1734509982405L) {
                    System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                long currentTimeMillis = System.currentTimeMillis();
                AdLogger.i(KsFullScreenAdapter.getLoadTag(KsFullScreenAdapter.this), StringDecoder.decode(""));
                // Three cases count as no fill: a null list, an empty list, or a null first entry.
                // Each of them destroys the adapter and sets a failure message, and adListener
                // receives no event.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    KsFullScreenAdapter.releaseOnEmpty(KsFullScreenAdapter.this);
                    KsFullScreenAdapter.failOnEmpty(KsFullScreenAdapter.this, StringDecoder.decode(""));
                } else {
                    KsFullScreenAdapter ksFullScreenAdapter = KsFullScreenAdapter.this;
                    // Only the first ad is kept; any further entries in the list are left unused.
                    KsFullScreenAdapter.setKsAd(ksFullScreenAdapter, list.get(0));
                    KsFullScreenAdapter ksFullScreenAdapter2 = KsFullScreenAdapter.this;
                    // This reads the ad stored on the line above, so setKsAd must come first or
                    // getKsAd would return null.
                    ksFullScreenAdapter2.setExtras(KsFullScreenAdapter.getKsAd(ksFullScreenAdapter2).getMediaExtraInfo());
                    // With a null adListener the ad is still stored and its extras set, but no one
                    // is told it loaded.
                    if (KsFullScreenAdapter.peekLoadListener(KsFullScreenAdapter.this) != null) {
                        KsFullScreenAdapter.getLoadListener(KsFullScreenAdapter.this).onAdLoaded();
                    }
                }
                if (System.currentTimeMillis() - currentTimeMillis > 1734509982405L) {
                    System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
                }
            }
        });
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982407L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
    }

    @Override
    public boolean checkReady() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982407L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return true;
    }

    @Override
    public boolean isPreloadSupported() {
        long currentTimeMillis = System.currentTimeMillis();
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982407L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return true;
    }

    @Override
    public void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        runWhenReady(new Runnable() {
            public void run() {
                KsFullScreenAdapter.this.doLoadAd();
            }
        });
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982407L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
    }

    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        KsFullScreenVideoAd ksFullScreenVideoAd = this.ksAd;
        // Nothing is shown and no listener event is fired when no ad is stored, when the SDK
        // reports isAdEnable false, or when activity is null.
        if (ksFullScreenVideoAd != null && ksFullScreenVideoAd.isAdEnable() && activity != null) {
            // showLandscape is turned off, so every show from this adapter uses the same
            // non-landscape configuration.
            KsVideoPlayConfig build = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            AdLogger.i(this.logTag, StringDecoder.decode("") + this.getPosition());
            // The interaction listener is attached before showFullScreenVideoAd is called, so
            // events raised by the show have a receiver.
            this.ksAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AdLogger.i(KsFullScreenAdapter.getClickTag(KsFullScreenAdapter.this), StringDecoder.decode(""));
                    if (KsFullScreenAdapter.peekClickListener(KsFullScreenAdapter.this) != null) {
                        KsFullScreenAdapter.getClickListener(KsFullScreenAdapter.this).onAdClicked();
                    }
                    if (System.currentTimeMillis() - currentTimeMillis > 1734509982406L) {
                        System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
                    }
                }

                @Override
                public void onPageDismiss() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AdLogger.i(KsFullScreenAdapter.getDismissTag(KsFullScreenAdapter.this), StringDecoder.decode(""));
                    if (KsFullScreenAdapter.peekDismissListener(KsFullScreenAdapter.this) != null) {
                        KsFullScreenAdapter.getDismissListener(KsFullScreenAdapter.this).onAdShowEnd();
                        KsFullScreenAdapter.getCloseListener(KsFullScreenAdapter.this).onAdClosed();
                    }
                    if (System.currentTimeMillis() - currentTimeMillis > 1734509982406L) {
                        System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
                    }
                }

                @Override
                public void onSkippedVideo() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AdLogger.i(KsFullScreenAdapter.getSkipTag(KsFullScreenAdapter.this), StringDecoder.decode(""));
                    if (KsFullScreenAdapter.peekSkipListener(KsFullScreenAdapter.this) != null) {
                        KsFullScreenAdapter.getSkipListener(KsFullScreenAdapter.this).onSkippedVideo();
                    }
                    if (System.currentTimeMillis() - currentTimeMillis > 1734509982406L) {
                        System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AdLogger.i(KsFullScreenAdapter.getEndTag(KsFullScreenAdapter.this), StringDecoder.decode(""));
                    if (KsFullScreenAdapter.peekEndListener(KsFullScreenAdapter.this) != null) {
                        KsFullScreenAdapter.getEndListener(KsFullScreenAdapter.this).onAdFinished();
                    }
                    if (System.currentTimeMillis() - currentTimeMillis > 1734509982406L) {
                        System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i2) {
                    long currentTimeMillis = System.currentTimeMillis();
                    AdLogger.i(KsFullScreenAdapter.getPlayErrorTag(KsFullScreenAdapter.this), StringDecoder.decode("") + i + StringDecoder.decode("") + i2);
                    if (System.currentTimeMillis() - currentTimeMillis > 1734509982406L) {
                        System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    long currentTimeMillis = System.currentTimeMillis();
                    AdLogger.i(KsFullScreenAdapter.getStartTag(KsFullScreenAdapter.this), StringDecoder.decode(""));
                    if (KsFullScreenAdapter.peekStartListener(KsFullScreenAdapter.this) != null) {
                        KsFullScreenAdapter.getStartListener(KsFullScreenAdapter.this).onVideoStart();
                    }
                    if (System.currentTimeMillis() - currentTimeMillis > 1734509982406L) {
                        System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
                    }
                }
            });
            this.ksAd.showFullScreenVideoAd(activity, build);
        }
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982407L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
    }

    @Override
    public Object loadAdObject() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // The SDK keeps the ad info in a private field, so it is read reflectively.
        Field declaredField = this.ksAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // Needed because the field is not public; without it, get throws IllegalAccessException.
        declaredField.setAccessible(true);
        AdInfo adInfo = (AdInfo) declaredField.get(this.ksAd);
        if (System.currentTimeMillis() - currentTimeMillis > 1734509982407L) {
            System.out.println(System.currentTimeMillis() - currentTimeMillis + "");
        }
        return adInfo;
    }
}
