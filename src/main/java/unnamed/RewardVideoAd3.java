/*
 * Loads a rewarded video through the ByteDance ad SDK (穿山甲) for one ad position, connects its
 * playback events to the inherited adListener, and plays it on request. loadAd sends an
 * asynchronous request. On failure, the onError callback calls loadNext and then stores a fail
 * message. On success, onRewardVideoAdLoad stores the TTRewardVideoAd, attaches a download
 * listener and a new interaction listener, and only then reports onAdLoaded. showAd needs that
 * load to have finished: it registers cacheKey with trackingTags in AdManager before playing, and
 * onAdShow or onVideoError later unregister it. The many static one-line accessors read fields for
 * the anonymous listeners, and rewardGranted limits onRewarded to one call per instance.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 激励视频广告类 功能：实现穿山甲SDK的激励视频广告加载和展示
 */
public class RewardVideoAd3 extends CsjBiddingAd {

    // 穿山甲SDK的激励视频广告对象
    private TTRewardVideoAd rewardVideoAd;

    // 激励视频广告的交互监听器
    private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;

    // 记录是否已经发放过奖励的原子布尔值，确保奖励只发放一次
    private final AtomicBoolean rewardGranted = new AtomicBoolean(false);

    // 缓存键，用于标识和管理广告缓存
    private String cacheKey;

    // 展示广告时登记到广告管理器的标签列表
    private ArrayList<String> trackingTags;

    // 构造函数，初始化激励视频广告所需的参数
    public RewardVideoAd3(Context context, AdSource request,
            PositionConfigBean.PositionConfigItem item, AdListener listener,
            AdContainer container, String pid) {
        // The cache key calls item.getAdPositionType() and hashCode(), so a null item throws
        // NullPointerException here. The key is the decoded prefix, then the position type, then
        // this instance's hash code, so two ads for the same position type differ whenever their
        // hash codes differ. trackingTags starts with one decoded entry; showAd registers it under
        // this key.
        super(context, request, item, listener, container, pid);
        // 构建缓存键，结合广告位类型和哈希值确保唯一性
        this.cacheKey = StringDecoder.decode("") + item.getAdPositionType() + hashCode();
        // 初始化跟踪标签列表
        this.trackingTags = new ArrayList<>();
        // 添加基础跟踪标签
        this.trackingTags.add(StringDecoder.decode(""));
    }

