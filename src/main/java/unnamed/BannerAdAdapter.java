/*
 * Adapts a UnifiedBannerView banner to the parent ad-source contract, covering bidding, load, show
 * and destroy. loadAd needs an activity; without one it falls through to the next source and
 * records a failure message. Otherwise it builds a listener whose callbacks reach this instance's
 * fields only through the static accessors at the bottom, and it starts the request. The first
 * receive reports price and extra info and then fires onAdLoaded, while the first no-ad moves the
 * chain on. showAd attaches the view to the container once and ties its teardown to a visibility
 * observer.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * UnifiedBannerView 横幅广告
 */
public class BannerAdAdapter extends RewardVideoAdSource {
    /**
     * Counts onADReceive callbacks; only the call that raises it to 1 reports the price and fires
     * the load callback, and later ones are only logged.
     */
    private final AtomicInteger receiveCount = new AtomicInteger(0);
    /**
     * Counts onADExposure callbacks; only the first exposure reaches onAdShowed.
     */
    private final AtomicInteger exposureCount = new AtomicInteger(0);
    /**
     * Null until loadAd gets past its activity check, so every method that touches it guards
     * against null.
     */
    private UnifiedBannerView bannerView;
    /**
     * Set to true by the first onNoAD so that repeated no-ad callbacks do not call loadNext or
     * overwrite the failure message again; the shown code only ever sets it to true.
     */
    private boolean adFailed;

    public BannerAdAdapter(Context context, AdSource request,
                           PositionConfigBean.PositionConfigItem positionConfigItem,
                           AdListener adListener, AdContainer adContainer, String logTag) {
        super(context, request, positionConfigItem, adListener, adContainer, logTag);
    }

