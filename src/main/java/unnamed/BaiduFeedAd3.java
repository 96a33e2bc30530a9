/*
 * Wraps a Baidu native express (template) feed ad behind the BiddingAdLoader contract. loadAd
 * requests ads from a BaiduNativeManager; its listener keeps the first returned ExpressResponse,
 * records a price when bidding succeeded, attaches interaction callbacks and renders the response.
 * The ad counts as loaded only once rendering succeeds, and then the AdListener, if set, hears
 * onAdLoaded; exposure and click events go to the same listener. Request failure, an empty list,
 * no ad and render failure each record a message on the loader and call loadNext. showAd needs a
 * completed load, because it attaches the rendered express view to the AdContainer's view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度信息流广告
 */
public class BaiduFeedAd3 extends BiddingAdLoader {

    /**
     * One manager per loader, built in the constructor for this loader's posId and reused by every
     * loadAd call.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Null until onNativeLoad receives a non-empty list, and each such callback replaces it with
     * the first element. showAd, getAdObject and loadAdObject all read this field, so calling them
     * before a load completes sees null.
     */
    private ExpressResponse expressResponse;
    /**
     * Compared with getStyleType() in showAd. A response of this style is laid out at three
     * quarters of the screen width instead of filling its parent.
     */
    private static final int EXPRESS_STYLE_TYPE = 41;

    /**
     * The super call must come first because the manager created below reads posId, which this
     * class never assigns itself.
     */
    public BaiduFeedAd3(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem configItem, AdListener adListener, AdContainer adContainer, String logTag) {
        super(context, adRequest, configItem, adListener, adContainer, logTag);
        nativeManager = new BaiduNativeManager(context, posId);
    }

    /**
     * Availability is decided entirely by BiddingAdLoader; this override only wraps the call in
     * the timing check.
     */
    @Override
    public boolean isAvailable() {
        long startTime = System.currentTimeMillis();
        boolean available = super.isAvailable();
        // This elapsed-time check appears in each method here. It compares against a fixed
        // threshold and can at most print the value, so it never changes what a method returns or
        // which branch runs.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
        return available;
    }

