/*
 * Loads one banner express ad through the Pangle TTAdNative client, renders it, and adds its view
 * to the host container when shown. loadAd builds an AdSlot sized from the container and keeps
 * only the first non-empty load result. It then sets the slide interval, download and interaction
 * listeners and calls render. The AdListener hears that the ad loaded only after rendering
 * succeeds, while load errors and render failures both fall through to loadNext. showAd must run
 * after a successful load: it reattaches the stored interaction listener and a dislike callback
 * before adding the view, and destroy releases the ad so later shows do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Supplies the slot, bidding token, load, show and destroy hooks of CsjBiddingAd for the banner
 * format; posId, adm, logTag, adListener and adContainer are inherited from that parent.
 */
public class BannerExpressAd extends CsjBiddingAd {

    /** The banner has been rendered / is on screen. */
    private boolean rendered;

    /**
     * Cleared on the first onAdShow callback, together with rendered.
     */
    private boolean showing;
    /**
     * Accepted express height, in the same dp unit as the computed width; it stays 0 unless a
     * caller sets this public field before buildAdSlot runs.
     */
    public int expressHeight = 0;
    private TTNativeExpressAd expressAd;
    /**
     * Counts non-empty load callbacks so only the first one is handled; nothing in this class
     * resets it.
     */
    private final AtomicInteger loadCounter = new AtomicInteger(0);
    /**
     * Counts onAdShow callbacks so only the first show is reported.
     */
    private final AtomicInteger showCounter = new AtomicInteger(0);
    /**
     * Created in the load callback and kept so showAd can attach the same instance again before
     * adding the view.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    public BannerExpressAd(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainer adContainer, String str) {
        super(context, adRequest, positionConfigItem, adListener, adContainer, str);
    }

    /**
     * The static accessors and setters below let the anonymous callbacks reach private and
     * inherited fields; each setter returns the value it stored.
     */
    public static TTNativeExpressAd getExpressAd(BannerExpressAd bannerExpressAd) {
        return bannerExpressAd.expressAd;
    }

    /**
     * Every log-tag getter in this class returns the same logTag; they differ only in the call
     * sites that use them.
     */
    public static String getRenderSuccessLogTag(BannerExpressAd bannerExpressAd) {
        return bannerExpressAd.logTag;
    }

    /**
     * Every AdListener getter returns the same adListener, which is why a null check through one
     * getter guards a call made through another.
     */
    public static AdListener getConfig(BannerExpressAd bannerExpressAd) {
        return bannerExpressAd.adListener;
    }

    public static String getShowLogTag(BannerExpressAd bannerExpressAd) {
        return bannerExpressAd.logTag;
    }

    public static String getErrorLogTag(BannerExpressAd bannerExpressAd) {
        return bannerExpressAd.logTag;
    }

    public static String getRenderFailLogTag(BannerExpressAd bannerExpressAd) {
        return bannerExpressAd.logTag;
    }

    public static String getRenderLogTag(BannerExpressAd bannerExpressAd) {
        return bannerExpressAd.logTag;
    }

    public static String getLoadLogTag(BannerExpressAd bannerExpressAd) {
        return bannerExpressAd.logTag;
    }

    public static AdListener getCloseConfig(BannerExpressAd bannerExpressAd) {
        return bannerExpressAd.adListener;
    }

    public static String getDislikeShowLogTag(BannerExpressAd bannerExpressAd) {
        return bannerExpressAd.logTag;
    }

    /**
     * Stores the failure text through setLoadFailMessage; the load error callback passes the error
     * code and message joined together.
     */
    public static void setErrorMessage(BannerExpressAd bannerExpressAd, String str) {
        bannerExpressAd.setLoadFailMessage(str);
    }

    public static AdListener getRenderConfig(BannerExpressAd bannerExpressAd) {
        return bannerExpressAd.adListener;
    }

    /**
     * A render failure and a load error (through loadAgain) both move on with loadNext.
     */
    public static void renderFailed(BannerExpressAd bannerExpressAd) {
        bannerExpressAd.loadNext();
    }

    public static AdListener getClickConfig(BannerExpressAd bannerExpressAd) {
        return bannerExpressAd.adListener;
    }

    public static String getClickLogTag(BannerExpressAd bannerExpressAd) {
        return bannerExpressAd.logTag;
    }

