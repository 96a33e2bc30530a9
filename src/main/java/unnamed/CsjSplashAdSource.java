/*
 * Loads and shows a splash ad from the CSJ SDK (com.bytedance.sdk.openadsdk) for one ad position,
 * optionally with the SDK's click-eye floating icon. loadAd builds an AdSlot through
 * buildSplashAdSlot and requests the ad. Only onSplashRenderSuccess stores the ad in splashAd,
 * reports onAdLoaded and attaches the show, click and close listener, so showAd, getAdObject and
 * buildExtraJson depend on that callback having run first. When useIcon is set, showAd hands the
 * shown splash view to ClickEyeHandler and the shared ClickEyeManager, and the close callback
 * checks that manager's view and may dismiss it. Load and render failures call the inherited
 * loadNext and then record a message through setLoadFailMessage.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

/*
 * 穿山甲开屏广告
 */
public class CsjSplashAdSource extends CsjBiddingAd {

    /** 点睛管理器 */
    private ClickEyeManager clickEyeManager;

    /** 开屏广告对象 */
    private CSJSplashAd splashAd;

    /** 点睛监听 */
    private ClickEyeHandler clickEyeListener;

    /** 是否使用Icon展示 */
    private final boolean useIcon;

    /**
     * Everything is passed on to the CsjBiddingAd constructor; the only value read here is the
     * icon flag from the position config.
     */
    public CsjSplashAdSource(Context context,
                             AdSource adRequest,
                             PositionConfigBean.PositionConfigItem positionConfigItem,
                             AdListener adApi,
                             AdContainer adContainer,
                             String posId) {
        super(context, adRequest, positionConfigItem, adApi, adContainer, posId);
        // useIcon is final and read once, so a later change to the config item does not affect
        // this instance; it selects the slot builder in buildSplashAdSlot, decides whether showAd
        // starts the click-eye flow, and gates the dismiss in the close callback.
        useIcon = positionConfigItem.isUseIcon();
    }