    /**
     * Starts one asynchronous request and returns before any ad exists. Results arrive only
     * through the ExpressAdListener, so state such as expressResponse changes later, on the SDK's
     * callbacks.
     */
    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        // The request parameters come straight from the inherited buildRequestParameters builder;
        // this class adds nothing to them.
        RequestParameters requestParameters = buildRequestParameters().build();
        // The app id is read from AppSdk's config and set on the manager on every load, ahead of
        // loadExpressAd, so each request carries the currently configured value.
        nativeManager.setAppSid(AppSdk.getConfig().getAppSid());
        nativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            // Request-level failure. The numeric reason and the SDK message are joined into one
            // string, stored through reportLoadError, and loadNext is then called through
            // releaseAd. expressResponse is left as it was.
            @Override
            public void onNativeFail(int reason, String message) {
                long startTime = System.currentTimeMillis();
                String allMessage = reason + StringDecoder.decode("") + message;
                AdLogger.i(getLoadFailTag(BaiduFeedAd3.this),
                        StringDecoder.decode("") + allMessage);
                reportLoadError(BaiduFeedAd3.this, allMessage);
                releaseAd(BaiduFeedAd3.this);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509995860L) {
                    System.out.println(elapsed + "");
                }
            }

            // Success path, where the order of steps matters. The response is stored first because
            // the price step and the listener step both fetch it back through getExpressResponse
            // rather than using list.get(0).
            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                long startTime = System.currentTimeMillis();
                AdLogger.i(getNoAdTag(BaiduFeedAd3.this),
                        StringDecoder.decode(""));
                // A null list and an empty list are handled the same way. The empty-load message
                // is recorded, loadNext is called, and the method returns without touching
                // expressResponse.
                if (list == null || list.size() == 0) {
                    reportEmptyLoad(BaiduFeedAd3.this,
                            StringDecoder.decode(""));
                    notifyLoadFailed(BaiduFeedAd3.this);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734509995860L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                // Only the first response is kept, and any further entries in the list are
                // ignored. Storing it here is what later lets showAd find the ad; render() at the
                // end of this method is what eventually triggers onAdRenderSuccess or
                // onAdRenderFail.
                setExpressResponse(BaiduFeedAd3.this, list.get(0));
                // 参与竞价的时候设置广告价格
                if (isBidSuccess()) {
                    // Runs only when the inherited isBidSuccess() is true. The SDK's ECPM level
                    // string is turned into a double by parsePrice, then autoboxed and handed to
                    // setEcpm through reportEcpm.
                    double price = parsePrice(getExpressResponse(BaiduFeedAd3.this).getECPMLevel());
                    reportEcpm(BaiduFeedAd3.this, price);
                }

                //设置模板广告的交互监听
                getExpressResponse(BaiduFeedAd3.this).setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    //广告展现
                    @Override
                    public void onAdExposed() {
                        long startTime = System.currentTimeMillis();
                        AdLogger.i(getExposedTag(BaiduFeedAd3.this),
                                StringDecoder.decode(""));
                        // The null check goes through getAdCallback and the call through
                        // getExposureListener, but both return the same adListener field, so the
                        // check does guard the call.
                        if (getAdCallback(BaiduFeedAd3.this) != null) {
                            getExposureListener(BaiduFeedAd3.this).onAdShowed();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1734509995859L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    //表示此条广告被点击。
                    @Override
                    public void onAdClick() {
                        long startTime = System.currentTimeMillis();
                        AdLogger.i(getClickTag(BaiduFeedAd3.this),
                                StringDecoder.decode(""));
                        // This follows the same pattern as exposure: getClickListener and
                        // getClickCallback both read adListener.
                        if (getClickListener(BaiduFeedAd3.this) != null) {
                            getClickCallback(BaiduFeedAd3.this).onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1734509995859L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    //发出广告渲染完成的消息，广告可以显示了
                    @Override
                    public void onAdRenderSuccess(View view, float width, float height) {
                        // This is the point where the ad counts as loaded. onAdLoaded fires only
                        // after render() succeeds, not when the SDK returns the list. The width
                        // and height are only logged.
                        long startTime = System.currentTimeMillis();
                        AdLogger.i(getAdTag(BaiduFeedAd3.this),
                                StringDecoder.decode("") + width + StringDecoder.decode("") + height);
                        if (getLoadedListener(BaiduFeedAd3.this) != null) {
                            getAdLoadedCallback(BaiduFeedAd3.this).onAdLoaded();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1734509995859L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    // Only logs, using the tag from getRenderFailTag, which is the same logTag
                    // that every tag getter returns. No listener is told and no state changes.
                    @Override
                    public void onAdUnionClick() {
                        long startTime = System.currentTimeMillis();
                        AdLogger.i(getRenderFailTag(BaiduFeedAd3.this), StringDecoder.decode(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1734509995859L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    // Here message holds the int code and reason holds the text, and the joined
                    // string puts the code first. The string is stored as the fail message, and
                    // loadNext runs through notifyRenderFailed, so a render failure moves on the
                    // same way a load failure does.
                    @Override
                    public void onAdRenderFail(View view, String reason, int message) {
                        long startTime = System.currentTimeMillis();
                        String allMessage = message + StringDecoder.decode("") + reason;
                        AdLogger.i(getRenderTag(BaiduFeedAd3.this),
                                StringDecoder.decode("") + allMessage);
                        reportRenderError(BaiduFeedAd3.this, allMessage);
                        notifyRenderFailed(BaiduFeedAd3.this);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1734509995859L) {
                            System.out.println(elapsed + "");
                        }
                    }
                });
                //调用模板方法
                getExpressResponse(BaiduFeedAd3.this).render();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509995860L) {
                    System.out.println(elapsed + "");
                }
            }

            // The landing-page close and the two video download callbacks below only log with
            // logTag. None of them reports to adListener or changes expressResponse.
            @Override
            public void onLpClosed() {
                long startTime = System.currentTimeMillis();
                AdLogger.i(getLpClosedTag(BaiduFeedAd3.this),
                        StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509995860L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long startTime = System.currentTimeMillis();
                AdLogger.i(getVideoSuccessTag(BaiduFeedAd3.this),
                        StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509995860L) {
                    System.out.println(elapsed + "");
                }
            }

            // Logged only: a failed video download does not fail the load or call loadNext.
            @Override
            public void onVideoDownloadFailed() {
                long startTime = System.currentTimeMillis();
                AdLogger.i(getVideoFailTag(BaiduFeedAd3.this),
                        StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509995860L) {
                    System.out.println(elapsed + "");
                }
            }

            // Handled like onNativeFail. The code and message are joined, stored through
            // reportNoAdError, and loadNext is then called via notifyNoAdFailed.
            @Override
            public void onNoAd(int i, String s) {
                long startTime = System.currentTimeMillis();
                String allMessage = i + StringDecoder.decode("") + s;
                AdLogger.i(getNoAdLogTag(BaiduFeedAd3.this),
                        StringDecoder.decode("") + allMessage);
                reportNoAdError(BaiduFeedAd3.this, allMessage);
                notifyNoAdFailed(BaiduFeedAd3.this);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509995860L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        // This timing covers only issuing the request, not the asynchronous callbacks, which time
        // themselves.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Always FEED, whatever style type the loaded response reports.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long startTime = System.currentTimeMillis();
        AdSourceType type = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
        return type;
    }

    /**
     * Precondition: a load must have produced a response that the SDK still reports as available.
     * A failure here goes to notifyFailed with code -100 instead of loadNext, and nothing is added
     * to the container.
     */
    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (expressResponse == null || !expressResponse.isAdAvailable()) {
            notifyFailed(-100,
                    StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509995860L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // A second guard: the container must have a view, and the response must yield an express
        // view. If either is null, the method ends with the same -100 failure.
        View expressAdView = expressResponse.getExpressAdView();
        if (adContainer.getContainerView() == null || expressAdView == null) {
            notifyFailed(-100,
                    StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509995860L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        ViewGroup.LayoutParams layoutParams;
        // For style 41, the width is computed in integer pixels. A 1080-pixel-wide screen gives
        // 1080 * 3 / 4 = 810, and because the multiply comes before the divide, only the final
        // fraction is dropped. Height wraps content in both branches.
        if (expressResponse.getStyleType() == EXPRESS_STYLE_TYPE) {
            layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth() * 3 / 4,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The activity is bound to the response before the view is attached, so it is already set
        // when the view joins the container.
        expressResponse.bindInteractionActivity(activity);
        // The express view is appended after whatever children the container view already holds.
        adContainer.getContainerView().addView(expressAdView, layoutParams);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the raw ExpressResponse, or null before a successful load.
     */
    @Override
    public Object getAdObject() {
        long startTime = System.currentTimeMillis();
        ExpressResponse response = expressResponse;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
        return response;
    }

    @Override
    public Object loadAdObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Reads one field of expressResponse by reflection through ReflectUtils, with the field
        // name supplied by StringDecoder. Any exception raised here is not caught and reaches the
        // caller through the throws Throwable clause.
        Object adObject = ReflectUtils.reflect(expressResponse).field(StringDecoder.decode("")).get();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
        return adObject;
    }

    /**
     * This is one of four helpers, along with notifyNoAdFailed, notifyLoadFailed and
     * notifyRenderFailed, that do nothing but call loadNext. Their names only mark which failure
     * path used them.
     */
    public static void releaseAd(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        ad.loadNext();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Like the other listener getters below, this returns adListener as it is, possibly null; the
     * callers in this class check it before use.
     */
    public static AdListener getClickListener(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener listener = ad.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Lets the anonymous listeners read the current response. It returns whatever the last
     * setExpressResponse call stored.
     */
    public static ExpressResponse getExpressResponse(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        ExpressResponse response = ad.expressResponse;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
        return response;
    }

    public static void notifyNoAdFailed(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        ad.loadNext();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener getAdCallback(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener listener = ad.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Every tag getter in this class returns the same logTag, so the different names never produce
     * different log tags.
     */
    public static String getLoadFailTag(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        String tag = ad.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    /**
     * Writes the field and returns the same response, but the only caller here ignores the return
     * value.
     */
    public static ExpressResponse setExpressResponse(BaiduFeedAd3 ad, ExpressResponse response) {
        long startTime = System.currentTimeMillis();
        ad.expressResponse = response;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
        return response;
    }

    /**
     * reportLoadError, reportNoAdError, reportRenderError and reportEmptyLoad all pass their
     * string unchanged to the inherited setLoadFailMessage. The kind of failure shows only in the
     * text itself.
     */
    public static void reportLoadError(BaiduFeedAd3 ad, String reason) {
        long startTime = System.currentTimeMillis();
        ad.setLoadFailMessage(reason);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener getLoadedListener(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener listener = ad.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static void reportNoAdError(BaiduFeedAd3 ad, String reason) {
        long startTime = System.currentTimeMillis();
        ad.setLoadFailMessage(reason);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getVideoSuccessTag(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        String tag = ad.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995861L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public static String getNoAdTag(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        String tag = ad.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public static String getNoAdLogTag(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        String tag = ad.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public static String getExposedTag(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        String tag = ad.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public static void reportRenderError(BaiduFeedAd3 ad, String reason) {
        long startTime = System.currentTimeMillis();
        ad.setLoadFailMessage(reason);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdListener getExposureListener(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener listener = ad.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static String getRenderFailTag(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        String tag = ad.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public static String getClickTag(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        String tag = ad.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    /**
     * Receives the autoboxed double from parsePrice and passes it unchanged to setEcpm.
     */
    public static void reportEcpm(BaiduFeedAd3 ad, Double ecpm) {
        long startTime = System.currentTimeMillis();
        ad.setEcpm(ecpm);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getRenderTag(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        String tag = ad.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public static AdListener getClickCallback(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener listener = ad.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static String getVideoFailTag(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        String tag = ad.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995861L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public static String getLpClosedTag(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        String tag = ad.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995861L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    /**
     * Reached only from the null or empty list branch of onNativeLoad, after the empty-load
     * message has been recorded.
     */
    public static void notifyLoadFailed(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        ad.loadNext();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Used only by onAdRenderSuccess, after getLoadedListener has confirmed that the same field is
     * non-null.
     */
    public static AdListener getAdLoadedCallback(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener listener = ad.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Called with the decoded empty-load text before notifyLoadFailed, so the message is in place
     * before loadNext runs.
     */
    public static void reportEmptyLoad(BaiduFeedAd3 ad, String reason) {
        long startTime = System.currentTimeMillis();
        ad.setLoadFailMessage(reason);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getAdTag(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        String tag = ad.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    /**
     * Reached only from onAdRenderFail, after reportRenderError has stored the joined code and
     * reason.
     */
    public static void notifyRenderFailed(BaiduFeedAd3 ad) {
        long startTime = System.currentTimeMillis();
        ad.loadNext();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509995860L) {
            System.out.println(elapsed + "");
        }
    }
}
