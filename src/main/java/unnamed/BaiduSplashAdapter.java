/*
 * Loads and shows a Baidu splash ad for one position. loadAd sizes the request to the screen and
 * creates the SDK SplashAd with a listener, then starts the load. The listener logs each SDK event
 * and passes it on to the shared adListener. A cache success can first store a bid price, and a
 * failure stores the message and calls loadNext. showAd and loadAdObject depend on loadAd having
 * created splashAd, and destroy releases it along with the base loader.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * 百度 开屏 广告
 */
public class BaiduSplashAdapter extends BiddingAdLoader {

    /**
     * Null until loadAd runs; each call to loadAd assigns a new instance, which getAdObject,
     * showAd, loadAdObject and destroy then use.
     */
    private SplashAd splashAd;

    /**
     * All construction state is kept by BiddingAdLoader; this class adds only the SDK splash
     * object.
     */
    public BaiduSplashAdapter(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem item, AdListener adListener, AdContainer adContainer, String codeId) {
        super(context, adRequest, item, adListener, adContainer, codeId);
    }

    /**
     * These static accessors let the anonymous listener in loadAd reach posId, adListener,
     * setLoadFailMessage, setEcpm and loadNext through the outer instance. Each plain getter and
     * its OrNull twin return the same adListener field, so a null check followed by a call reads
     * one reference twice.
     */
    public static String getCodeIdOnSkip(BaiduSplashAdapter adapter) {
        return adapter.posId;
    }

    public static AdListener getDismissListenerOrNull(BaiduSplashAdapter adapter) {
        return adapter.adListener;
    }

    public static String getCodeIdOnDismiss(BaiduSplashAdapter adapter) {
        return adapter.posId;
    }

    public static String getCodeIdOnLpClosed(BaiduSplashAdapter adapter) {
        return adapter.posId;
    }

    public static AdListener getLoadedListenerOrNull(BaiduSplashAdapter adapter) {
        return adapter.adListener;
    }

    public static String getCodeIdOnExposed(BaiduSplashAdapter adapter) {
        return adapter.posId;
    }

    /**
     * Stores msg through the base loader's setLoadFailMessage, so it is recorded before loadNext
     * is called in onAdFailed.
     */
    public static void setFailureReason(BaiduSplashAdapter adapter, String msg) {
        adapter.setLoadFailMessage(msg);
    }

    public static void setEcpm(BaiduSplashAdapter adapter, Double ecpm) {
        adapter.setEcpm(ecpm);
    }

    public static String getCodeIdOnClick(BaiduSplashAdapter adapter) {
        return adapter.posId;
    }

    public static SplashAd getSplashAdInstance(BaiduSplashAdapter adapter) {
        return adapter.splashAd;
    }

    public static String getCodeIdOnFailed(BaiduSplashAdapter adapter) {
        return adapter.posId;
    }

    public static AdListener getSkipListenerOrNull(BaiduSplashAdapter adapter) {
        return adapter.adListener;
    }

    public static String getCodeIdOnPresent(BaiduSplashAdapter adapter) {
        return adapter.posId;
    }

    public static AdListener getDismissListener(BaiduSplashAdapter adapter) {
        return adapter.adListener;
    }

    public static String getCodeId(BaiduSplashAdapter adapter) {
        return adapter.posId;
    }