    /**
     * Returns posId; the onVideoError log uses it. Like every accessor below, the timing check
     * around the read never changes the value returned.
     */
    public static String getSlotId(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        String returnValue = ad.posId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        // The print runs only when the measured time is larger than this constant; the method
        // returns posId either way.
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Only calls loadNext. The load onError callback calls it before dispatchFailure, so loadNext
     * runs before the fail message is stored.
     */
    public static void refreshAd(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        ad.loadNext();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986682L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Stores the listener and returns the same object. onRewardVideoAdLoad stores a new listener
     * on each successful load and then reads it back through getRewardInteractionListener to
     * attach it; showAd attaches it again before playing.
     */
    public static TTRewardVideoAd.RewardAdInteractionListener setRewardListener(RewardVideoAd3 ad,
            TTRewardVideoAd.RewardAdInteractionListener listener) {
        long startTime = System.currentTimeMillis();
        ad.rewardInteractionListener = listener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return listener;
    }

    /**
     * Returns adListener. It is the null check before onAdLoaded, and getVerifyCallback supplies
     * the call; both read the same field.
     */
    public static AdListener getCallback(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ad.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns posId, which the onAdShow log prints.
     */
    public static String getPlacementId(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        String returnValue = ad.posId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns adListener. It is the null check in the type-0 reward branch; getOwnerCallback,
     * which reads the same field, makes the onRewarded call.
     */
    public static AdListener getAdCallback(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ad.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns adListener, used to call onRewarded for reward type 0 after getAdCallback was found
     * non-null.
     */
    public static AdListener getOwnerCallback(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ad.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Replaces any previously stored ad with the newly loaded one. It must run before the
     * getRewardVideoAd calls in onRewardVideoAdLoad, or those calls would see the previous ad or
     * null.
     */
    public static TTRewardVideoAd setRewardVideoAd(RewardVideoAd3 ad,
            TTRewardVideoAd videoAd) {
        long startTime = System.currentTimeMillis();
        ad.rewardVideoAd = videoAd;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return videoAd;
    }

    /**
     * Returns adListener, used as the null check before onAdFinished in onVideoComplete.
     */
    public static AdListener getListenerCallback(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ad.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns posId, printed in the onVideoError log.
     */
    public static String getRequestId(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        String returnValue = ad.posId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns posId, printed in the log of a successful load.
     */
    public static String getSourceTag(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        String returnValue = ad.posId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns posId, the log tag in onVideoComplete.
     */
    public static String getUnitId(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        String returnValue = ad.posId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns posId, the log tag for load errors.
     */
    public static String getUnitIdForLog(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        String returnValue = ad.posId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986682L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Casts the application context to Application. A null context gives NullPointerException, and
     * a non-Application context gives ClassCastException. onVideoError uses it for the event
     * reporter.
     */
    public static Application getApplication(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        Application returnValue = (Application) ad.context.getApplicationContext();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns adListener, used to forward onSkippedVideo after getPlayerCallback was found
     * non-null.
     */
    public static AdListener getBaseCallback(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ad.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns adListener, used to call onRewarded for non-zero reward types.
     */
    public static AdListener getMainCallback(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ad.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns adListener. The instanceof AdCallback test in the invalid-reward branch uses it, and
     * instanceof is false for null, so a missing listener skips onRewardError.
     */
    public static AdListener getDelegate(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ad.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns adContainer. onAdShow checks it for null before getItemConfig reads the slot id, and
     * falls back to an empty string when it is null.
     */
    public static AdContainer getAdConfig(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdContainer returnValue = ad.adContainer;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Same cast as getApplication, with the same exceptions on a null or non-Application context;
     * onVideoComplete uses it for the reporter.
     */
    public static Application getAppContext(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        Application returnValue = (Application) ad.context.getApplicationContext();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns statBean; onAdShow writes the visible flag through it.
     */
    public static AdPositionConfig getAdSession(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdPositionConfig returnValue = ad.statBean;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns the ad stored by setRewardVideoAd. It is null until the first successful load, which
     * is why onVideoError checks it before reading the expiration timestamp.
     */
    public static TTRewardVideoAd getRewardVideoAd(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        TTRewardVideoAd returnValue = ad.rewardVideoAd;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns cacheKey. onAdShow and onVideoError pass it to AdManager.unregister, matching the
     * register call in showAd.
     */
    public static String getCacheKey(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        String returnValue = ad.cacheKey;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns adListener, used to call onAdFinished after getListenerCallback was found non-null.
     */
    public static AdListener getVideoCallback(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ad.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns posId, printed in the load error log.
     */
    public static String getRequestTag(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        String returnValue = ad.posId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986682L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns posId, the log tag in onAdShow.
     */
    public static String getUnitIdLabel(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        String returnValue = ad.posId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns posId, the log tag in the deprecated onRewardVerify.
     */
    public static String getUnitIdText(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        String returnValue = ad.posId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    // 发送广告失败通知
    private void notifyError(int code, String message) {
        // With no listener the error is dropped and nothing else happens. An AdCallback listener
        // receives an AdError2 that carries both the code and the message. A plain AdListener only
        // receives the message through onAdFailed, so the code is lost. For example, the -500 sent
        // from onVideoError reaches AdCallback listeners as AdError2(-500, message), while other
        // listeners see only the message.
        long startTime = System.currentTimeMillis();
        if (adListener != null) {
            // 根据监听器类型判断是否支持详细错误处理
            if (adListener instanceof AdCallback) {
                // 使用自定义错误处理逻辑，传递错误信息
                ((AdCallback) adListener).onError(new AdError2(code, message));
            } else {
                // 使用基础失败处理
                adListener.onAdFailed(message);
            }
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986682L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns posId, the log tag in onVideoError.
     */
    public static String getUnitIdSuffix(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        String returnValue = ad.posId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns posId, the log tag when a load succeeds.
     */
    public static String getUnitIdPrefix(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        String returnValue = ad.posId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns adListener, the null check before onRewarded for non-zero reward types.
     */
    public static AdListener getErrorCallback(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ad.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns adListener, used in onAdClose to call onAdShowEnd.
     */
    public static AdListener getClickCallback(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ad.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns statBean. The click callback updates its state through it.
     */
    public static AdPositionConfig getSession(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdPositionConfig returnValue = ad.statBean;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns statBean. onAdClose updates its state between onAdShowEnd and onAdClosed.
     */
    public static AdPositionConfig getSessionTracker(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdPositionConfig returnValue = ad.statBean;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns posId, the log tag in onRewardArrived.
     */
    public static String getTrackId(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        String returnValue = ad.posId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns posId, the log tag in the click callback.
     */
    public static String getTrackLabel(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        String returnValue = ad.posId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns adListener, used in onAdClose to call onAdClosed last.
     */
    public static AdListener getSkipCallback(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ad.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    // 重写基类方法，实现广告加载的具体逻辑
    @Override
    public void loadAd() {
        // The request is asynchronous, so loadAd returns right after issuing it and results arrive
        // in the callbacks below. Each call builds a fresh slot through buildAdSlot and a fresh
        // loader through createAdNative2.
        long startTime = System.currentTimeMillis();
        // 创建广告加载器并加载激励视频广告
        createAdNative2().loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(final int code, final String message) {
                // A load failure never reaches adListener from here. It is only logged, handed to
                // loadNext through refreshAd, and then stored as the fail message. The log prints
                // posId twice, because getRequestTag and getPlacementTag both return it.
                long startTime = System.currentTimeMillis();
                // 处理广告加载错误
                AdLogger
                        .e(
                                getUnitIdForLog(RewardVideoAd3.this), RewardVideoAd3.this
                                        .getClass().getSimpleName()
                                        + StringDecoder.decode("") + getRequestTag(RewardVideoAd3.this)
                                        + StringDecoder.decode("") + getPlacementTag(RewardVideoAd3.this)
                                        + StringDecoder.decode("") + code + StringDecoder.decode("") + message);

                // 交给下一个广告源并记录失败原因
                refreshAd(RewardVideoAd3.this);
                // The stored message is the numeric code, a decoded separator, and then the SDK
                // message, joined in that order.
                dispatchFailure(RewardVideoAd3.this, code + StringDecoder.decode("") + message);
                long endTime = System.currentTimeMillis();
                long elapsed = endTime - startTime;
                if (elapsed > 1734509986682L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onRewardVideoCached() {
                // Both onRewardVideoCached overloads do nothing. The ad object is taken only from
                // onRewardVideoAdLoad.
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                long elapsed = endTime - startTime;
                if (elapsed > 1734509986682L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                long elapsed = endTime - startTime;
                if (elapsed > 1734509986682L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                // The steps run in order: store the ad, pass its media extra info to
                // handleResultMap, attach a download listener, build and attach the interaction
                // listener, and only then report onAdLoaded. A listener that acts on onAdLoaded
                // therefore finds the ad fully wired. Each anonymous callback reads fields through
                // the static accessors when it fires, so it sees their current values, not copies
                // taken at load time.
                long startTime = System.currentTimeMillis();
                // 广告加载成功，记录日志并保存广告对象
                AdLogger.d(getUnitIdPrefix(RewardVideoAd3.this), RewardVideoAd3.this.getClass().getSimpleName() + StringDecoder.decode("") + getAdTag(RewardVideoAd3.this) + StringDecoder.decode("") + getSourceTag(RewardVideoAd3.this));
                // The ad must be stored here, because every getRewardVideoAd call below reads the
                // field rather than the parameter.
                setRewardVideoAd(RewardVideoAd3.this, ad);
                // 设置广告媒体信息
                handleResultMap(getRewardVideoAd(RewardVideoAd3.this).getMediaExtraInfo());

                // 设置下载监听器
                getRewardVideoAd(RewardVideoAd3.this)
                        .setDownloadListener(new AdDownloadListener(RewardVideoAd3.this));

                // 设置激励视频广告交互监听器
                setRewardListener(RewardVideoAd3.this, new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // The boolean returned by unregister for this instance's cache key is
                        // copied into statBean's enabled flag. A second boolean, from comparing a
                        // decoded string with statBean's album, becomes its visible flag. A
                        // present listener is then told of the state change, and the show is
                        // reported with adContainer's slot id, or an empty string when adContainer
                        // is null.
                        long startTime = System.currentTimeMillis();
                        // 广告展示回调处理
                        AdLogger.d(
                                getUnitIdLabel(RewardVideoAd3.this),
                                StringDecoder.decode("") + getRequestKey(RewardVideoAd3.this)
                                        + StringDecoder.decode("") + getPlacementId(RewardVideoAd3.this));

                        // 检查缓存状态并更新会话信息
                        boolean cached = AdManager.getInstance().unregister(
                                getCacheKey(RewardVideoAd3.this));
                        // If statBean is null, this call and the later statBean writes throw
                        // NullPointerException inside the SDK callback.
                        getTrackerSession(RewardVideoAd3.this)
                                .setEnabled(cached);

                        // 更新广告追踪状态
                        boolean visible = AdManager.getInstance().isMatched(
                                StringDecoder.decode(""),
                                getAdTracker(RewardVideoAd3.this).getAlbum());
                        getAdSession(RewardVideoAd3.this).setVisible(visible);
                        // 通知会话状态更新
                        if (getStateCallback(RewardVideoAd3.this) != null) {
                            // getStateCallback and getAdStateCallback both read adListener, so the
                            // null check covers this call.
                            getAdStateCallback(RewardVideoAd3.this).notifyStateChanged();
                        }

                        // 报告广告展示并设置额外信息
                        AdEventReporter2.getInstance(getHostApplication(RewardVideoAd3.this))
                                .reportShow(
                                        getAdConfig(RewardVideoAd3.this) != null ? getItemConfig(RewardVideoAd3.this).getSlotId() : "")
                        ;
                        long endTime = System.currentTimeMillis();
                        long elapsed = endTime - startTime;
                        if (elapsed > 1734509986681L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // The statBean state update happens only when a listener is present, so
                        // with no listener a click changes nothing here.
                        long startTime = System.currentTimeMillis();
                        // 广告点击回调处理
                        AdLogger.d(getTrackLabel(RewardVideoAd3.this), StringDecoder.decode(""));
                        // 通知点击监听器
                        if (getInteractionCallback(RewardVideoAd3.this) != null) {
                            // The state is set from AdManager's current ad key before onAdClicked,
                            // so the listener already sees the updated state.
                            getSession(RewardVideoAd3.this)
                                    .updateState(AdManager.getInstance().getAdKey());
                            getPreviewCallback(RewardVideoAd3.this).onAdClicked();
                        }
                        long endTime = System.currentTimeMillis();
                        long elapsed = endTime - startTime;
                        if (elapsed > 1734509986681L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onAdClose() {
                        // All close handling depends on the listener being present, and runs in a
                        // fixed order: onAdShowEnd, the statBean state update with AdManager's ad
                        // key, then onAdClosed.
                        long startTime = System.currentTimeMillis();
                        // 广告关闭回调处理
                        AdLogger.d(
                                getLogTag(RewardVideoAd3.this),
                                RewardVideoAd3.this.getClass().getSimpleName() + StringDecoder.decode(""));

                        // 通知广告关闭
                        if (getRewardDelegate(RewardVideoAd3.this) != null) {
                            // getRewardDelegate, getClickCallback and getSkipCallback all read
                            // adListener, so one null check covers all three calls.
                            getClickCallback(RewardVideoAd3.this).onAdShowEnd();
                            getSessionTracker(RewardVideoAd3.this).updateState(AdManager.getInstance().getAdKey());
                            getSkipCallback(RewardVideoAd3.this).onAdClosed();
                        }
                        long endTime = System.currentTimeMillis();
                        long elapsed = endTime - startTime;
                        if (elapsed > 1734509986681L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        // onAdFinished needs a listener, but the completion report to
                        // AdEventReporter2 is sent even when there is none.
                        long startTime = System.currentTimeMillis();
                        // 视频播放完成回调处理
                        AdLogger.d(
                                getUnitId(RewardVideoAd3.this),
                                RewardVideoAd3.this.getClass().getSimpleName() + StringDecoder.decode(""));

                        // 通知视频播放完成
                        if (getListenerCallback(RewardVideoAd3.this) != null) {
                            // The null check uses getListenerCallback and the call uses
                            // getVideoCallback; both read the same field.
                            getVideoCallback(RewardVideoAd3.this).onAdFinished();
                        }
                        // 报告视频完成事件
                        AdEventReporter2.getInstance(getAppContext(RewardVideoAd3.this)).reportVideoComplete();
                        long endTime = System.currentTimeMillis();
                        long elapsed = endTime - startTime;
                        if (elapsed > 1734509986681L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onVideoError() {
                        // The cache key is unregistered first and the returned boolean is ignored.
                        // The event reporter is called, then the fail message is stored, and
                        // finally listeners are notified through dispatchError.
                        long startTime = System.currentTimeMillis();
                        // 视频播放错误回调处理
                        AdManager.getInstance().unregister(getCacheKey(RewardVideoAd3.this));
                        AdLogger.d(
                                getUnitIdSuffix(RewardVideoAd3.this), RewardVideoAd3.this
                                        .getClass().getSimpleName()
                                        + StringDecoder.decode("") + getSlotId(RewardVideoAd3.this)
                                        + StringDecoder.decode("") + getRequestId(RewardVideoAd3.this));
                        // 报告视频播放失败事件
                        AdEventReporter2.getInstance(getApplication(RewardVideoAd3.this)).reportVideoComplete();
                        // The ad counts as expired only when it is non-null and the current time
                        // is past its expiration timestamp. For example, a timestamp of 1000 and a
                        // current time of 1500 give true; a null ad gives false without reading
                        // any timestamp.
                        boolean expired = getRewardVideoAd(RewardVideoAd3.this) != null
                                && System.currentTimeMillis() > getRewardVideoAd(RewardVideoAd3.this).getExpirationTimestamp();
                        // The second decoded part is appended only when the ad is expired;
                        // otherwise an empty string is appended. The combined text replaces the
                        // stored fail message through setLoadFailMessage.
                        forwardError(
                                RewardVideoAd3.this,
                                StringDecoder.decode("")
                                        + (expired ? StringDecoder.decode("") : "")
                        );
                        // The fixed code -500 reaches only AdCallback listeners; plain AdListener
                        // listeners get just the decoded message.
                        dispatchError(RewardVideoAd3.this, -500, StringDecoder.decode(""));
                        long endTime = System.currentTimeMillis();
                        long elapsed = endTime - startTime;
                        if (elapsed > 1734509986681L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType,
                            Bundle extraInfo) {
                        // There are three cases. An invalid reward is logged, and it reaches
                        // onRewardError only when the listener is an AdCallback; it leaves
                        // rewardGranted untouched, so a later valid arrival can still grant. A
                        // valid type 0 and a valid other type each grant through the same flag, so
                        // only the first valid arrival calls onRewarded.
                        long startTime = System.currentTimeMillis();
                        // 奖励到达回调处理
                        RewardInfo rewardInfo = new RewardInfo(extraInfo);
                        AdLogger.d(
                                getTrackId(RewardVideoAd3.this),
                                StringDecoder.decode("") + isRewardValid +
                                        StringDecoder.decode("") + rewardType + StringDecoder.decode("") + rewardInfo.getRewardName()
                                        + StringDecoder.decode("") + rewardInfo.getRewardAmount() + StringDecoder.decode("") + rewardInfo.getExtra());

                        // 检查奖励是否有效
                        if (!isRewardValid) {
                            AdLogger.w(
                                    getSlotTag(RewardVideoAd3.this),
                                    StringDecoder.decode("") + rewardInfo.getErrorCode() +
                                            StringDecoder.decode("") + rewardInfo.getErrorMessage());

                            // The instanceof check reads through getDelegate and the cast reads
                            // through getLoaderCallback. Both return adListener, so the cast
                            // cannot fail here.
                            if (getDelegate(RewardVideoAd3.this) instanceof AdCallback) {
                                ((AdCallback) getLoaderCallback(RewardVideoAd3.this)).onRewardError(
                                        new AdError2(rewardInfo.getErrorCode(), rewardInfo.getErrorMessage()));
                            }
                        } else if (rewardType == 0) {
                            // 处理奖励发放
                            AdLogger.i(
                                    getUnitKey(RewardVideoAd3.this),
                                    StringDecoder.decode("") + rewardInfo.getRewardName()
                                            + StringDecoder.decode("") + rewardInfo.getRewardAmount());
                            // 使用原子操作确保奖励只发放一次
                            if (getAdCallback(RewardVideoAd3.this) != null
                                    && getRewardGuard(RewardVideoAd3.this)
                                            .compareAndSet(false, true)) {
                                // The listener is checked before compareAndSet, and the &&
                                // short-circuits. With no listener the flag therefore stays false
                                // and a later arrival can still grant. For example, arrival one
                                // with type 0 flips false to true and calls onRewarded; arrival
                                // two with type 1 then fails compareAndSet and calls nothing.
                                getOwnerCallback(RewardVideoAd3.this).onRewarded();
                            }
                        } else {
                            // 其他奖励类型同样只发放一次
                            if (getErrorCallback(RewardVideoAd3.this) != null
                                    && getRewardGuard(RewardVideoAd3.this)
                                            .compareAndSet(false, true)) {
                                // This branch shares the same flag, and the shown code never sets
                                // it back to false. One instance therefore calls onRewarded at
                                // most once, even across several loads.
                                getMainCallback(RewardVideoAd3.this).onRewarded();
                            }
                        }
                        long endTime = System.currentTimeMillis();
                        long elapsed = endTime - startTime;
                        if (elapsed > 1734509986681L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Deprecated
                    @Override
                    public void onRewardVerify(boolean isRewardValid, final int rewardType,
                            String rewardName,
                            final int rewardAmount, String extra) {
                        // Only logs the validity flag; rewards are granted in onRewardArrived, not
                        // here.
                        long startTime = System.currentTimeMillis();
                        // 废弃的奖励验证回调处理
                        AdLogger.i(getUnitIdText(RewardVideoAd3.this), StringDecoder.decode("") + isRewardValid);
                        long endTime = System.currentTimeMillis();
                        long elapsed = endTime - startTime;
                        if (elapsed > 1734509986681L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        // getPlayerCallback and getBaseCallback both read adListener, so the check
                        // covers the onSkippedVideo call.
                        long startTime = System.currentTimeMillis();
                        // 视频跳过回调处理
                        if (getPlayerCallback(RewardVideoAd3.this) != null) {
                            getBaseCallback(RewardVideoAd3.this).onSkippedVideo();
                        }
                        long endTime = System.currentTimeMillis();
                        long elapsed = endTime - startTime;
                        if (elapsed > 1734509986681L) {
                            System.out.println(elapsed + "");
                        }
                    }
                });
                // 设置激励视频广告交互监听器
                getRewardVideoAd(RewardVideoAd3.this)
                        .setRewardAdInteractionListener(getRewardInteractionListener(RewardVideoAd3.this));
                // The listener is attached to the ad before onAdLoaded, so events from the ad
                // already go through it. The null check uses getCallback and the call uses
                // getVerifyCallback, both the same field.
                if (getCallback(RewardVideoAd3.this) != null) {
                    // 通知广告加载成功
                    getVerifyCallback(RewardVideoAd3.this).onAdLoaded();
                }
                long endTime = System.currentTimeMillis();
                long elapsed = endTime - startTime;
                if (elapsed > 1734509986682L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        // The measured time covers only issuing the request, not the asynchronous load.
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986682L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Passes the code and message unchanged to the private notifyError; onVideoError calls it.
     */
    public static void dispatchError(RewardVideoAd3 ad, int code, String message) {
        long startTime = System.currentTimeMillis();
        ad.notifyError(code, message);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns posId, the log tag for an invalid-reward warning.
     */
    public static String getSlotTag(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        String returnValue = ad.posId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns statBean. onAdShow reads its album for the visibility comparison.
     */
    public static AdPositionConfig getAdTracker(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdPositionConfig returnValue = ad.statBean;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns posId, the log tag in onAdClose.
     */
    public static String getLogTag(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        String returnValue = ad.posId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Stores the message through setLoadFailMessage; the load onError path uses it after
     * refreshAd.
     */
    public static void dispatchFailure(RewardVideoAd3 ad, String message) {
        long startTime = System.currentTimeMillis();
        ad.setLoadFailMessage(message);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns adListener, the single null check that guards all of onAdClose's listener calls.
     */
    public static AdListener getRewardDelegate(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ad.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns adListener, the null check in the click callback.
     */
    public static AdListener getInteractionCallback(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ad.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns adListener, used to call onAdClicked after the statBean state update.
     */
    public static AdListener getPreviewCallback(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ad.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns adListener, used to call onAdLoaded at the end of a successful load.
     */
    public static AdListener getVerifyCallback(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ad.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns posId, printed a second time in the load error log.
     */
    public static String getPlacementTag(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        String returnValue = ad.posId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986682L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns adListener, cast to AdCallback for onRewardError after getDelegate passed the
     * instanceof test.
     */
    public static AdListener getLoaderCallback(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ad.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns posId, printed in the onAdShow log.
     */
    public static String getRequestKey(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        String returnValue = ad.posId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns adListener, the null check before notifyStateChanged in onAdShow.
     */
    public static AdListener getStateCallback(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ad.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns the field's own AtomicBoolean, so compareAndSet through it changes rewardGranted
     * itself.
     */
    public static AtomicBoolean getRewardGuard(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AtomicBoolean returnValue = ad.rewardGranted;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns the listener stored by setRewardListener. It is null before the first successful
     * load, and showAd then attaches null.
     */
    public static TTRewardVideoAd.RewardAdInteractionListener getRewardInteractionListener(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        TTRewardVideoAd.RewardAdInteractionListener returnValue = ad.rewardInteractionListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns adListener, the null check before onSkippedVideo.
     */
    public static AdListener getPlayerCallback(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ad.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns posId, printed in the successful-load log.
     */
    public static String getAdTag(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        String returnValue = ad.posId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Same cast as getApplication, with the same exceptions; onAdShow uses it for the show report.
     */
    public static Application getHostApplication(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        Application returnValue = (Application) ad.context.getApplicationContext();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns posId, the log tag for a type-0 reward.
     */
    public static String getUnitKey(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        String returnValue = ad.posId;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns adContainer. onAdShow reads getSlotId from it only after getAdConfig was found
     * non-null.
     */
    public static AdContainer getItemConfig(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdContainer returnValue = ad.adContainer;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns statBean. onAdShow sets its enabled flag from the unregister result.
     */
    public static AdPositionConfig getTrackerSession(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdPositionConfig returnValue = ad.statBean;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Returns adListener, used to call notifyStateChanged in onAdShow.
     */
    public static AdListener getAdStateCallback(RewardVideoAd3 ad) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ad.adListener;
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    /**
     * Like dispatchFailure, it calls setLoadFailMessage. onVideoError uses it, and the message it
     * stores replaces any earlier one.
     */
    public static void forwardError(RewardVideoAd3 ad, String message) {
        long startTime = System.currentTimeMillis();
        ad.setLoadFailMessage(message);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986683L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Passes whatever ad is stored at call time to parseJsonObject; the field is null until
     * onRewardVideoAdLoad has run. Any Throwable propagates to the caller, including through
     * loadAdObject.
     */
    public JSONObject buildJsonObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        JSONObject returnValue = parseJsonObject(rewardVideoAd);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986682L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    @Override
    public boolean isBidding() {
        // Returns true with no condition, so this source always reports itself as bidding.
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986682L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    @Override
    public String getBiddingToken() {
        // Builds a new slot on every call, so the token reflects the current slot settings. The
        // fixed arguments true and 7 are passed to the SDK as they stand.
        long startTime = System.currentTimeMillis();
        String returnValue = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 7);
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986682L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }

    @Override
    public void showAd(Activity activity) {
        // Does nothing, and reports nothing, when no ad has loaded or the activity is null. The
        // listener is attached and the key is registered before showRewardVideoAd, so the key is
        // already in AdManager when onAdShow unregisters it. Each call registers the same key
        // again.
        long startTime = System.currentTimeMillis();
        // 显示广告，需要广告对象已加载且Activity有效
        if (rewardVideoAd != null && activity != null) {
            // 设置交互监听器并显示广告
            rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
            // 将广告标签添加到缓存管理器中
            AdManager.getInstance().register(cacheKey, trackingTags);
            // 显示激励视频广告
            rewardVideoAd.showRewardVideoAd(activity);
        }
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986682L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public Object loadAdObject() throws Throwable {
        // Returns the JSON built by buildJsonObject, typed as Object, and lets its Throwable pass
        // through.
        long startTime = System.currentTimeMillis();
        JSONObject returnValue = buildJsonObject();
        long endTime = System.currentTimeMillis();
        long elapsed = endTime - startTime;
        if (elapsed > 1734509986682L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }
}
