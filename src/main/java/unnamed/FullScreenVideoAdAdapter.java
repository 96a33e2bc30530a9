/*
 * Adapts a full-screen video ad from the TTAdSdk ad SDK to the shared CsjBiddingAd contract, with
 * the source type reported as INTERACTION. loadAd sends an asynchronous request whose callbacks
 * drive the rest. On failure the adapter calls loadNext and records a fail message. On success it
 * stores the returned ad, builds an interaction listener that forwards show, click, close,
 * complete and skip events to the AdListener, and only then signals onAdLoaded. showAd must come
 * after a successful load, since it needs the stored ad. destroy drops the ad reference. The
 * static helpers give the anonymous callbacks read and write access to the adapter's fields.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * Holds per-load state in two fields that the load callback writes and that showAd, destroy and
 * toJsonObject read later.
 */
public class FullScreenVideoAdAdapter extends CsjBiddingAd {
    /**
     * Stays null until onFullScreenVideoAdLoad stores the SDK's ad, and destroy sets it back to
     * null; while it is null, showAd does nothing.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Created fresh on each successful load and kept here so that showAd can attach the same
     * listener again right before the ad is displayed.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Passes every argument unchanged to CsjBiddingAd and does no setup of its own, so both fields
     * start null.
     */
    public FullScreenVideoAdAdapter(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem adUnitConfig, AdListener adListener, AdContainer adContainer, String posId) {
        super(context, adRequest, adUnitConfig, adListener, adContainer, posId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Every method in this class wraps its body in this timing pattern: it reads the clock
        // before and after and prints the elapsed milliseconds only when they exceed the constant;
        // the print never alters the value returned.
        long startTime = System.currentTimeMillis();
        // 广告类型 插屏广告
        AdSourceType result = AdSourceType.INTERACTION;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    @Override
    public String getBiddingToken() {
        long startTime = System.currentTimeMillis();
        // Builds the ad slot through the inherited buildAdSlot and asks the SDK's ad manager for a
        // bidding token for it; the token is returned as the SDK gives it, including null.
        String token = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return token;
    }

    @Override
    public boolean isPreloadSupported() {
        long currentTimeMillis = System.currentTimeMillis();
        long cost = System.currentTimeMillis() - currentTimeMillis;
        if (cost > 1734509986692L) {
            System.out.println(cost + "");
        }
        // Returns false on every call, so this adapter reports no preload support to its caller.
        return false;
    }

    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        // The request is asynchronous: loadAd returns as soon as it is issued, and exactly which
        // callback fires depends on the SDK; all adapter state changes happen inside these
        // callbacks.
        createAdNative2().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                long itemStartTime = System.currentTimeMillis();
                // Inside this anonymous listener the unqualified toString() resolves to the
                // listener object itself, not to the adapter; the posId from getCodeId is passed
                // as the first log argument.
                AdLogger.e(getCodeId(FullScreenVideoAdAdapter.this), toString() + StringDecoder.decode("") + getSceneName(FullScreenVideoAdAdapter.this) + StringDecoder.decode("") + getSourceTag3(FullScreenVideoAdAdapter.this) + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
                // Calls loadNext on the adapter before the fail message is stored, so whatever
                // loadNext sets off runs before setLoadFailMessage is called.
                resetAdState(FullScreenVideoAdAdapter.this);
                // The stored message joins the numeric code and the SDK text with a decoded
                // separator between them, so callers see both parts in one string.
                reportLoadError(FullScreenVideoAdAdapter.this, code + StringDecoder.decode("") + message);
                long itemCostTime = System.currentTimeMillis() - itemStartTime;
                if (itemCostTime > 1734509986691L) {
                    System.out.println(itemCostTime + "");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                long itemStartTime = System.currentTimeMillis();
                // The success log carries the scene ad id and the log tag, read through the static
                // accessors.
                AdLogger.i(getCodeId7(FullScreenVideoAdAdapter.this), toString() + StringDecoder.decode("") + getSceneName3(FullScreenVideoAdAdapter.this) + StringDecoder.decode("") + getSourceTag2(FullScreenVideoAdAdapter.this));
                // The ad must be stored first, because every later step in this callback reads it
                // back through getFullScreenVideoAd instead of using the parameter.
                setFullScreenVideoAd(FullScreenVideoAdAdapter.this, ad);
                // Passes the SDK's media extra info map to the inherited handleResultMap before
                // any listener is attached.
                handleResultMap(getFullScreenVideoAd(FullScreenVideoAdAdapter.this).getMediaExtraInfo());
                // A download listener bound to this adapter is attached at load time, and showAd
                // attaches a new one again before display.
                getFullScreenVideoAd(FullScreenVideoAdAdapter.this).setDownloadListener(new AdDownloadListener(FullScreenVideoAdAdapter.this));
                // The listener is stored on the adapter before it is attached, so that showAd can
                // attach the same instance later.
                setInteractionListener(FullScreenVideoAdAdapter.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        long itemStartTime = System.currentTimeMillis();
                        // Logs the show together with the scene ad id and log tag, then notifies
                        // the AdListener only when one is set.
                        AdLogger.i(getCodeId5(FullScreenVideoAdAdapter.this), StringDecoder.decode("") + getSceneName2(FullScreenVideoAdAdapter.this) + StringDecoder.decode("") + getSourceTag(FullScreenVideoAdAdapter.this));
                        if (getAdListener(FullScreenVideoAdAdapter.this) != null) {
                            getAdListener8(FullScreenVideoAdAdapter.this).onAdShowed();
                        }
                        // Reports the show with the slot id taken from adContainer; when
                        // adContainer is null, an empty string is reported in its place. The
                        // report is sent whether or not an AdListener is set.
                        AdEventReporter2.getInstance(getApplication(FullScreenVideoAdAdapter.this)).reportShow(getSlotConfig(FullScreenVideoAdAdapter.this) != null ? getSlotConfig2(FullScreenVideoAdAdapter.this).getSlotId() : "");
                        long itemCostTime = System.currentTimeMillis() - itemStartTime;
                        if (itemCostTime > 1734509986691L) {
                            System.out.println(itemCostTime + "");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        long itemStartTime = System.currentTimeMillis();
                        // A click on the video bar is forwarded as onAdClicked; nothing is
                        // reported through AdEventReporter2 for clicks.
                        AdLogger.i(getCodeId3(FullScreenVideoAdAdapter.this), StringDecoder.decode(""));
                        if (getAdListener2(FullScreenVideoAdAdapter.this) != null) {
                            getAdListener5(FullScreenVideoAdAdapter.this).onAdClicked();
                        }
                        long itemCostTime = System.currentTimeMillis() - itemStartTime;
                        if (itemCostTime > 1734509986691L) {
                            System.out.println(itemCostTime + "");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        long itemStartTime = System.currentTimeMillis();
                        AdLogger.i(getCodeId8(FullScreenVideoAdAdapter.this), StringDecoder.decode(""));
                        // One null check guards both calls, so a set listener always gets
                        // onAdShowEnd followed by onAdClosed, in that order.
                        if (getAdListener6(FullScreenVideoAdAdapter.this) != null) {
                            getAdListener4(FullScreenVideoAdAdapter.this).onAdShowEnd();
                            getAdListener13(FullScreenVideoAdAdapter.this).onAdClosed();
                        }
                        long itemCostTime = System.currentTimeMillis() - itemStartTime;
                        if (itemCostTime > 1734509986691L) {
                            System.out.println(itemCostTime + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long itemStartTime = System.currentTimeMillis();
                        // Video completion notifies onAdFinished when a listener is set.
                        AdLogger.i(getCodeId6(FullScreenVideoAdAdapter.this), StringDecoder.decode(""));
                        if (getAdListener9(FullScreenVideoAdAdapter.this) != null) {
                            getAdListener3(FullScreenVideoAdAdapter.this).onAdFinished();
                        }
                        // The completion report is sent whether or not a listener is set, using
                        // the application context taken from the adapter.
                        AdEventReporter2.getInstance(getApplication2(FullScreenVideoAdAdapter.this)).reportVideoComplete();
                        long itemCostTime = System.currentTimeMillis() - itemStartTime;
                        if (itemCostTime > 1734509986691L) {
                            System.out.println(itemCostTime + "");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        long itemStartTime = System.currentTimeMillis();
                        // A skip is forwarded with the same method name, onSkippedVideo, on the
                        // AdListener, guarded by its own null check.
                        AdLogger.i(getCodeId2(FullScreenVideoAdAdapter.this), StringDecoder.decode(""));
                        if (getAdListener11(FullScreenVideoAdAdapter.this) != null) {
                            getAdListener10(FullScreenVideoAdAdapter.this).onSkippedVideo();
                        }
                        long itemCostTime = System.currentTimeMillis() - itemStartTime;
                        if (itemCostTime > 1734509986691L) {
                            System.out.println(itemCostTime + "");
                        }
                    }
                });
                // Attaches the listener by reading the field back, which now holds the instance
                // created just above.
                getFullScreenVideoAd(FullScreenVideoAdAdapter.this).setFullScreenVideoAdInteractionListener(getInteractionListener(FullScreenVideoAdAdapter.this));
                // onAdLoaded fires last, after the ad, the download listener and the interaction
                // listener are all in place, so a caller that shows the ad right away finds
                // everything set.
                if (getAdListener12(FullScreenVideoAdAdapter.this) != null) {
                    getAdListener7(FullScreenVideoAdAdapter.this).onAdLoaded();
                }
                long itemCostTime = System.currentTimeMillis() - itemStartTime;
                if (itemCostTime > 1734509986691L) {
                    System.out.println(itemCostTime + "");
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                long itemStartTime = System.currentTimeMillis();
                // The cache callback without arguments only logs; it changes no state and notifies
                // no listener.
                AdLogger.i(getCodeId4(FullScreenVideoAdAdapter.this), toString() + StringDecoder.decode(""));

                long itemCostTime = System.currentTimeMillis() - itemStartTime;
                if (itemCostTime > 1734509986691L) {
                    System.out.println(itemCostTime + "");
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                // This overload, which receives the ad, does nothing besides the timing check; the
                // ad it receives is not stored.
                long itemStartTime = System.currentTimeMillis();

                long itemCostTime = System.currentTimeMillis() - itemStartTime;
                if (itemCostTime > 1734509986691L) {
                    System.out.println(itemCostTime + "");
                }
            }
        });
        // The elapsed time covers only the issuing of the request, not any of the callbacks that
        // follow.
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
    }

    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Shows nothing when no ad has loaded yet, after destroy, or when activity is null; in
        // those cases no callback or error is raised.
        if (fullScreenVideoAd != null && activity != null) {
            // Attaches a new download listener and the stored interaction listener again before
            // display, so the same callbacks are in place for this showing.
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // Shows the ad in the given activity under the GAME_GIFT_BONUS scene constant, with
            // null passed as the third argument.
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
    }

    @Override
    public void destroy() {
        long startTime = System.currentTimeMillis();
        // The parent class is destroyed first, and only then is the ad reference dropped;
        // interactionListener is not touched here.
        super.destroy();
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null;
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * Passes the current ad, which is null before a load succeeds or after destroy, to the
     * inherited parseJsonObject, and any Throwable it raises propagates to the caller.
     */
    public JSONObject toJsonObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject result = parseJsonObject(fullScreenVideoAd);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    @Override
    public Object loadAdObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject result = toJsonObject();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return result;
    }

    /**
     * Static entry point that the load error callback uses to call loadNext on the given adapter.
     */
    public static void resetAdState(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        fullScreenVideoAdAdapter.loadNext();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
    }

    /**
     * All the numbered getAdListener variants read the adListener field at the moment they are
     * called, so the callbacks see the current listener and each null check reads the field again.
     */
    public static AdListener getAdListener(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdAdapter.adListener;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return adListener;
    }

    /**
     * Returns adContainer, which the show callback uses as the source of the slot id; it may be
     * null.
     */
    public static AdContainer getSlotConfig(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        AdContainer adContainer = fullScreenVideoAdAdapter.adContainer;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return adContainer;
    }

    /**
     * Casts the application context of the stored context to Application; the cast throws
     * ClassCastException if that object is not an Application.
     */
    public static Application getApplication(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        Application context = (Application) fullScreenVideoAdAdapter.context.getApplicationContext();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return context;
    }

    /**
     * Same field read as getAdListener; used as the null guard before the click is forwarded.
     */
    public static AdListener getAdListener2(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdAdapter.adListener;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return adListener;
    }

    /**
     * Same field read; used by the completion callback to call onAdFinished.
     */
    public static AdListener getAdListener3(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdAdapter.adListener;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return adListener;
    }

    /**
     * Same field read; used for onAdShowEnd in the close callback.
     */
    public static AdListener getAdListener4(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdAdapter.adListener;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return adListener;
    }

    /**
     * Same field read; used to call onAdClicked after the guard in getAdListener2.
     */
    public static AdListener getAdListener5(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdAdapter.adListener;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return adListener;
    }

    /**
     * Same field read; used as the guard in the close callback.
     */
    public static AdListener getAdListener6(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdAdapter.adListener;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return adListener;
    }

    /**
     * All the getCodeId variants return posId, which each callback passes as the first argument to
     * AdLogger.
     */
    public static String getCodeId(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        String value = fullScreenVideoAdAdapter.posId;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return value;
    }

    /**
     * Same as getCodeId; used by the skip callback.
     */
    public static String getCodeId2(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        String value = fullScreenVideoAdAdapter.posId;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return value;
    }

    /**
     * Same field read; used to send onAdLoaded at the end of the load callback.
     */
    public static AdListener getAdListener7(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdAdapter.adListener;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return adListener;
    }

    /**
     * Same field read; used to call onAdShowed in the show callback.
     */
    public static AdListener getAdListener8(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdAdapter.adListener;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return adListener;
    }

    /**
     * Returns posId for the click log.
     */
    public static String getCodeId3(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        String value = fullScreenVideoAdAdapter.posId;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return value;
    }

    /**
     * Returns posId for the no-argument cache log.
     */
    public static String getCodeId4(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        String value = fullScreenVideoAdAdapter.posId;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return value;
    }

    /**
     * Returns posId for the show log.
     */
    public static String getCodeId5(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        String value = fullScreenVideoAdAdapter.posId;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return value;
    }

    /**
     * Returns posId for the completion log.
     */
    public static String getCodeId6(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        String value = fullScreenVideoAdAdapter.posId;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return value;
    }

    /**
     * Returns posId for the success log in the load callback.
     */
    public static String getCodeId7(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        String value = fullScreenVideoAdAdapter.posId;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return value;
    }

    /**
     * Returns posId for the close log.
     */
    public static String getCodeId8(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        String value = fullScreenVideoAdAdapter.posId;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return value;
    }

    /**
     * All the getSceneName variants return sceneAdId, which goes into the error, success and show
     * logs.
     */
    public static String getSceneName(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        String value = fullScreenVideoAdAdapter.sceneAdId;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return value;
    }

    /**
     * Same value as getSceneName; used in the show log.
     */
    public static String getSceneName2(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        String value = fullScreenVideoAdAdapter.sceneAdId;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return value;
    }

    /**
     * Same value as getSceneName; used in the load-success log.
     */
    public static String getSceneName3(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        String value = fullScreenVideoAdAdapter.sceneAdId;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return value;
    }

    /**
     * All the getSourceTag variants return logTag, which goes into the same three logs as the
     * scene id.
     */
    public static String getSourceTag(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        String value = fullScreenVideoAdAdapter.logTag;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return value;
    }

    /**
     * Same value as getSourceTag; used in the load-success log.
     */
    public static String getSourceTag2(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        String value = fullScreenVideoAdAdapter.logTag;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return value;
    }

    /**
     * Same value as getSourceTag; used in the load-error log.
     */
    public static String getSourceTag3(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        String value = fullScreenVideoAdAdapter.logTag;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return value;
    }

    /**
     * Reads the ad field at call time, so each use in the load callback sees the ad stored just
     * before it.
     */
    public static TTFullScreenVideoAd getFullScreenVideoAd(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        TTFullScreenVideoAd ad = fullScreenVideoAdAdapter.fullScreenVideoAd;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return ad;
    }

    /**
     * Returns the stored interaction listener, which is null until the first successful load.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener = fullScreenVideoAdAdapter.interactionListener;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return fullScreenVideoAdInteractionListener;
    }

    public static AdListener getAdListener9(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdAdapter.adListener;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return adListener;
    }

    /**
     * Same read as getSlotConfig; it is reached only after that method's null check passes, and
     * then getSlotId is called on it.
     */
    public static AdContainer getSlotConfig2(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        AdContainer adContainer = fullScreenVideoAdAdapter.adContainer;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return adContainer;
    }

    /**
     * Same field read; used to call onSkippedVideo.
     */
    public static AdListener getAdListener10(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdAdapter.adListener;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return adListener;
    }

    /**
     * Same cast as getApplication; used for the video-complete report.
     */
    public static Application getApplication2(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        Application context = (Application) fullScreenVideoAdAdapter.context.getApplicationContext();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return context;
    }

    /**
     * Same field read; used as the guard in the skip callback.
     */
    public static AdListener getAdListener11(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdAdapter.adListener;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return adListener;
    }

    /**
     * Same field read; used as the guard before onAdLoaded.
     */
    public static AdListener getAdListener12(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdAdapter.adListener;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return adListener;
    }

    /**
     * Same field read; used for onAdClosed, after onAdShowEnd.
     */
    public static AdListener getAdListener13(FullScreenVideoAdAdapter fullScreenVideoAdAdapter) {
        long startTime = System.currentTimeMillis();
        AdListener adListener = fullScreenVideoAdAdapter.adListener;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return adListener;
    }

    /**
     * Stores the ad on the adapter and returns the same reference; the load callback ignores the
     * return value.
     */
    public static TTFullScreenVideoAd setFullScreenVideoAd(FullScreenVideoAdAdapter fullScreenVideoAdAdapter, TTFullScreenVideoAd ad) {
        long startTime = System.currentTimeMillis();
        fullScreenVideoAdAdapter.fullScreenVideoAd = ad;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return ad;
    }

    /**
     * Stores the interaction listener and returns it; any listener from an earlier load is
     * replaced.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoAdAdapter fullScreenVideoAdAdapter, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {
        long startTime = System.currentTimeMillis();
        fullScreenVideoAdAdapter.interactionListener = fullScreenVideoAdInteractionListener;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
        return fullScreenVideoAdInteractionListener;
    }

    /**
     * Hands the combined code-and-message string to the inherited setLoadFailMessage without
     * changing it.
     */
    public static void reportLoadError(FullScreenVideoAdAdapter fullScreenVideoAdAdapter, String message) {
        long startTime = System.currentTimeMillis();
        fullScreenVideoAdAdapter.setLoadFailMessage(message);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1734509986692L) {
            System.out.println(costTime + "");
        }
    }
}