    public static AdListener getClickListener(BaiduSplashAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener getPresentListenerOrNull(BaiduSplashAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener getSkipListener(BaiduSplashAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener getClickListenerOrNull(BaiduSplashAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener getPresentListener(BaiduSplashAdapter adapter) {
        return adapter.adListener;
    }

    public static AdListener getLoadedListener(BaiduSplashAdapter adapter) {
        return adapter.adListener;
    }

    /**
     * Its only action is the base loader's loadNext.
     */
    public static void cleanupAfterFailure(BaiduSplashAdapter adapter) {
        adapter.loadNext();
    }

    /**
     * The base teardown runs first; the null check makes calling this before any loadAd harmless.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    /**
     * Availability is decided wholly by the base loader.
     */
    @Override
    public boolean isAvailable() {
        return super.isAvailable();
    }

    @Override
    public void loadAd() {
        // Width and height are the screen size in dp taken from the current configuration, so they
        // reflect the orientation at load time; three extra key/value pairs are added to the
        // request.
        RequestParameters.Builder builder = buildRequestParameters()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""))
                .addExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        // The SDK receives the application context rather than the context held by the loader.
        splashAd = new SplashAd(context.getApplicationContext(), posId, builder.build(), new SplashInteractionListener() {
            // onADLoaded and onAdCacheFailed do nothing, so adListener hears of a load only on
            // cache success, and a cache failure by itself neither records a message nor calls
            // loadNext.
            @Override
            public void onADLoaded() {
            }

            @Override
            public void onAdCacheFailed() {
            }

            @Override
            public void onAdCacheSuccess() {
                AdLogger.i(getCodeId(BaiduSplashAdapter.this), StringDecoder.decode(""));
                // The price is parsed from the SDK's ECPM level only when the bid succeeded, and
                // it is stored before onAdLoaded so the listener can already read it.
                if (isBidSuccess()) {
                    double price = parsePrice(getSplashAdInstance(BaiduSplashAdapter.this).getECPMLevel());
                    setEcpm(BaiduSplashAdapter.this, price);
                }
                if (getLoadedListenerOrNull(BaiduSplashAdapter.this) != null) {
                    getLoadedListener(BaiduSplashAdapter.this).onAdLoaded();
                }
            }

            @Override
            public void onAdClick() {
                AdLogger.i(getCodeIdOnClick(BaiduSplashAdapter.this), StringDecoder.decode(""));
                if (getClickListenerOrNull(BaiduSplashAdapter.this) != null) {
                    getClickListener(BaiduSplashAdapter.this).onAdClicked();
                }
            }

            // Dismiss and skip both end in onAdClosed; exposure and landing-page close are only
            // logged.
            @Override
            public void onAdDismissed() {
                AdLogger.i(getCodeIdOnDismiss(BaiduSplashAdapter.this), StringDecoder.decode(""));
                if (getDismissListenerOrNull(BaiduSplashAdapter.this) != null) {
                    getDismissListener(BaiduSplashAdapter.this).onAdClosed();
                }
            }

            @Override
            public void onAdExposed() {
                AdLogger.i(getCodeIdOnExposed(BaiduSplashAdapter.this), StringDecoder.decode(""));
            }

            @Override
            public void onAdFailed(String msg) {
                AdLogger.e(getCodeIdOnFailed(BaiduSplashAdapter.this), StringDecoder.decode("") + msg);
                // The message is saved first, so whatever loadNext sets off can read the failure
                // reason.
                setFailureReason(BaiduSplashAdapter.this, msg);
                cleanupAfterFailure(BaiduSplashAdapter.this);
            }

            @Override
            public void onAdPresent() {
                AdLogger.i(getCodeIdOnPresent(BaiduSplashAdapter.this), StringDecoder.decode(""));
                if (getPresentListenerOrNull(BaiduSplashAdapter.this) != null) {
                    getPresentListener(BaiduSplashAdapter.this).onAdShowed();
                }
            }

            @Override
            public void onAdSkip() {
                AdLogger.i(getCodeIdOnSkip(BaiduSplashAdapter.this), StringDecoder.decode(""));
                if (getSkipListenerOrNull(BaiduSplashAdapter.this) != null) {
                    getSkipListener(BaiduSplashAdapter.this).onAdClosed();
                }
            }

            @Override
            public void onLpClosed() {
                AdLogger.i(getCodeIdOnLpClosed(BaiduSplashAdapter.this), StringDecoder.decode(""));
            }
        });
        // The app sid from the global config is set after construction but before load, while the
        // request has not yet been sent.
        splashAd.setAppSid(AppSdk.getConfig().getAppSid());
        splashAd.load();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void showAd(Activity activity) {
        // With no container view the method logs and stores an error and returns without showing;
        // it neither calls loadNext nor notifies adListener.
        if (adContainer.getContainerView() == null) {
            String error = StringDecoder.decode("");
            AdLogger.e(posId, error);
            setLoadFailMessage(error);
            return;
        }
        // Assumes loadAd has already assigned splashAd.
        splashAd.show(adContainer.getContainerView());
    }

    @Override
    public Object getAdObject() {
        // Returns the SDK splash object itself, which is null before loadAd.
        return splashAd;
    }

    @Override
    public Object loadAdObject() throws Throwable {
        // Reads one named field of the SplashAd and then a named field of the object found there,
        // returning that inner object; any reflection failure propagates to the caller through the
        // throws Throwable clause.
        ReflectUtils utilCode = ReflectUtils.reflect(splashAd);
        ReflectUtils adProd = utilCode.field(StringDecoder.decode(""));
        Object target = adProd.get();
        ReflectUtils proxy = ReflectUtils.reflect(target);
        Object object = proxy.field(StringDecoder.decode("")).get();
        return object;
    }

}
