/*
 * Loads, renders and shows one express draw-feed ad for a bidding slot, and reports progress
 * through the inherited listener. loadAd builds a slot sized to the container or the screen, keeps
 * the first returned ad and renders it. Success is reported only after rendering succeeds. Errors,
 * empty results and render failures instead call loadNext. showAd attaches the rendered view to
 * the container, and destroy releases the ad. The static helpers give the anonymous callbacks
 * access to inherited fields and actions.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class TtNativeExpressAdapter extends CsjBiddingAd {

    /**
     * Holds the single loaded ad. It is null before a load completes, after an empty result and
     * after destroy.
     */
    public TTNativeExpressAd expressAd;

    public TtNativeExpressAdapter(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem config, AdListener callback, AdContainer container, String tag) {
        super(context, adRequest, config, callback, container, tag);
    }

    /**
     * Returns the inherited adListener. Every other get...Listener and get...Callback helper below
     * returns this same field, so each callback's null check and call act on one object.
     */
    public static AdListener getClickListener(TtNativeExpressAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener getShowListener(TtNativeExpressAdapter adapter) {
        return adapter.adListener;
    }

    /**
     * Both tag helpers return logTag, which the callbacks use only for error logging.
     */
    public static String getSlotTag(TtNativeExpressAdapter adapter) {
        return adapter.logTag;
    }

    public static String getRenderSlotTag(TtNativeExpressAdapter adapter) {
        return adapter.logTag;
    }

    public static AdListener getLoadCallback(TtNativeExpressAdapter adapter) {
        return adapter.adListener;
    }

    /**
     * Both report helpers store failure text through setLoadFailMessage. All three fail helpers
     * below call loadNext.
     */
    public static void reportError(TtNativeExpressAdapter adapter, String message) {
        adapter.setLoadFailMessage(message);
    }

    public static AdListener getShowCallback(TtNativeExpressAdapter adapter) {
        return adapter.adListener;
    }

    public static void reportRenderError(TtNativeExpressAdapter adapter, String message) {
        adapter.setLoadFailMessage(message);
    }

    public static AdListener getLoadListener(TtNativeExpressAdapter adapter) {
        return adapter.adListener;
    }

    public static void failRender(TtNativeExpressAdapter adapter) {
        adapter.loadNext();
    }

    public static void failLoad(TtNativeExpressAdapter adapter) {
        adapter.loadNext();
    }

    public static AdListener getClickCallback(TtNativeExpressAdapter adapter) {
        return adapter.adListener;
    }

    public static void failEmpty(TtNativeExpressAdapter adapter) {
        adapter.loadNext();
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the ad is released and the field cleared, so a
        // second destroy or a later showAd skips it.
        super.destroy();
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    // Returns the SDK bidding token for this slot
    @Override
    public String getBiddingToken() {
        // Builds a fresh slot, so the token reflects the container size and adm at the time of the
        // call.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 9);
    }

    @Override
    public void loadAd() {
        AdSlot adSlot = buildAdSlot();
        createAdNative2().loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The SDK code and message are logged, stored as failure text, and then loadNext
                // moves on.
                AdLogger.e(getSlotTag(TtNativeExpressAdapter.this),
                        StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                reportError(TtNativeExpressAdapter.this, code + StringDecoder.decode("") + message);
                failLoad(TtNativeExpressAdapter.this);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list goes to loadNext without storing any failure message.
                if (list == null || list.size() == 0) {
                    failEmpty(TtNativeExpressAdapter.this);
                    return;
                }
                // Only the first ad is used; buildAdSlot requests a count of one.
                expressAd = list.get(0);
                handleResultMap(expressAd.getMediaExtraInfo());
                expressAd.setCanInterruptVideoPlay(true);
                expressAd.setDownloadListener(new AdDownloadListener(TtNativeExpressAdapter.this));
                // Listeners are set before render() is called, so the render outcome reaches these
                // callbacks.
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        if (getClickListener(TtNativeExpressAdapter.this) != null) {
                            getClickCallback(TtNativeExpressAdapter.this).onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        if (getShowListener(TtNativeExpressAdapter.this) != null) {
                            getShowCallback(TtNativeExpressAdapter.this).onAdShowed();
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String message, int i) {
                        AdLogger.e(getRenderSlotTag(TtNativeExpressAdapter.this), StringDecoder.decode("") + message);
                        failRender(TtNativeExpressAdapter.this);
                        reportRenderError(TtNativeExpressAdapter.this, i + StringDecoder.decode("") + message);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Loaded is signalled only here, after rendering succeeds, and not when
                        // the ad list arrives.
                        if (getLoadListener(TtNativeExpressAdapter.this) != null) {
                            getLoadCallback(TtNativeExpressAdapter.this).onAdLoaded();
                        }
                    }
                });
                expressAd.render();
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // The view is added only when it has no parent, because Android refuses to add a view that
        // already has one. A repeated showAd call therefore does nothing.
        if (expressAd != null && expressAd.getExpressAdView().getParent() == null) {
            // With no container or container view, nothing is shown and no error is reported.
            if (adContainer != null && adContainer.getContainerView() != null) {
                adContainer.getContainerView().addView(expressAd.getExpressAdView());
            }
        }
    }

    public JSONObject buildJson() throws Throwable {
        // Converts the current expressAd through the inherited parseJsonObject; loadAdObject
        // returns this same result.
        return parseJsonObject(expressAd);
    }

    @Override
    public Object loadAdObject() throws Throwable {
        return buildJson();
    }

    public AdSlot buildAdSlot() {
        // Screen size is the default. It is kept when there is no container view or the view has
        // not been laid out yet.
        int width = ScreenUtils.getAppScreenWidth();
        int height = ScreenUtils.getAppScreenHeight();
        if (adContainer != null) {
            ViewGroup group = adContainer.getContainerView();
            if (group != null) {
                int containerWidth = group.getWidth();
                int containerHeight = group.getHeight();
                // Both sides must be positive. For example, a container measuring 1080×0 px keeps
                // the full screen size for both width and height.
                if (containerWidth > 0 && containerHeight > 0) {
                    width = containerWidth;
                    height = containerHeight;
                }
            }
        }
        // The express size is given in dp and the image size in px. At density 3, a width of 1080
        // px becomes 360 dp for the express view, while the image still accepts 1080.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(com.blankj.utilcode.util.SizeUtils.px2dp(width), com.blankj.utilcode.util.SizeUtils.px2dp(height))
                .setImageAcceptedSize(width, height)
                .setOrientation(1);
        // Bid data is attached only when adm is non-empty; otherwise the slot is identified by
        // posId alone.
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        // Extras are applied after all the base settings, just before the slot is built.
        applyAdSlotExtras(builder);
        return builder.build();
    }
}
