/*
 * Wraps a KsAdSDK feed ad as one ad source. loadAd asks the SDK for a single ad sized to the host
 * container and defers the request through runWhenReady. The SDK callback then takes one of two
 * paths: it stores the first returned ad, muted, with a listener that forwards clicks, impressions
 * and dislikes to the shared adListener; or it falls through to loadNext and records a failure
 * message. showAd later puts the ad's view into the container, and loadAdObject reads ad details
 * out of the stored ad by reflection. The anonymous callbacks reach the provider's fields through
 * the static helpers, several of which read the same field.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class FeedAdProvider extends KuaiShouBidAd {

    /**
     * Set only by a successful onFeedAdLoad and null until then; while it is null, showAd does
     * nothing.
     */
    private KsFeedAd feedAd;
    /**
     * Created once per successful load and attached to the ad twice: right after loading, and
     * again in showAd before the view is added.
     */
    private KsFeedAd.AdInteractionListener interactionListener;

    public FeedAdProvider(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener mvpListener, AdContainer adContainer, String positionId) {
        super(context, adRequest, positionConfigItem, mvpListener, adContainer, positionId);
    }


    /**
     * Returns true whether or not an ad has loaded, so it cannot gate showAd; showAd makes its own
     * null checks instead.
     */
    @Override
    public boolean checkReady() {
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        if (end - start > 1734509982415L) {
            System.out.println((end - start) + "");
        }
        return true;
    }

    /**
     * Configures a request for exactly one ad; the scene is set up now, but the SDK call itself
     * waits for runWhenReady.
     */
    @Override
    public void loadAd() {
        long start = System.currentTimeMillis();
        KsScene.Builder scene = buildScene();


        scene.adNum(1);

        // A container that has not been laid out reports width 0, and then no width is set; a
        // container laid out at 1080 px gives scene.width(1080).
        if (adContainer != null && adContainer.getContainerView() != null) {
            int width = adContainer.getContainerView().getWidth();
            if (width != 0) {

                scene.width(width);
            }
        }

        // The lambda captures the configured builder, and build() runs only inside the deferred
        // call, so the width read above is the one sent.
        runWhenReady(() -> {
            loadAd(scene);
        });
        long end = System.currentTimeMillis();
        if (end - start > 1734509982415L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Issues the SDK request and turns its outcomes into provider state: an error or an unusable
     * result ends in loadNext plus a stored failure message, and a usable result stores the ad and
     * signals onAdLoaded.
     */
    private void loadAd(KsScene.Builder scene) {
        long start = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene.build(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                long start = System.currentTimeMillis();
                AdLogger.e(getLogTag(FeedAdProvider.this), StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                // On every error the inherited loadNext runs first, and then the failure message
                // is recorded.
                notifyLoadFailed(FeedAdProvider.this);
                // The stored message is the numeric code and the SDK text joined by a decoded
                // separator.
                reportErrorMessage(FeedAdProvider.this, code + StringDecoder.decode("") + msg);
                long end = System.currentTimeMillis(); if (end - start > 1734509982414L) {
                    System.out.println(end - start + "");
                }
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> adList) {
                long start = System.currentTimeMillis();
                AdLogger.e(getSlotTag(FeedAdProvider.this), StringDecoder.decode(""));

                // Only the first ad is used, which matches adNum(1); a null list, an empty list
                // and a null first element are all treated as no fill.
                if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                    setFeedAd(FeedAdProvider.this, adList.get(0));
                    // Extras come from the ad's media extra info, and the video starts with sound
                    // off.
                    setExtras(getFeedAd(FeedAdProvider.this).getMediaExtraInfo());
                    getFeedAd(FeedAdProvider.this).setVideoSoundEnable(false);
                    // The listener is kept on the provider so that showAd can reattach the same
                    // instance; each forwarding method reads adListener when the event arrives,
                    // not when the listener is created.
                    setInteractionListener(FeedAdProvider.this, new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            long start = System.currentTimeMillis();
                            AdLogger.d(getAdTag(FeedAdProvider.this), StringDecoder.decode(""));
                            // getAdListener and getClickCallback read the same adListener field,
                            // so this check guards the call below.
                            if (getAdListener(FeedAdProvider.this) != null) {
                                AdListener listener = getClickCallback(FeedAdProvider.this);

                                listener.onAdClicked();
                            }
                            long end = System.currentTimeMillis();
                            if (end - start > 1734509982413L) {
                                System.out.println(end - start + "");
                            }
                        }

                        @Override
                        public void onAdShow() {
                            long start = System.currentTimeMillis();
                            AdLogger.d(getPositionTag(FeedAdProvider.this), StringDecoder.decode(""));
                            // Same guard pattern: both accessors read adListener.
                            if (getAdCallback(FeedAdProvider.this) != null) {
                                AdListener callback = getShowCallback(FeedAdProvider.this);
                                callback.onAdShowed();
                            }
                            long end = System.currentTimeMillis();
                            if (end - start > 1734509982413L) {
                                System.out.println(end - start + "");
                            }
                        }

                        @Override
                        public void onDislikeClicked() {
                            long start = System.currentTimeMillis();
                            AdLogger.d(getUnitTag(FeedAdProvider.this), StringDecoder.decode(""));
                            // A dislike reaches the host as a close through onAdClosed.
                            if (getDismissCallback(FeedAdProvider.this) != null) {
                                getCloseCallback(FeedAdProvider.this).onAdClosed();
                            }
                            long end = System.currentTimeMillis();
                            if (end - start > 1734509982413L) {
                                System.out.println(end - start + "");
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                            long start = System.currentTimeMillis();
                            /** 已展示下载提示 */
                            long end = System.currentTimeMillis();
                            if (end - start > 1734509982413L) {
                                System.out.println(end - start + "");
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                            long start = System.currentTimeMillis();
                            /** 已关闭下载提示 */
                            long end = System.currentTimeMillis();
                            if (end - start > 1734509982413L) {
                                System.out.println(end - start + "");
                            }
                        }
                    });
                    // The listener is on the ad before onAdLoaded fires, so the ad already carries
                    // it when the host learns it is ready.
                    getFeedAd(FeedAdProvider.this).setAdInteractionListener(getInteractionListener(FeedAdProvider.this));
                    if (getLoadCallback(FeedAdProvider.this) != null) {
                        getLoadedCallback(FeedAdProvider.this).onAdLoaded();
                    }
                } else {
                    // No usable ad is handled like an error, with loadNext and then a failure
                    // message, but with no SDK code.
                    notifyNoAd(FeedAdProvider.this);
                    reportError(FeedAdProvider.this, StringDecoder.decode(""));
                }
                long end = System.currentTimeMillis();
                if (end - start > 1734509982414L) {
                    System.out.println(end - start + "");
                }
            }
        });
        long end = System.currentTimeMillis();
        if (end - start > 1734509982415L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Adds the view only when getFeedView returns a view without a parent, so a repeated showAd
     * does nothing; Android's addView throws IllegalStateException for a view that already has a
     * parent.
     */
    @Override
    public void showAd(Activity activity) {
        long start = System.currentTimeMillis();
        if (feedAd != null && activity != null) {

            if (feedAd.getFeedView(activity).getParent() == null && adContainer != null && adContainer.getContainerView() != null) {
                AdLogger.i(logTag, StringDecoder.decode("") + sceneAdId);
                // Reattaches the listener stored at load time before the view goes into the
                // container.
                feedAd.setAdInteractionListener(interactionListener);
                adContainer.getContainerView().addView(feedAd.getFeedView(activity));
            }
        }
        long end = System.currentTimeMillis();
        if (end - start > 1734509982415L) {
            System.out.println(end - start + "");
        }
    }

    // Reads the SDK's internal ad info field via reflection
    @Override
    public Object loadAdObject() throws Throwable {
        // feedAd is used without a null check, so this must follow a successful load; a missing
        // field surfaces as NoSuchFieldException and a value of another type as
        // ClassCastException, and both reach the caller through throws Throwable.
        long start = System.currentTimeMillis();
        // getDeclaredField searches only the ad's runtime class, not its superclasses.
        Field adInfoField = feedAd.getClass().getDeclaredField(StringDecoder.decode(""));
        adInfoField.setAccessible(true);
        AdInfo adInfo = (AdInfo) adInfoField.get(feedAd);
        long end = System.currentTimeMillis();
        if (end - start > 1734509982415L) {
            System.out.println(end - start + "");
        }
        return adInfo;
    }


    /**
     * Static accessors like this one give the anonymous SDK callbacks access to provider fields;
     * this one returns null before the first successful load.
     */
    public static KsFeedAd getFeedAd(FeedAdProvider provider) {
        long start = System.currentTimeMillis();
        KsFeedAd feedAd = provider.feedAd;
        long end = System.currentTimeMillis();
        if (end - start > 1734509982416L) {
            System.out.println(end - start + "");
        }
        return feedAd;
    }

    public static KsFeedAd.AdInteractionListener getInteractionListener(FeedAdProvider provider) {
        long start = System.currentTimeMillis();
        KsFeedAd.AdInteractionListener adInteractionListener = provider.interactionListener;
        long end = System.currentTimeMillis();
        if (end - start > 1734509982416L) {
            System.out.println(end - start + "");
        }
        return adInteractionListener;
    }

    /**
     * getCloseCallback, getShowCallback, getAdCallback, getLoadCallback, getClickCallback,
     * getLoadedCallback, getAdListener and getDismissCallback all return the same adListener
     * field.
     */
    public static AdListener getCloseCallback(FeedAdProvider provider) {
        long start = System.currentTimeMillis();
        AdListener adListener = provider.adListener;
        long end = System.currentTimeMillis();
        if (end - start > 1734509982416L) {
            System.out.println(end - start + "");
        }
        return adListener;
    }

    /**
     * getUnitTag, getAdTag, getLogTag, getPositionTag and getSlotTag all return logTag.
     */
    public static String getUnitTag(FeedAdProvider provider) {
        long start = System.currentTimeMillis();
        String str = provider.logTag;
        long end = System.currentTimeMillis();
        if (end - start > 1734509982416L) {
            System.out.println(end - start + "");
        }
        return str;
    }

    public static String getAdTag(FeedAdProvider provider) {
        long start = System.currentTimeMillis();
        String str = provider.logTag;
        long end = System.currentTimeMillis();
        if (end - start > 1734509982416L) {
            System.out.println(end - start + "");
        }
        return str;
    }

    /**
     * reportError and reportErrorMessage both only call setLoadFailMessage; this one serves the
     * empty-result branch, and reportErrorMessage serves onError.
     */
    public static void reportError(FeedAdProvider provider, String str) {
        long start = System.currentTimeMillis();
        provider.setLoadFailMessage(str);
        long end = System.currentTimeMillis();
        if (end - start > 1734509982416L) {
            System.out.println(end - start + "");
        }
    }

    public static AdListener getShowCallback(FeedAdProvider provider) {
        long start = System.currentTimeMillis();
        AdListener adListener = provider.adListener;
        long end = System.currentTimeMillis();
        if (end - start > 1734509982416L) {
            System.out.println(end - start + "");
        }
        return adListener;
    }

    public static AdListener getAdCallback(FeedAdProvider provider) {
        long start = System.currentTimeMillis();
        AdListener adListener = provider.adListener;
        long end = System.currentTimeMillis();
        if (end - start > 1734509982416L) {
            System.out.println(end - start + "");
        }
        return adListener;
    }

    public static AdListener getLoadCallback(FeedAdProvider provider) {
        long start = System.currentTimeMillis();
        AdListener adListener = provider.adListener;
        long end = System.currentTimeMillis();
        if (end - start > 1734509982416L) {
            System.out.println(end - start + "");
        }
        return adListener;
    }

    public static AdListener getClickCallback(FeedAdProvider provider) {
        long start = System.currentTimeMillis();
        AdListener adListener = provider.adListener;
        long end = System.currentTimeMillis();
        if (end - start > 1734509982416L) {
            System.out.println(end - start + "");
        }
        return adListener;
    }

    /**
     * notifyLoadFailed and notifyNoAd both only call loadNext; this one is called from onError,
     * and notifyNoAd from the empty-result branch.
     */
    public static void notifyLoadFailed(FeedAdProvider provider) {
        long start = System.currentTimeMillis();
        provider.loadNext();
        long end = System.currentTimeMillis();
        if (end - start > 1734509982415L) {
            System.out.println(end - start + "");
        }
    }

    /**
     * Returns the listener it stored, so the call can also be used as an expression.
     */
    public static KsFeedAd.AdInteractionListener setInteractionListener(FeedAdProvider provider, KsFeedAd.AdInteractionListener adInteractionListener) {
        long start = System.currentTimeMillis();
        provider.interactionListener = adInteractionListener;
        long end = System.currentTimeMillis();
        if (end - start > 1734509982416L) {
            System.out.println(end - start + "");
        }
        return adInteractionListener;
    }

    public static String getLogTag(FeedAdProvider provider) {
        long start = System.currentTimeMillis();
        String str = provider.logTag;
        long end = System.currentTimeMillis();
        if (end - start > 1734509982415L) {
            System.out.println(end - start + "");
        }
        return str;
    }

    public static AdListener getLoadedCallback(FeedAdProvider provider) {
        long start = System.currentTimeMillis();
        AdListener adListener = provider.adListener;
        long end = System.currentTimeMillis();
        if (end - start > 1734509982416L) {
            System.out.println(end - start + "");
        }
        return adListener;
    }

    public static void notifyNoAd(FeedAdProvider provider) {
        long start = System.currentTimeMillis();
        provider.loadNext();
        long end = System.currentTimeMillis();
        if (end - start > 1734509982416L) {
            System.out.println(end - start + "");
        }
    }

    public static AdListener getAdListener(FeedAdProvider provider) {
        long start = System.currentTimeMillis();
        AdListener adListener = provider.adListener;
        long end = System.currentTimeMillis();
        if (end - start > 1734509982416L) {
            System.out.println(end - start + "");
        }
        return adListener;
    }

    public static void reportErrorMessage(FeedAdProvider provider, String str) {
        long start = System.currentTimeMillis();
        provider.setLoadFailMessage(str);
        long end = System.currentTimeMillis();
        if (end - start > 1734509982415L) {
            System.out.println(end - start + "");
        }
    }

    public static String getPositionTag(FeedAdProvider provider) {
        long start = System.currentTimeMillis();
        String str = provider.logTag;
        long end = System.currentTimeMillis();
        if (end - start > 1734509982416L) {
            System.out.println(end - start + "");
        }
        return str;
    }

    /**
     * Overwrites any earlier ad, so a second successful load replaces the first.
     */
    public static KsFeedAd setFeedAd(FeedAdProvider provider, KsFeedAd ksFeedAd) {
        long start = System.currentTimeMillis();
        provider.feedAd = ksFeedAd;
        long end = System.currentTimeMillis();
        if (end - start > 1734509982416L) {
            System.out.println(end - start + "");
        }
        return ksFeedAd;
    }

    public static AdListener getDismissCallback(FeedAdProvider provider) {
        long start = System.currentTimeMillis();
        AdListener adListener = provider.adListener;
        long end = System.currentTimeMillis();
        if (end - start > 1734509982416L) {
            System.out.println(end - start + "");
        }
        return adListener;
    }

    public static String getSlotTag(FeedAdProvider provider) {
        long start = System.currentTimeMillis();
        String str = provider.logTag;
        long end = System.currentTimeMillis();
        if (end - start > 1734509982415L) {
            System.out.println(end - start + "");
        }
        return str;
    }

}