    public static TTNativeExpressAd.ExpressAdInteractionListener getInteractionListener(BannerExpressAd bannerExpressAd) {
        return bannerExpressAd.interactionListener;
    }

    public static AtomicInteger getShowCounter(BannerExpressAd bannerExpressAd) {
        return bannerExpressAd.showCounter;
    }

    public static AdListener getDislikeCloseConfig(BannerExpressAd bannerExpressAd) {
        return bannerExpressAd.adListener;
    }

    /**
     * The width is the container's inner width in dp, falling back to 320 when there is no
     * container view or its width is not positive, as it is before layout. Example: a 1080 px
     * container with 24 px start and end padding gives 1032 px, which becomes about 344 dp at a
     * density of 3.
     */
    public AdSlot buildAdSlot() {
        int i;
        AdContainer adContainer = this.adContainer;
        if (adContainer == null || adContainer.getContainerView() == null) {
            i = 320;
        } else {
            ViewGroup containerView = this.adContainer.getContainerView();
            int width = (containerView.getWidth() - containerView.getPaddingStart()) - containerView.getPaddingEnd();
            i = width > 0 ? com.blankj.utilcode.util.SizeUtils.px2dp(width) : 320;
        }
        // Requests a single ad with deep links allowed.
        AdSlot.Builder adCount = new AdSlot.Builder().setCodeId(this.posId).setSupportDeepLink(true).setAdCount(1);
        int i2 = this.expressHeight;
        // The image accepted size is fixed at 640 by 320 whatever the express size is.
        AdSlot.Builder imageAcceptedSize = adCount.setExpressViewAcceptedSize(i, i2).setImageAcceptedSize(640, 320);
        // When a bid response is held in adm the slot carries it; with an empty or null adm a
        // plain request is built.
        if (!TextUtils.isEmpty(this.adm)) {
            imageAcceptedSize.withBid(this.adm);
        }
        // The parent hook runs on the builder after the sizes and bid are set and just before
        // build.
        applyAdSlotExtras(imageAcceptedSize);
        return imageAcceptedSize.build();
    }

    public static TTNativeExpressAd.ExpressAdInteractionListener setInteractionListener(BannerExpressAd bannerExpressAd, TTNativeExpressAd.ExpressAdInteractionListener listener) {
        bannerExpressAd.interactionListener = listener;
        return listener;
    }

    public static AdListener getRenderSuccessConfig(BannerExpressAd bannerExpressAd) {
        return bannerExpressAd.adListener;
    }

    public static void loadAgain(BannerExpressAd bannerExpressAd) {
        bannerExpressAd.loadNext();
    }

    public static boolean setRenderedFlag(BannerExpressAd bannerExpressAd, boolean z) {
        bannerExpressAd.rendered = z;
        return z;
    }

    public static AdListener getLoadConfig(BannerExpressAd bannerExpressAd) {
        return bannerExpressAd.adListener;
    }

    public static String getDislikeCancelLogTag(BannerExpressAd bannerExpressAd) {
        return bannerExpressAd.logTag;
    }

    public static AdListener getDislikeConfig(BannerExpressAd bannerExpressAd) {
        return bannerExpressAd.adListener;
    }

    public static String getSlideIntervalLogTag(BannerExpressAd bannerExpressAd) {
        return bannerExpressAd.logTag;
    }

    public static boolean setShowing(BannerExpressAd bannerExpressAd, boolean z) {
        bannerExpressAd.showing = z;
        return z;
    }

    public static TTNativeExpressAd setExpressAd(BannerExpressAd bannerExpressAd, TTNativeExpressAd ad) {
        bannerExpressAd.expressAd = ad;
        return ad;
    }

    public static String getDislikeSelectLogTag(BannerExpressAd bannerExpressAd) {
        return bannerExpressAd.logTag;
    }

    public static AtomicInteger getLoadCounter(BannerExpressAd bannerExpressAd) {
        return bannerExpressAd.loadCounter;
    }

    @Override
    public String getBiddingToken() {
        // Builds a fresh slot for each call, so the token reflects the container width at that
        // moment.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 1);
    }