    /**
     * Always reports ready, whether or not bannerView has been created or has received an ad.
     */
    @Override
    public boolean checkReady() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Sends the win notice with the parent's topPrice; if loadAd never created the view, nothing
     * is sent.
     */
    @Override
    public void onBidWin() {
        long startTime = System.currentTimeMillis();
        if (bannerView != null) {
            bannerView.sendWinNotification(topPrice);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs this source's eCPM, posId, the winning adId and its price, then passes price, the fixed
     * reason code 1 and adId to the view's loss notice. Does nothing when no view exists.
     */
    @Override
    public void onBidFailed(String adId, int price) {
        long startTime = System.currentTimeMillis();
        if (bannerView != null) {
            AdLogger.w(logTag, StringDecoder.decode("") + getEcpm() + StringDecoder.decode("") + posId + StringDecoder.decode("") + adId + StringDecoder.decode("") + price);
            bannerView.sendLossNotification(price, 1, adId);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Hands the current bannerView, which may still be null before loadAd, to readJsonInfo; any
     * Throwable from that call reaches the caller.
     */
    public JSONObject getBannerInfo() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject object = readJsonInfo(bannerView);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
        return object;
    }

    /**
     * The parent's teardown runs before the view is destroyed; the field keeps its reference to
     * the destroyed view afterwards.
     */
    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        super.destroy();
        AdLogger.d(null, StringDecoder.decode(""));
        if (bannerView != null) {
            bannerView.destroy();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Starts an asynchronous load; the outcome arrives later through the listener built below, not
     * through a return value.
     */
    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        // A banner view is built from an Activity, so without one this source gives up at once:
        // the chain moves to the next source, then the message is stored, and a toast appears only
        // when config exists and has toasts turned on.
        if (getActivity() == null) {
            String msg = StringDecoder.decode("");
            AdLogger.d(logTag, msg);
            loadNext();
            setLoadFailMessage(msg);
            if (AppSdk.getConfig() != null && AppSdk.getConfig().isShowToast()) {
                Toast.makeText(context, StringDecoder.decode("") + sourceName + " " + msg, Toast.LENGTH_SHORT).show();
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509987238L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // Each callback reads this instance's state through the static accessors, passing
        // BannerAdAdapter.this explicitly.
        UnifiedBannerADListener unifiedBannerADListener = new UnifiedBannerADListener() {
            @Override
            public void onADClicked() {
                long startTime = System.currentTimeMillis();
                // The target and listener accessors both return adListener, so the null check
                // guards the same object that is then called.
                AdLogger.d(getClickTag(BannerAdAdapter.this), StringDecoder.decode(""));
                if (getClickTarget(BannerAdAdapter.this) != null) {
                    getClickListener(BannerAdAdapter.this).onAdClicked();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509987237L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADClosed() {
                long startTime = System.currentTimeMillis();
                AdLogger.d(getCloseTag(BannerAdAdapter.this), StringDecoder.decode(""));
                if (getCloseTarget(BannerAdAdapter.this) != null) {
                    getCloseListener(BannerAdAdapter.this).onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509987237L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADExposure() {
                long startTime = System.currentTimeMillis();
                // incrementAndGet gives 1 on the first exposure, which goes on to onAdShowed; a
                // second exposure, for example after a refresh, gives 2 and returns after logging.
                int num = getExposureCount(BannerAdAdapter.this).incrementAndGet();
                AdLogger.d(getExposureTag(BannerAdAdapter.this), StringDecoder.decode("") + num);
                if (num > 1) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734509987237L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                if (getExposureTarget(BannerAdAdapter.this) != null) {
                    getExposureListener(BannerAdAdapter.this).onAdShowed();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509987237L) {
                    System.out.println(elapsed + "");
                }
            }

            // Leaving the application causes no state change and no listener call.
            @Override
            public void onADLeftApplication() {
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509987237L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onADReceive() {
                long startTime = System.currentTimeMillis();
                // The log line reads eCPM and eCPM level straight from the view; it runs before
                // the count check, so every receive is logged.
                int num = getReceiveCount(BannerAdAdapter.this).incrementAndGet();
                AdLogger.d(getReceiveTag(BannerAdAdapter.this), StringDecoder.decode("") + num + StringDecoder.decode("") + getBannerView(BannerAdAdapter.this).getECPM() + StringDecoder.decode("") + getBannerView(BannerAdAdapter.this).getECPMLevel());
                // Only the first receive goes on; with refresh turned on the view can receive
                // again, and those later receives must not report a new price or fire onAdLoaded a
                // second time.
                if (num > 1) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734509987237L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                // Price, level and extra info are handed to the parent before onAdLoaded fires, so
                // they are already stored when the listener reacts to the load.
                onBidPrice(getBannerView(BannerAdAdapter.this).getECPM(), getBannerView(BannerAdAdapter.this).getECPMLevel());
                saveConfig(getBannerView(BannerAdAdapter.this).getExtraInfo());
                if (getLoadTarget(BannerAdAdapter.this) != null) {
                    getLoadListener(BannerAdAdapter.this).onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509987237L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long startTime = System.currentTimeMillis();
                // The error code is logged on every no-ad callback, even after the adFailed flag
                // has been set.
                AdLogger.d(getFailureTag(BannerAdAdapter.this), StringDecoder.decode("") + adError.getErrorCode());
                // On the first failure only: notifyWin is called with an empty id, price 0 and
                // code 3, the chain moves to the next source, the message is stored as error code,
                // a decoded separator and error text, and the flag is set to stop repeats.
                if (!isAdFailed(BannerAdAdapter.this)) {
                    notifyWin("", 0, 3);
                    resetAd(BannerAdAdapter.this);
                    reportError(BannerAdAdapter.this, adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                    setAdFailed(BannerAdAdapter.this, true);
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509987237L) {
                    System.out.println(elapsed + "");
                }
            }
        };
        Activity activity = getActivity();
        // An empty or null requestId selects the three-argument constructor; otherwise requestId
        // is passed with null as the fourth argument.
        if (TextUtils.isEmpty(requestId)) {
            bannerView = new UnifiedBannerView(activity, posId, unifiedBannerADListener);
        } else {
            bannerView = new UnifiedBannerView(activity, posId, unifiedBannerADListener, null, requestId);
        }

        // 刷新间隔为负时按 0 处理
        if (AppSdk.getConfig() != null) {
            // For example, a configured interval of 30 reaches setRefresh as 30, and a missing
            // config gives 0 through the else branch.
            int refreshInterval = AppSdk.getConfig().getRefreshInterval();
            AdLogger.d(logTag, StringDecoder.decode("") + refreshInterval);
            bannerView.setRefresh(Math.max(refreshInterval, 0));
        } else {
            bannerView.setRefresh(0);
        }
        // Must come after the listener and refresh setup, since results are only delivered through
        // that listener.
        bannerView.loadAD();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Adds the view only when it exists, the container and its view exist, and the view has no
     * parent yet, so repeated calls neither re-add it nor register a second observer.
     */
    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (bannerView != null && adContainer != null && adContainer.getContainerView() != null) {
            if (bannerView.getParent() == null) {
                adContainer.getContainerView().addView(bannerView);
                // When the observer invokes the callback, destroy tears down both the parent state
                // and the banner view.
                ViewUtils2.observeVisibility(adContainer.getContainerView(), bannerView, () -> destroy());
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Gives callers the same JSON that getBannerInfo builds, and passes on any Throwable from it.
     */
    @Override
    public Object loadAdObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject object = getBannerInfo();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
        return object;
    }

    /**
     * Used by onNoAD to move the load chain on to the next source.
     */
    public static void resetAd(BannerAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        adapter.loadNext();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Stores the text as the load-failure message; onNoAD passes the combined error code and
     * message.
     */
    public static void reportError(BannerAdAdapter adapter, String msg) {
        long startTime = System.currentTimeMillis();
        adapter.setLoadFailMessage(msg);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * This accessor and the ones after it each return one field of the given adapter; the
     * anonymous listener uses them in place of reading the fields directly.
     */
    public static AtomicInteger getExposureCount(BannerAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AtomicInteger count = adapter.exposureCount;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
        return count;
    }

    /**
     * Returns adListener, just as getExposureListener does, so the pair acts as a null check
     * followed by a call on the same object.
     */
    public static AdListener getExposureTarget(BannerAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdListener getExposureListener(BannerAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * All tag accessors return the same logTag; the separate names only mark which callback is
     * logging.
     */
    public static String getExposureTag(BannerAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String tag = adapter.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public static String getReceiveTag(BannerAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String tag = adapter.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public static AtomicInteger getReceiveCount(BannerAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AtomicInteger count = adapter.receiveCount;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
        return count;
    }

    public static AdListener getCloseListener(BannerAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static String getCloseTag(BannerAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String tag = adapter.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    public static AdListener getCloseTarget(BannerAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Can return null if called before loadAd creates the view; onADReceive calls it only after
     * the view has delivered a receive.
     */
    public static UnifiedBannerView getBannerView(BannerAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        UnifiedBannerView view = adapter.bannerView;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
        return view;
    }

    public static String getClickTag(BannerAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String tag = adapter.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }

    /**
     * The click, close and load target/listener pairs all return adListener, like the exposure
     * pair.
     */
    public static AdListener getClickTarget(BannerAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdListener getClickListener(BannerAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdListener getLoadTarget(BannerAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    public static AdListener getLoadListener(BannerAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        AdListener listener = adapter.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Read by onNoAD to decide whether this failure is the first.
     */
    public static boolean isAdFailed(BannerAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        boolean failed = adapter.adFailed;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
        return failed;
    }

    /**
     * Returns the value that was passed in, not the previous flag.
     */
    public static boolean setAdFailed(BannerAdAdapter adapter, boolean adFailed) {
        long startTime = System.currentTimeMillis();
        adapter.adFailed = adFailed;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
        return adFailed;
    }

    public static String getFailureTag(BannerAdAdapter adapter) {
        long startTime = System.currentTimeMillis();
        String tag = adapter.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509987238L) {
            System.out.println(elapsed + "");
        }
        return tag;
    }
}
