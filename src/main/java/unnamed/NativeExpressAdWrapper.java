/*
 * Wraps a native express ad from the ad SDK as a bidding ad source. loadAd sizes a one-ad request
 * to the container's width. Its callback keeps the first returned view, reports that view's price
 * and extra info, marks the source loaded and tells the listener; an empty result or an error
 * passes control to loadNext. The stored view is shared state: the bid callbacks, showAd,
 * buildJson and destroyAdView all act on it, so each depends on a load having succeeded first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

public class NativeExpressAdWrapper extends RewardVideoAdSource {

    /**
     * Null until onADLoaded assigns the first returned view; each later method null-checks it or
     * passes it on.
     */
    private NativeExpressADView adView;

    public NativeExpressAdWrapper(Context appContext, AdSource adRequest, PositionConfigBean.PositionConfigItem configItem, AdListener adListener, AdContainer adContainer, String encodeStr) {
        super(appContext, adRequest, configItem, adListener, adContainer, encodeStr);
    }

    @Override
    public boolean checkReady() {
        // Returns true whether or not an ad has loaded; the loaded flag is set separately in
        // onADLoaded.
        return true;
    }

    @Override
    public void onBidWin() {
        // The ad view itself carries the bidding interface, so the win is reported on it with the
        // inherited topPrice; before any load nothing is sent.
        IBidding bidding = adView;
        if (bidding != null) {
            bidding.sendWinNotification(topPrice);
        }
    }

    @Override
    public void onBidFailed(String bidWinAdn, int mWinPrice) {
        if (adView != null) {
            AdLogger.w(logTag, StringDecoder.decode("") + getAdSource().getSdkName()
                    + StringDecoder.decode("") + positionId +
                    StringDecoder.decode("") + bidWinAdn +
                    StringDecoder.decode("") + mWinPrice);

            // Passes the winner's price, a reason code of 1 and the winning network's name, only
            // when a view exists.
            adView.sendLossNotification(mWinPrice, 1, bidWinAdn);
        }
    }

    public JSONObject buildJson() throws Throwable {
        return readJsonInfo(adView);
    }


    @Override
    public void loadAd() {
        NativeExpressAD.NativeExpressADListener adsListener = new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                AdLogger.i(logTag, StringDecoder.decode(""));
                if (list != null && !list.isEmpty()) {
                    // Only one ad is requested by loadAD(1), so the first entry is the whole
                    // result.
                    adView = list.get(0);
                    AdData object = adView.getBoundData();
                    if (object != null) {
                        // The price is recorded before the loaded flag and listener call, so it is
                        // already known when the listener hears of the load.
                        onBidPrice(object.getECPM(), object.getECPMLevel());
                    }
                    saveConfig(adView.getExtraInfo());

                    loaded = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    // A null or empty list counts as a failure: the next source is tried and the
                    // listener gets no load callback.
                    loadNext();
                }

            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                AdLogger.i(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                AdLogger.i(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                AdLogger.i(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                AdLogger.i(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                AdLogger.i(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {
                AdLogger.i(logTag, StringDecoder.decode(""));
            }

            @Override
            public void onNoAD(AdError error) {
                AdLogger.i(logTag, StringDecoder.decode(""));
                // Reports an empty winner, price 0 and code 3, then moves on; the failure text is
                // stored only after loadNext has been called.
                notifyWin("", 0, 3);

                loadNext();
                setLoadFailMessage(error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
            }
        };

        // Prefer the current activity, fall back to the application context
        ContextWrapper activity = getActivity();
        if (activity == null) {
            activity = AppSdk.getApplication();
        }

        // Fallback width in dp when there is no container or it is not laid out yet and reports
        // zero width. Example: 1080 px wide with 24 px padding on each side gives 1032 px, which
        // px2dp turns into 344 dp at density 3.
        int adsWidth = 320;
        if (adContainer != null && adContainer.getContainerView() != null) {
            ViewGroup container = adContainer.getContainerView();
            int width = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            if (width > 0) {
                adsWidth = SizeUtils.px2dp(width);
            }
        }

        // Height -2 lets the SDK size the ad automatically
        NativeExpressAD adManager;
        // The request id is passed only when non-empty, choosing the matching constructor.
        if (TextUtils.isEmpty(requestId)) {
            adManager = new NativeExpressAD(activity, new ADSize(adsWidth, -2), positionId, adsListener);
        } else {
            adManager = new NativeExpressAD(activity, new ADSize(adsWidth, -2), positionId, adsListener, requestId);
        }
        // Video ads start muted under auto-play policy 0.
        VideoOption videoOption = new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build();
        adManager.setVideoOption(videoOption);
        adManager.loadAD(1);
    }

    @Override
    public void showAd(Activity activity) {
        // The parent check keeps the same view from being added twice; a repeat call while it is
        // attached does nothing.
        if (adView != null && adView.getParent() == null && adContainer != null) {
            ViewGroup container = adContainer.getContainerView();
            if (container != null) {
                // The view is rendered before being attached, inside a full-width frame centered
                // in the container.
                adView.render();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                FrameLayout layout = new FrameLayout(activity);
                params.gravity = Gravity.CENTER;
                container.addView(layout, params);

                FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                adParams.gravity = Gravity.CENTER;
                layout.addView(adView, adParams);

                // The close button's action destroys the ad view.
                ViewUtils2.setupCloseButton(layout, adView, () -> destroyAdView());
            }
        }
    }


    @Override
    public Object loadAdObject() throws Throwable {
        // The load result handed back is the JSON read from the stored view.
        return buildJson();
    }


    private void destroyAdView() {
        if (adView != null) {
            adView.destroy();
        }
    }
}