    @Override
    public void loadAd() {
        AdSlot buildAdSlot = buildAdSlot();
        // All results arrive through this listener after the call returns.
        createAdNative2().loadBannerExpressAd(buildAdSlot, new TTAdNative.NativeExpressAdListener() {
            @Override // com.bytedance.sdk.openadsdk.TTAdNative.NativeExpressAdListener
            public void onError(int i, String str) {
                // Logs the code and message, stores them as the failure message, then tries the
                // next source via loadNext.
                AdLogger.i(BannerExpressAd.getErrorLogTag(BannerExpressAd.this), StringDecoder.decode("") + i + StringDecoder.decode("") + str);
                BannerExpressAd.setErrorMessage(BannerExpressAd.this, i + StringDecoder.decode("") + str);
                BannerExpressAd.loadAgain(BannerExpressAd.this);
            }

            @Override
            // com.bytedance.sdk.openadsdk.TTAdNative.NativeExpressAdListener
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty result returns without reporting anything and without calling
                // loadNext.
                if (list == null || list.size() == 0) {
                    return;
                }
                // only the first load callback is handled
                int incrementAndGet = BannerExpressAd.getLoadCounter(BannerExpressAd.this).incrementAndGet();
                AdLogger.i(BannerExpressAd.getLoadLogTag(BannerExpressAd.this), StringDecoder.decode("") + incrementAndGet);
                // Any later non-empty callback stops here after logging its count, so expressAd
                // keeps the first ad.
                if (incrementAndGet > 1) {
                    return;
                }
                BannerExpressAd.setExpressAd(BannerExpressAd.this, list.get(0));
                BannerExpressAd bannerExpressAd = BannerExpressAd.this;
                // Hands the ad's media extra info to the parent's handleResultMap before any
                // listener is attached.
                bannerExpressAd.handleResultMap(BannerExpressAd.getExpressAd(bannerExpressAd).getMediaExtraInfo());
                // The configured slide interval is in seconds and is converted to milliseconds, so
                // 30 becomes 30000; a missing config or a value of zero or less skips the call.
                if (AppSdk.getConfig() != null && AppSdk.getConfig().getSlideInterval() > 0) {
                    int slideInterval = AppSdk.getConfig().getSlideInterval();
                    AdLogger.i(BannerExpressAd.getSlideIntervalLogTag(BannerExpressAd.this), StringDecoder.decode("") + slideInterval);
                    if (slideInterval > 0) {
                        BannerExpressAd.getExpressAd(BannerExpressAd.this).setSlideIntervalTime(slideInterval * 1000);
                    }
                }
                BannerExpressAd.getExpressAd(BannerExpressAd.this).setDownloadListener(new AdDownloadListener(BannerExpressAd.this));
                // The listener goes into the field before it is attached, so showAd can attach the
                // same instance again.
                BannerExpressAd.setInteractionListener(BannerExpressAd.this, new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
                    public void onAdClicked(View view, int i) {
                        // The click is forwarded to the AdListener when one exists, then logged.
                        if (BannerExpressAd.getClickConfig(BannerExpressAd.this) != null) {
                            BannerExpressAd.getRenderSuccessConfig(BannerExpressAd.this).onAdClicked();
                        }
                        AdLogger.i(BannerExpressAd.getClickLogTag(BannerExpressAd.this), StringDecoder.decode(""));
                    }

                    @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
                    public void onAdShow(View view, int i) {
                        // only the first show callback is handled
                        int incrementAndGet2 = BannerExpressAd.getShowCounter(BannerExpressAd.this).incrementAndGet();
                        AdLogger.i(BannerExpressAd.getRenderLogTag(BannerExpressAd.this), StringDecoder.decode("") + incrementAndGet2);
                        // Repeated show callbacks return here after logging their count.
                        if (incrementAndGet2 > 1) {
                            return;
                        }
                        // The first show clears both rendered and showing before reporting
                        // onAdShowed.
                        BannerExpressAd.setRenderedFlag(BannerExpressAd.this, false);
                        BannerExpressAd.setShowing(BannerExpressAd.this, false);
                        if (BannerExpressAd.getConfig(BannerExpressAd.this) != null) {
                            BannerExpressAd.getDislikeConfig(BannerExpressAd.this).onAdShowed();
                        }
                        AdLogger.i(BannerExpressAd.getShowLogTag(BannerExpressAd.this), StringDecoder.decode(""));
                    }

                    @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
                    public void onRenderFail(View view, String str, int i) {
                        // A render failure moves to the next source before logging, and no loaded
                        // callback is sent for this ad.
                        BannerExpressAd.renderFailed(BannerExpressAd.this);
                        AdLogger.e(BannerExpressAd.getRenderFailLogTag(BannerExpressAd.this), StringDecoder.decode(""));
                    }

                    @Override
                    // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
                    public void onRenderSuccess(View view, float f, float f2) {
                        // This is the only place where the AdListener learns of a successful load,
                        // after rendering rather than when the ad data arrived.
                        if (BannerExpressAd.getRenderConfig(BannerExpressAd.this) != null) {
                            BannerExpressAd.getLoadConfig(BannerExpressAd.this).onAdLoaded();
                        }
                        AdLogger.i(BannerExpressAd.getRenderSuccessLogTag(BannerExpressAd.this), StringDecoder.decode(""));
                    }
                });
                BannerExpressAd.getExpressAd(BannerExpressAd.this).setExpressInteractionListener(BannerExpressAd.getInteractionListener(BannerExpressAd.this));
                // The outcome of render comes back through onRenderSuccess or onRenderFail on the
                // listener attached just above.
                BannerExpressAd.getExpressAd(BannerExpressAd.this).render();
            }
        });
    }

    public JSONObject toJson() throws Throwable {
        // Serialises the current expressAd through the parent's parseJsonObject; after destroy it
        // passes null.
        return parseJsonObject(this.expressAd);
    }

    @Override
    public void showAd(Activity activity) {
        TTNativeExpressAd tTNativeExpressAd = this.expressAd;
        // Adds the view only when it has no parent, which avoids Android's exception for adding a
        // child that already has one. Before a load or after destroy, expressAd is null and
        // nothing happens.
        if (tTNativeExpressAd != null && tTNativeExpressAd.getExpressAdView().getParent() == null) {
            AdContainer adContainer = this.adContainer;
            if (adContainer != null && adContainer.getContainerView() != null) {
                // Sets the listeners again right before display, reusing the interaction listener
                // from the load callback; if that callback never ran, null is passed.
                this.expressAd.setDownloadListener(new AdDownloadListener(this));
                this.expressAd.setExpressInteractionListener(this.interactionListener);
                // The dislike callback needs the Activity. Picking a reason removes the ad view
                // and reports onAdClosed, while cancel and show only log.
                this.expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    // com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
                    public void onCancel() {
                        AdLogger.i(BannerExpressAd.getDislikeCancelLogTag(BannerExpressAd.this), StringDecoder.decode(""));
                    }

                    @Override
                    // com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
                    public void onSelected(int i, String str, boolean z) {
                        AdLogger.i(BannerExpressAd.getDislikeSelectLogTag(BannerExpressAd.this), StringDecoder.decode(""));
                        // Checked for null because destroy may have cleared expressAd before the
                        // user picks a reason.
                        if (BannerExpressAd.getExpressAd(BannerExpressAd.this) != null) {
                            ViewUtils.removeFromParent(BannerExpressAd.getExpressAd(BannerExpressAd.this).getExpressAdView());
                        }
                        if (BannerExpressAd.getDislikeCloseConfig(BannerExpressAd.this) != null) {
                            BannerExpressAd.getCloseConfig(BannerExpressAd.this).onAdClosed();
                        }
                    }

                    @Override
                    // com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
                    public void onShow() {
                        AdLogger.i(BannerExpressAd.getDislikeShowLogTag(BannerExpressAd.this), StringDecoder.decode(""));
                    }
                });
                this.adContainer.getContainerView().addView(this.expressAd.getExpressAdView());
            }
        }
    }

    @Override
    public void destroy() {
        // Tears down the parent first, then destroys the SDK ad and clears the field so showAd and
        // toJson find no ad.
        super.destroy();
        AdLogger.i(this.logTag, StringDecoder.decode(""));
        TTNativeExpressAd tTNativeExpressAd = this.expressAd;
        if (tTNativeExpressAd != null) {
            tTNativeExpressAd.destroy();
            this.expressAd = null;
        }
    }

    @Override
    public Object loadAdObject() throws Throwable {
        // Returns the loaded ad in its JSON form from toJson.
        return toJson();
    }
}
