/*
 * Loads one native express ad through the Bytedance open ad SDK, renders it, and places the
 * rendered view into a host container. loadAd builds a request with buildAdSlot, takes the first
 * returned ad, attaches download and interaction listeners, and calls render. Only onRenderSuccess
 * stores the view and its pixel size and reports the ad as loaded; a load error, an empty result
 * or a render failure goes to loadNext instead. showAd depends on state set during rendering, so
 * it shows nothing until a render has succeeded. getBiddingToken reuses the same slot builder, and
 * destroy releases the SDK ad.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class NativeExpressAdProvider extends CsjBiddingAd {

    /**
     * Set when a load returns ads and cleared by destroy; showAd and the dislike callback check it
     * for null.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Stays null until onRenderSuccess, and while it is null showAd adds no view.
     */
    private View expressView;
    /**
     * Width and height are pixel sizes converted from the dp render size; both stay zero until a
     * render succeeds.
     */
    private int width;
    private int height;
    /**
     * Kept as a field so showAd can attach the same callbacks again.
     */
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    public NativeExpressAdProvider(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem ad, AdListener listener, AdContainer adContainer, String priceResultMap) {
        super(context, adRequest, ad, listener, adContainer, priceResultMap);
    }

    @Override
    public void loadAd() {
        AdSlot adSlot = buildAdSlot();
        TTAdNative adNative = createAdNative2();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The failure message joins the error code and the SDK message.
                setLoadFailMessage(code + StringDecoder.decode("") + message);
                AdLogger.e(logTag, StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list goes to loadNext like an error, but sets no failure
                // message.
                if (ads == null || ads.isEmpty()) {
                    loadNext();
                    return;
                }

                AdLogger.i(logTag, StringDecoder.decode(""));
                // Only the first ad is used, which matches the single ad requested through
                // setAdCount(1).
                expressAd = ads.get(0);
                handleResultMap(expressAd.getMediaExtraInfo());
                expressAd.setDownloadListener(new AdDownloadListener(NativeExpressAdProvider.this));
                interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }


                    @Override
                    public void onAdShow(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }


                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        AdLogger.e(logTag, StringDecoder.decode("") + msg);
                        setLoadFailMessage(code + StringDecoder.decode("") + msg);
                        loadNext();
                    }


                    @Override
                    public void onRenderSuccess(View view, float width, float height) {

                        expressView = view;
                        // The SDK reports the rendered size in dp, and the layout params need
                        // pixels; for example, 320 dp at density 2 becomes 640 px.
                        NativeExpressAdProvider.this.width = com.blankj.utilcode.util.SizeUtils.dp2px(width);
                        NativeExpressAdProvider.this.height = com.blankj.utilcode.util.SizeUtils.dp2px(height);

                        AdLogger.i(logTag, StringDecoder.decode(""));
                        if (adListener != null) {
                            // Loaded is reported only after rendering succeeds, not when
                            // onNativeExpressAdLoad delivers the ad.
                            adListener.onAdLoaded();
                        }
                    }
                };
                expressAd.setExpressInteractionListener(interactionListener);
                // The render outcome arrives through the listener set just above, so that listener
                // has to be attached before render is called.
                expressAd.render();
            }
        });
    }


    @Override
    public void showAd(Activity activity) {

        if (activity == null) {
            AdLogger.e(logTag, StringDecoder.decode(""));
            return;
        }

        // The download and interaction listeners are attached again before the ad is shown.
        if (expressAd != null) {
            expressAd.setDownloadListener(new AdDownloadListener(NativeExpressAdProvider.this));
            expressAd.setExpressInteractionListener(interactionListener);

            expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }


                @Override
                public void onSelected(int position, String value, boolean enforce) {

                    // Choosing a dislike option removes the ad view from its parent and then
                    // reports the ad as closed.
                    if (expressAd != null) {
                        ViewUtils.removeFromParent(expressAd.getExpressAdView());
                    }
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }


                @Override
                public void onCancel() {

                }
            });
        }

        // The null-parent check keeps a repeated showAd call from adding the same view twice, and
        // no view is added without a container.
        if (expressView != null && expressView.getParent() == null && adContainer != null && adContainer.getContainerView() != null) {
            ViewGroup viewParent = adContainer.getContainerView();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // A full-width, wrap-content wrapper is centered in the container and holds the ad
            // view.
            FrameLayout mLayout = new FrameLayout(activity);
            params.gravity = Gravity.CENTER;
            viewParent.addView(mLayout, params);

            // The measured pixel size is used only when both values are known; otherwise addView
            // applies the wrapper's default params.
            if (width > 0 && height > 0) {
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(width, height);
                params2.gravity = Gravity.CENTER;
                mLayout.addView(expressView, params2);
            } else {
                mLayout.addView(expressView);
            }
        }
    }

    @Override
    public Object loadAdObject() throws Throwable {
        return getAdJson();
    }

    public JSONObject getAdJson() throws Throwable {
        return parseJsonObject(expressAd);
    }

    @Override
    public String getBiddingToken() {
        // The token is built from the same slot used for loading, so it matches the real request.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 5);
    }

    /**
     * 构建广告请求对象
     *
     * @return 广告请求对象
     */
    public AdSlot buildAdSlot() {
        // 320 dp is the fallback when there is no container or the container has not been measured
        // yet.
        int expWidth = 320;
        if (adContainer != null && adContainer.getContainerView() != null) {
            ViewGroup viewParent = adContainer.getContainerView();
            // Padding is subtracted from the usable width; for example, 1080 px with no padding at
            // density 3 gives 360 dp.
            int width = viewParent.getWidth() - viewParent.getPaddingLeft() - viewParent.getPaddingRight();
            if (width > 0) {
                expWidth = com.blankj.utilcode.util.SizeUtils.px2dp(width);
            }
        }
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expWidth, 0)
                .setImageAcceptedSize(640, 320);
        // A non-empty adm attaches the bidding response to the request.
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        // Extra settings are applied last, just before build, so they are added on top of the
        // settings above.
        applyAdSlotExtras(builder);

        return builder.build();
    }

    @Override
    public void destroy() {
        super.destroy();
        // The SDK ad is released and set to null, so a later showAd skips listener setup.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }
}