    /**
     * Returns the inherited logTag. This and every other static ...Tag accessor in this class
     * return that same field, and the anonymous SDK callbacks in loadAd use them as log tags.
     */
    public static String getRenderSuccessTag(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        String result = source.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986705L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Same logTag field, used for the closeType 3 branch of onSplashAdClose.
     */
    public static String getCountDownTag(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        String result = source.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986706L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Same logTag field, used for the closeType 1 branch of onSplashAdClose.
     */
    public static String getSkipTag(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        String result = source.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986706L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Returns the inherited adListener. Every static ...Listener, ...Callback and ...Notifier
     * accessor in this class returns this same field, so a null check made through one accessor
     * guards a call made through another.
     */
    public static AdListener getAdCloseCallback(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        AdListener result = source.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986706L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Calls the inherited loadNext(). onSplashLoadFail runs it before recording the error text,
     * and stopAdLoading makes the same call for render failures.
     */
    public static void clearSplashState(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        source.loadNext();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986705L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Null check for the closeType 2 and 4 branch, which then calls onAdShowEnd and onAdClosed.
     */
    public static AdListener getClickCloseListener(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        AdListener result = source.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986706L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Used by onSplashAdClick to deliver onAdClicked.
     */
    public static AdListener getAdClickCallback(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        AdListener result = source.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986706L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Passes render-failure text to the inherited setLoadFailMessage; reportLoadError uses the
     * same setter for load failures.
     */
    public static void reportRenderError(CsjSplashAdSource source, String errMsg) {
        long startTime = System.currentTimeMillis();
        source.setLoadFailMessage(errMsg);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986706L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Used by the default branch, which is reached by any closeType other than 1, 2, 3 or 4.
     */
    public static AdListener getDefaultCloseCallback(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        AdListener result = source.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986706L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Null check for the closeType 3 branch.
     */
    public static AdListener getCountDownListener(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        AdListener result = source.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986706L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Records load-failure text, built as the error code, then a decoded string, then the SDK
     * message.
     */
    public static void reportLoadError(CsjSplashAdSource source, String errMsg) {
        long startTime = System.currentTimeMillis();
        source.setLoadFailMessage(errMsg);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986705L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Delivers onAdShowEnd in the closeType 2 and 4 branch, before the close callback runs.
     */
    public static AdListener getClickCloseNotifier(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        AdListener result = source.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986706L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Log tag for the closeType 2 and 4 branch.
     */
    public static String getClickCloseTag(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        String result = source.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986706L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Log tag for onSplashAdShow.
     */
    public static String getShowTag(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        String result = source.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986706L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Log tag for onSplashAdClick.
     */
    public static String getClickTag(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        String result = source.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986706L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Null check made before onAdLoaded in onSplashRenderSuccess.
     */
    public static AdListener getLoadListener(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        AdListener result = source.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986705L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Null check made before onAdClicked.
     */
    public static AdListener getAdClickListener(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        AdListener result = source.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986706L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Null check for the default close branch.
     */
    public static AdListener getAdCloseListener(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        AdListener result = source.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986706L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Delivers onAdShowed when the SDK reports that the splash was shown.
     */
    public static AdListener getAdShowCallback(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        AdListener result = source.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986706L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Delivers onAdLoaded after render success.
     */
    public static AdListener getLoadCallback(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        AdListener result = source.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986706L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Null check made before onAdShowed.
     */
    public static AdListener getAdShowListener(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        AdListener result = source.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986706L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Log tag for onSplashLoadFail.
     */
    public static String getSlotTag(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        String result = source.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986705L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Log tag for the first log line of onSplashAdClose, which appends the raw closeType.
     */
    public static String getCloseTypeTag(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        String result = source.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986706L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Delivers onAdClosed after onAdShowEnd in the closeType 2 and 4 branch.
     */
    public static AdListener getClickCloseCallback(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        AdListener result = source.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986706L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Read by the close callback, so the shared ClickEyeManager view is dismissed there only when
     * icon mode is on.
     */
    public static boolean isUseIcon(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        boolean result = source.useIcon;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986706L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Null check for the closeType 1 branch; the call itself then goes through getAdCloseCallback.
     */
    public static AdListener getAdSkipListener(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        AdListener result = source.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986706L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Stores the rendered ad and returns it unchanged. This is the only place in the file that
     * assigns the splashAd field, so the field stays null until onSplashRenderSuccess runs.
     */
    public static CSJSplashAd setSplashAd(CsjSplashAdSource source, CSJSplashAd ad) {
        long startTime = System.currentTimeMillis();
        source.splashAd = ad;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986705L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    /**
     * Runs checkClickEyeState at the start of every close callback, before any branch notifies the
     * listener.
     */
    public static void runClickEyeCheck(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        source.checkClickEyeState();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986706L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Log tag for onSplashRenderFail.
     */
    public static String getSplashTag(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        String result = source.logTag;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986706L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Delivers onAdClosed for closeType 3.
     */
    public static AdListener getCountDownCallback(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        AdListener result = source.adListener;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986706L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * Calls loadNext() for render failures, in the same way clearSplashState does for load
     * failures.
     */
    public static void stopAdLoading(CsjSplashAdSource source) {
        long startTime = System.currentTimeMillis();
        source.loadNext();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986706L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 构建用于请求穿山甲开屏广告的广告槽位
     */
    private AdSlot buildSplashAdSlot() {
        // In icon mode the slot is built here, so the requested image size follows the container.
        // Otherwise the inherited buildAdSlot() result is used unchanged.
        long startTime = System.currentTimeMillis();
        AdSlot adSlot;
        if (useIcon) {
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(posId)
                    .setImageAcceptedSize(1080, 1920);
            // 1080x1920 survives only when there is no container view. For example, a laid-out
            // 720x1280 container requests 720x1280. A container that still has 0 width or height
            // requests the app screen size from ScreenUtils.
            ViewGroup adContainer = this.adContainer.getContainerView();
            if (adContainer != null) {
                int containerWidth = adContainer.getWidth();
                int containerHeight = adContainer.getHeight();
                if (containerWidth > 0 && containerHeight > 0) {
                    builder.setImageAcceptedSize(containerWidth, containerHeight);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
            // A non-empty adm is attached as the bid payload. With an empty or null adm, the slot
            // is a plain request.
            if (!TextUtils.isEmpty(adm)) {
                builder.withBid(adm);
            }
            // The inherited hook runs last, just before build(), so whatever it sets is part of
            // the built slot.
            applyAdSlotExtras(builder);
            adSlot = builder.build();
        } else {
            adSlot = buildAdSlot();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986705L) {
            System.out.println(elapsed + "");
        }
        return adSlot;
    }

    /**
     * 展示浮标视图
     */
    private void showClickEye(Activity activity, CSJSplashAd splashAd, View splashView) {
        // When the ad or its splash view is missing, nothing is set up. clickEyeManager then stays
        // null, and checkClickEyeState later logs nothing for this instance.
        long startTime = System.currentTimeMillis();
        if (splashAd == null || splashView == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509986705L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // 设置点睛反馈监听器
        clickEyeListener = new ClickEyeHandler(
                activity, splashAd, adContainer.getContainerView(), splashView, adContainer.isClickEyeEnabled()
        );
        // The handler is given adContainer.isClickEyeEnabled(). That flag, not useIcon, decides in
        // showClickEyeView whether the icon is bound.
        splashAd.setSplashClickEyeListener(clickEyeListener);
        // 显示点睛View
        clickEyeManager = ClickEyeManager.getInstance();
        // The shared ClickEyeManager shows the splash view against the activity's decor view. The
        // instance is kept in clickEyeManager so that checkClickEyeState can query it.
        clickEyeManager.show(splashAd, splashView, activity.getWindow().getDecorView());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986705L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 检测点睛显示状态并输出日志
     */
    private void checkClickEyeState() {
        // With icon mode off, this only writes a warning. With it on, it logs the manager's
        // isShowing value, and in debug builds it also shows that text as a toast when the view is
        // not showing.
        long startTime = System.currentTimeMillis();
        if (!useIcon) {
            AdLogger.w(null, StringDecoder.decode(""));
        } else if (clickEyeManager != null) {
            boolean isShowing = clickEyeManager.isShowing();
            String tips = StringDecoder.decode("") + isShowing;
            AdLogger.d(null, tips);
            if (AppSdk.isDebug() && !isShowing) {
                Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986705L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取广告展示类型
     */
    @Override
    public AdSourceType getAdSourceType() {
        // The type is fixed as SPLASH and does not depend on the config.
        long startTime = System.currentTimeMillis();
        AdSourceType adSourceType;
        adSourceType = AdSourceType.SPLASH;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986705L) {
            System.out.println(elapsed + "");
        }
        return adSourceType;
    }

    /**
     * 获取竞价Token
     */
    @Override
    public String getBiddingToken() {
        long startTime = System.currentTimeMillis();
        // The slot comes from the same buildSplashAdSlot that loadAd uses, so icon mode, adm and
        // the container size at call time all shape the token request. The other two arguments are
        // passed to the SDK as given.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildSplashAdSlot(), true, 3);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986705L) {
            System.out.println(elapsed + "");
        }
        return biddingToken;
    }

    /**
     * 加载开屏广告
     */
    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        // The slot is built at request time, so in icon mode it uses the container's size at the
        // moment loadAd is called.
        AdSlot adSlot = buildSplashAdSlot();
        // Every result arrives through the anonymous CSJSplashAdListener. The trailing 5000 is the
        // SDK's load timeout in milliseconds.
        createAdNative2().loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError error) {
                long startTime = System.currentTimeMillis();
                // On load failure, loadNext() runs first, then the code-and-message text is
                // recorded and logged. No adListener method is called on this path.
                clearSplashState(CsjSplashAdSource.this);
                String errMsg = error.getCode() + StringDecoder.decode("") + error.getMsg();
                reportLoadError(CsjSplashAdSource.this, errMsg);
                AdLogger.i(getSlotTag(CsjSplashAdSource.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509986704L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                // Load success alone is not reported: splashAd stays null, and onAdLoaded waits
                // for onSplashRenderSuccess.
                long startTime = System.currentTimeMillis();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509986704L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                long startTime = System.currentTimeMillis();
                // Render failure follows the same order as load failure: loadNext(), record the
                // message, log. splashAd is not assigned.
                stopAdLoading(CsjSplashAdSource.this);
                String errMsg = error.getCode() + StringDecoder.decode("") + error.getMsg();
                reportRenderError(CsjSplashAdSource.this, errMsg);
                AdLogger.i(getSplashTag(CsjSplashAdSource.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509986704L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                long renderStartTime = System.currentTimeMillis();
                AdLogger.i(getRenderSuccessTag(CsjSplashAdSource.this), StringDecoder.decode(""));
                // Storing the ad here is what lets showAd, getAdObject and buildExtraJson work;
                // before this point they see null.
                setSplashAd(CsjSplashAdSource.this, ad);
                // The SDK's media extra info goes to the inherited handleResultMap before the
                // listener hears that the ad has loaded.
                CsjSplashAdSource.this.handleResultMap(ad.getMediaExtraInfo());

                // onAdLoaded fires only after splashAd is set, so a listener that calls showAd
                // from inside this callback finds the ad.
                if (getLoadListener(CsjSplashAdSource.this) != null) {
                    getLoadCallback(CsjSplashAdSource.this).onAdLoaded();
                }

                // 下载类广告，监听下载状态
                if (ad.getInteractionType() == 4) {
                    // The download listener is given this source; ads of other interaction types
                    // get no download listener.
                    ad.setDownloadListener(new AdDownloadListener(CsjSplashAdSource.this));
                }

                // Show, click and close events are wired only after render success, and only on
                // the ad just stored.
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {

                    /**
                     * 当开屏广告广告被点击时触发
                     */
                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        long startTime = System.currentTimeMillis();
                        // Logs the click, then forwards it as onAdClicked when a listener is set.
                        AdLogger.i(getClickTag(CsjSplashAdSource.this), StringDecoder.decode(""));
                        if (getAdClickListener(CsjSplashAdSource.this) != null) {
                            getAdClickCallback(CsjSplashAdSource.this).onAdClicked();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1734509986703L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    /**
                     * 当开屏广告关闭时触发
                     */
                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        long startTime = System.currentTimeMillis();
                        // The raw closeType value is appended to the log line before any
                        // branching.
                        AdLogger.i(getCloseTypeTag(CsjSplashAdSource.this), StringDecoder.decode("") + closeType);

                        // 广告关闭，检测点睛显示状态
                        runClickEyeCheck(CsjSplashAdSource.this);

                        // Every branch calls onAdClosed when adListener is non-null; only
                        // closeType 2 and 4 call onAdShowEnd first. For example, closeType 3 logs
                        // with the countdown tag and then closes. closeType 7 falls to default and
                        // closes without writing its own log line.
                        switch (closeType) {
                            case 1:
                                AdLogger.i(getSkipTag(CsjSplashAdSource.this), StringDecoder.decode(""));
                                if (getAdSkipListener(CsjSplashAdSource.this) != null) {
                                    getAdCloseCallback(CsjSplashAdSource.this).onAdClosed();
                                }
                                break;
                            case 2:
                            case 4:
                                AdLogger.i(getClickCloseTag(CsjSplashAdSource.this), StringDecoder.decode(""));
                                if (getClickCloseListener(CsjSplashAdSource.this) != null) {
                                    getClickCloseNotifier(CsjSplashAdSource.this).onAdShowEnd();
                                    getClickCloseCallback(CsjSplashAdSource.this).onAdClosed();
                                }
                                break;
                            case 3:
                                AdLogger.i(getCountDownTag(CsjSplashAdSource.this), StringDecoder.decode(""));
                                if (getCountDownListener(CsjSplashAdSource.this) != null) {
                                    getCountDownCallback(CsjSplashAdSource.this).onAdClosed();
                                }
                                break;
                            default:
                                if (getAdCloseListener(CsjSplashAdSource.this) != null) {
                                    getDefaultCloseCallback(CsjSplashAdSource.this).onAdClosed();
                                }
                                break;
                        }
                        // 点睛未显示时关闭点睛
                        boolean isShowing = ClickEyeManager.getInstance().isShowing();
                        // In icon mode, a manager view that is not showing at close time is
                        // dismissed. A showing view is left in place; ClickEyeHandler dismisses it
                        // later, in onReady or onSplashClickEyeClose.
                        if (isUseIcon(CsjSplashAdSource.this) && !isShowing) {
                            ClickEyeManager.getInstance().dismiss();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1734509986703L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    /**
                     * 当开屏广告展示时触发
                     */
                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        // Forwards the SDK's show event as onAdShowed when a listener is set.
                        long startTime = System.currentTimeMillis();
                        AdLogger.i(getShowTag(CsjSplashAdSource.this), StringDecoder.decode(""));
                        if (getAdShowListener(CsjSplashAdSource.this) != null) {
                            getAdShowCallback(CsjSplashAdSource.this).onAdShowed();
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1734509986703L) {
                            System.out.println(elapsed + "");
                        }
                    }
                });
                long renderElapsed = System.currentTimeMillis() - renderStartTime;
                if (renderElapsed > 1734509986704L) {
                    System.out.println(renderElapsed + "");
                }
            }
        }, 5000);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986705L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取已加载的开屏广告对象
     */
    @Override
    public Object getAdObject() {
        long startTime = System.currentTimeMillis();
        CSJSplashAd adObject;
        // Null until onSplashRenderSuccess has stored an ad.
        adObject = splashAd;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986705L) {
            System.out.println(elapsed + "");
        }
        return adObject;
    }

    /**
     * 显示开屏广告视图
     */
    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();
        // Without a rendered ad, a container or a container view, the call does nothing and tells
        // the listener nothing.
        if (splashAd != null && adContainer != null && adContainer.getContainerView() != null) {
            // The splash view is placed in the container first. The click-eye setup then uses
            // splashAd.getSplashView() from the ad that was just shown.
            splashAd.showSplashView(adContainer.getContainerView());
            // 展示点睛
            if (useIcon) {
                AdLogger.d(logTag, StringDecoder.decode(""));
                showClickEye(activity, splashAd, splashAd.getSplashView());
            } else {
                AdLogger.i(logTag, StringDecoder.decode(""));
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986705L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 构建额外的JSON数据
     */
    public JSONObject buildExtraJson() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject extraJson;
        // parseJsonObject is inherited; while splashAd is still null, it is passed null. Any
        // Throwable it raises propagates out through loadAdObject.
        extraJson = parseJsonObject(splashAd);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986705L) {
            System.out.println(elapsed + "");
        }
        return extraJson;
    }

    /**
     * 获取额外数据
     */
    @Override
    public Object loadAdObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Returns the JSONObject from buildExtraJson unchanged.
        JSONObject extraJson = buildExtraJson();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1734509986705L) {
            System.out.println(elapsed + "");
        }
        return extraJson;
    }

    /**
     * 点睛监听，负责展示点睛浮标
     */
    public static class ClickEyeHandler implements CSJSplashAd.SplashClickEyeListener {

        private static final String logTag = StringDecoder.decode("");

        /** 是否开启点睛浮标 */
        private boolean useClickEye = false;

        /**
         * A SoftReference lets the garbage collector reclaim the Activity, so get() can return
         * null. showClickEyeView and finishActivity check for that before using it.
         */
        private SoftReference<Activity> activityRef;
        private CSJSplashAd splashAd;
        /**
         * showClickEyeView binds splashView into container, and onReady later shows the SDK's
         * click-eye view in that same container.
         */
        private ViewGroup container;
        private View splashView;

        public ClickEyeHandler(Activity activity, CSJSplashAd splashAd,
                               ViewGroup adContainer, View splashView, boolean useClickEye) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.container = adContainer;
            this.splashView = splashView;
            // useClickEye comes from adContainer.isClickEyeEnabled(). When it is false,
            // showClickEyeView returns before binding anything.
            this.useClickEye = useClickEye;
        }

        /**
         * 点睛广告资源准备完成，可以展示
         */
        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd splashAd) {
            long startTime = System.currentTimeMillis();
            AdLogger.w(logTag, StringDecoder.decode(""));
            // Marks the shared manager as ready before any binding, then tries showClickEyeView
            // with the ad the SDK passes in.
            ClickEyeManager.getInstance().setReadyToShow(true);
            // 弹出浮标
            showClickEyeView(splashAd);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509986705L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * 点睛浮标关闭回调
         */
        @Override
        public void onSplashClickEyeClose() {
            long startTime = System.currentTimeMillis();
            AdLogger.w(logTag, StringDecoder.decode(""));
            final ClickEyeManager clickEyeManager = ClickEyeManager.getInstance();
            clickEyeManager.isShowing();
            // Closing dismisses the shared manager's view regardless of its current state.
            clickEyeManager.dismiss();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509986705L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * 展示Icon浮标
         */
        private void showClickEyeView(CSJSplashAd ad) {
            // Returns early if the Activity has been collected, if the stored ad or container is
            // missing, or if click-eye is disabled. Only after those checks does it bind the
            // splash view to the container through the manager.
            long startTime = System.currentTimeMillis();
            // 参数校验
            if (activityRef.get() == null || splashAd == null || container == null) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509986705L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            // 未启动Icon
            if (!useClickEye) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509986705L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            // 绑定Icon
            ClickEyeManager.getInstance().bind(splashView, container, new ClickEyeManager.ClickEyeCallback() {
                // onError ignores the error code, so on a bind error nothing is shown or
                // dismissed.
                @Override
                public void onError(int errorCode) {
                    long startTime = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734509986704L) {
                        System.out.println(elapsed + "");
                    }
                }

                // 绑定完成后展示点睛View，并关闭预加载浮标
                @Override
                public void onReady() {
                    long startTime = System.currentTimeMillis();
                    // Shows the SDK's click-eye view in the container read through getContainer,
                    // then dismisses the manager's floating view.
                    ad.showSplashClickEyeView(ClickEyeHandler.getContainer(ClickEyeHandler.this));
                    ClickEyeManager.getInstance().dismiss();
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1734509986704L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509986705L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * 点睛View点击回调
         */
        @Override
        public void onSplashClickEyeClick() {
            long startTime = System.currentTimeMillis();
            // A click on the click-eye view is only logged; no listener is notified.
            AdLogger.w(logTag, StringDecoder.decode(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509986705L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * 获取容器View
         */
        public static ViewGroup getContainer(ClickEyeHandler handler) {
            long startTime = System.currentTimeMillis();
            ViewGroup result;
            // A static read of the handler's container, used by the onReady callback.
            result = handler.container;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509986705L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        /**
         * 结束开屏所在的Activity
         */
        private void finishActivity() {
            long startTime = System.currentTimeMillis();
            // Does nothing when the Activity has already been collected; otherwise it finishes the
            // Activity.
            if (activityRef.get() == null) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1734509986705L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            activityRef.get().finish();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1734509986705L) {
                System.out.println(elapsed + "");
            }
        }
    }
}
