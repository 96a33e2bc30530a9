/*
 * Requests, holds and shows one full-screen video ad through TTAdSdk, as a subclass of
 * CsjBiddingAd. loadAd sends the request built by buildAdSlot. On error it logs, moves on with
 * loadNext and records the failure text. On success it stores the ad, passes its media extra info
 * to handleResultMap, attaches a download listener and an interaction listener, then signals
 * onAdLoaded. The interaction listener forwards playback events to the inherited adListener and to
 * AdEventReporter2. showAd only works after a successful load, because it does nothing while
 * fullScreenAd is null, and the static accessors below all read inherited fields. Each method also
 * times itself and prints the elapsed milliseconds only when they exceed a fixed constant.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * Marked deprecated, but it still overrides the full load, show, bidding and validity contract of
 * CsjBiddingAd, so callers that hold it keep working.
 */
@Deprecated
public class FullScreenVideoAd2 extends CsjBiddingAd {
  /**
   * The ad object from the most recent successful load, set only in onFullScreenVideoAdLoad
   * through setFullScreenAd. It stays null until then, and showAd and buildJson depend on it.
   */
  private TTFullScreenVideoAd fullScreenAd;
  /**
   * Built once per successful load and kept so that showAd can attach the same listener again just
   * before display.
   */
  private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

  /**
   * Passes every argument straight to CsjBiddingAd, which owns context, posId, sceneAdId,
   * sourceName, adListener and adContainer read by the accessors below.
   */
  public FullScreenVideoAd2(Context context, AdSource request, PositionConfigBean.PositionConfigItem config, AdListener callback, AdContainer adConfig, String adSourceName) {
    super(context, request, config, callback, adConfig, adSourceName);
  }

  @Override
  public void loadAd() {
    // Start time for the elapsed check after the request is queued. It measures only the
    // synchronous part, not the asynchronous callbacks.
    long currentTimeMillis = System.currentTimeMillis();
    // The request is asynchronous: this method returns before any callback runs, and each later
    // call of loadAd replaces fullScreenAd and interactionListener when its own load succeeds.
    createAdNative2().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
      /**
       * 请求广告失败
       *
       * @param code    Error code
       * @param message Error message
       */
      @Override
      public void onError(int code, String message) {
        // Each callback keeps its own start time, so its elapsed check covers only the callback
        // body.
        long currentTimeMillis2 = System.currentTimeMillis();
        // Logs under the posId tag the listener itself, sceneAdId, sourceName, the SDK error code
        // and message, joined by decoded separator pieces.
        AdLogger.e(getPlacementId(FullScreenVideoAd2.this), this + StringDecoder.decode("") + getAdSource(FullScreenVideoAd2.this) + StringDecoder.decode("") + getRequestId(FullScreenVideoAd2.this) + StringDecoder.decode("") + code + StringDecoder.decode("") + message);
        // Hands control to loadNext in the base class before the failure text is stored. A
        // maintainer reordering these two calls should check whether loadNext reads the failure
        // message.
        runInternal(FullScreenVideoAd2.this);
        // The stored failure text is the code and the message joined by a decoded separator. For
        // code 40001 with message "no fill" the text starts with 40001 and ends with "no fill".
        reportError(FullScreenVideoAd2.this, code + StringDecoder.decode("") + message);
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
        // The print runs only when the elapsed milliseconds exceed this fixed constant. The same
        // pattern, with a constant differing by at most a few units, ends every method in the
        // file.
        if (currentTimeMillis3 > 1734509986700L) {
          System.out.println(currentTimeMillis3 + "");
        }
      }

      /**
       * 全屏视频广告的素材加载完毕
       *
       * @param ad 全屏视频广告对象
       */
      @Override
      public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // Runs when the ad material is ready. Every step below reads the ad back through
        // getFullScreenAd, so it must come after setFullScreenAd.
        long currentTimeMillis2 = System.currentTimeMillis();
        // Logs posId as the tag, followed by the listener, sceneAdId and sourceName.
        AdLogger.i(getCodeName(FullScreenVideoAd2.this), this + StringDecoder.decode("") + getTypeName(FullScreenVideoAd2.this) + StringDecoder.decode("") + getChannelName(FullScreenVideoAd2.this));
        // Storing the ad first lets showAd, buildJson and the calls just below see it.
        setFullScreenAd(FullScreenVideoAd2.this, ad);
        // Passes the SDK's media extra map to the base class, which processes it for bidding
        // results.
        handleResultMap(getFullScreenAd(FullScreenVideoAd2.this).getMediaExtraInfo());
        // Download progress for app-install ads goes to an AdDownloadListener bound to this
        // instance.
        getFullScreenAd(FullScreenVideoAd2.this).setDownloadListener(new AdDownloadListener(FullScreenVideoAd2.this));
        // A fresh listener replaces any earlier one each time a load succeeds, so an older ad
        // shown later would report through the newest listener once showAd re-attaches it.
        interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
          /**
           * 视频播放完成回调
           */
          @Override
          public void onVideoComplete() {
            // Full playback finished: notify the host, then report completion whether or not a
            // listener exists.
            long currentTimeMillis3 = System.currentTimeMillis();
            AdLogger.i(getPositionTag(FullScreenVideoAd2.this), StringDecoder.decode(""));
            // The null check and the call use different accessor names, but both return the same
            // adListener field, so the guard protects the call it precedes.
            if (getEventListener(FullScreenVideoAd2.this) != null) {
              getCompleteListener(FullScreenVideoAd2.this).onAdFinished();
            }
            // Reports completion through the AdEventReporter2 singleton keyed by the application
            // context. The cast inside getAppContext fails if the context's application context is
            // not an Application.
            AdEventReporter2.getInstance(getAppContext(FullScreenVideoAd2.this)).reportVideoComplete();
            long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
            if (currentTimeMillis4 > 1734509986700L) {
              System.out.println(currentTimeMillis4 + "");
            }
          }

          /**
           * 视频跳过回调
           */
          @Override
          public void onSkippedVideo() {
            // The user skipped the video, and only the host listener is told; nothing is reported
            // to AdEventReporter2 here.
            long currentTimeMillis3 = System.currentTimeMillis();
            AdLogger.i(getSlotName(FullScreenVideoAd2.this), StringDecoder.decode(""));
            // getRewardListener and getSkipListener both return adListener, so this is a plain
            // null guard.
            if (getRewardListener(FullScreenVideoAd2.this) != null) {
              getSkipListener(FullScreenVideoAd2.this).onSkippedVideo();
            }
            long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
            if (currentTimeMillis4 > 1734509986700L) {
              System.out.println(currentTimeMillis4 + "");
            }
          }

          /**
           * 视频点击回调
           */
          @Override
          public void onAdVideoBarClick() {
            // A click on the video's bar forwards onAdClicked to the host when adListener is set.
            long currentTimeMillis3 = System.currentTimeMillis();
            AdLogger.i(getStrategyName(FullScreenVideoAd2.this), StringDecoder.decode(""));
            if (getBarListener(FullScreenVideoAd2.this) != null) {
              getAdListener(FullScreenVideoAd2.this).onAdClicked();
            }
            long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
            if (currentTimeMillis4 > 1734509986699L) {
              System.out.println(currentTimeMillis4 + "");
            }
          }

          /**
           * 视频显示时的回调
           */
          @Override
          public void onAdShow() {
            // Logs posId, then sceneAdId and sourceName, then tells the host the ad appeared and
            // reports the show.
            long currentTimeMillis3 = System.currentTimeMillis();
            AdLogger.i(getVendorName(FullScreenVideoAd2.this), StringDecoder.decode("") + getSceneName(FullScreenVideoAd2.this) + StringDecoder.decode("") + getErrorTag(FullScreenVideoAd2.this));
            if (getResultListener(FullScreenVideoAd2.this) != null) {
              getShowListener(FullScreenVideoAd2.this).onAdShowed();
            }
            // getAdConfig and getPositionConfig both return adContainer, so a null container
            // yields an empty slot id instead of a NullPointerException, and a present one
            // supplies its getSlotId value.
            AdEventReporter2.getInstance(getApplication(FullScreenVideoAd2.this)).reportShow(getAdConfig(FullScreenVideoAd2.this) != null ? getPositionConfig(FullScreenVideoAd2.this).getSlotId() : "");
            long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
            if (currentTimeMillis4 > 1734509986699L) {
              System.out.println(currentTimeMillis4 + "");
            }
          }

          /**
           * 视频广告的关闭回调
           */
          @Override
          public void onAdClose() {
            // On close the host first receives onAdShowEnd and then onAdClosed, in that order,
            // both guarded by the same adListener null check.
            long currentTimeMillis3 = System.currentTimeMillis();
            AdLogger.i(getLogTag(FullScreenVideoAd2.this), StringDecoder.decode(""));
            if (getCallback(FullScreenVideoAd2.this) != null) {
              getAdCallback(FullScreenVideoAd2.this).onAdShowEnd();
              getReportListener(FullScreenVideoAd2.this).onAdClosed();
            }
            long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
            if (currentTimeMillis4 > 1734509986700L) {
              System.out.println(currentTimeMillis4 + "");
            }
          }
        };
        //设置全屏视频广告的交互监听回调
        getFullScreenAd(FullScreenVideoAd2.this).setFullScreenVideoAdInteractionListener(interactionListener);
        // Load success reaches the host only after both listeners are attached, so a host that
        // calls showAd from onAdLoaded finds the ad fully wired.
        if (getClosingListener(FullScreenVideoAd2.this) != null) {
          getLoadListener(FullScreenVideoAd2.this).onAdLoaded();
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
        if (currentTimeMillis3 > 1734509986700L) {
          System.out.println(currentTimeMillis3 + "");
        }
      }

      /**
       * 全屏视频广告视频缓存完成的回调
       */
      @Override
      public void onFullScreenVideoCached() {
        // Caching without an ad argument only logs, under the posId tag.
        long currentTimeMillis2 = System.currentTimeMillis();
        AdLogger.i(getPlatformName(FullScreenVideoAd2.this), this + StringDecoder.decode(""));
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
        if (currentTimeMillis3 > 1734509986700L) {
          System.out.println(currentTimeMillis3 + "");
        }
      }

      /**
       * 全屏视频广告视频缓存完成的回调
       *
       * @param ad 全屏视频广告对象
       */
      @Override
      public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        // The overload that receives the cached ad does nothing beyond the timing check. It
        // neither stores this ad nor notifies the host.
        long currentTimeMillis2 = System.currentTimeMillis();
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
        if (currentTimeMillis3 > 1734509986700L) {
          System.out.println(currentTimeMillis3 + "");
        }
      }
    });
    // Elapsed time of the synchronous request call only, checked against its own constant.
    long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis4 > 1734509986701L) {
      System.out.println(currentTimeMillis4 + "");
    }
  }

  /**
   * Does nothing when no ad has loaded yet or the activity is null, and it gives the caller no
   * signal in that case.
   */
  @Override
  public void showAd(Activity activity) {
    long currentTimeMillis = System.currentTimeMillis();
    if (fullScreenAd != null && activity != null) {
      // Re-attaches the listener built at load time before showing. If the listener has been
      // replaced through setInteractionListener, the replacement is used.
      fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
      fullScreenAd.showFullScreenVideoAd(activity);
    }
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
  }

  /**
   * Converts the loaded ad into JSON through the base class's parseJsonObject. While no ad has
   * loaded it passes null, and the outcome then depends on parseJsonObject.
   */
  public JSONObject buildJson() throws Throwable {
    long currentTimeMillis = System.currentTimeMillis();
    JSONObject parseJsonObject = parseJsonObject(fullScreenAd);
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return parseJsonObject;
  }

  /**
   * Returns the JSON from buildJson as the bidding ad object, and passes on any Throwable it
   * raises.
   */
  @Override
  public Object loadAdObject() throws Throwable {
    long currentTimeMillis = System.currentTimeMillis();
    JSONObject buildJson = buildJson();
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return buildJson;
  }

  @Override
  public String getBiddingToken() {
    long currentTimeMillis = System.currentTimeMillis();
    // Asks the SDK ad manager for a bidding token for the same slot that loadAd requests, with the
    // flag set to true and the fixed value 8.
    String biddingToken = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return biddingToken;
  }

  /**
   * Always returns true: validity never depends on whether an ad has loaded, expired or been
   * shown.
   */
  @Override
  public boolean isValid() {
    long currentTimeMillis = System.currentTimeMillis();
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return true;
  }

  /**
   * Static bridge that the error callback uses to call loadNext on the outer instance.
   */
  public static void runInternal(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    fullScreenVideoAd2.loadNext();
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
  }

  /**
   * From here on, every static accessor reads or writes one field of the given instance without
   * checks. Many differently named accessors return the same field, so their names do not tell
   * them apart.
   */
  public static AdListener getCallback(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    // Returns adListener, the same field as getAdListener, getEventListener and the other
    // listener-named accessors.
    AdListener adListener = fullScreenVideoAd2.adListener;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return adListener;
  }

  /**
   * Returns adContainer, the same field as getPositionConfig.
   */
  public static AdContainer getAdConfig(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    AdContainer adContainer = fullScreenVideoAd2.adContainer;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return adContainer;
  }

  public static Application getApplication(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    // Casts the application context to Application. This throws ClassCastException if the
    // context's application context is not an Application, and a NullPointerException if context
    // is null.
    Application context = (Application) fullScreenVideoAd2.context.getApplicationContext();
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return context;
  }

  /**
   * Replaces interactionListener and returns the value it was given. showAd will then attach this
   * replacement.
   */
  public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoAd2 fullScreenVideoAd2, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener) {
    long currentTimeMillis = System.currentTimeMillis();
    fullScreenVideoAd2.interactionListener = fullScreenVideoAdInteractionListener;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return fullScreenVideoAdInteractionListener;
  }

  public static String getPlacementId(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    // Returns posId, which the logging calls use as their tag, as do getSlotName, getPlatformName,
    // getVendorName, getPositionTag, getStrategyName, getCodeName and getLogTag.
    String str = fullScreenVideoAd2.posId;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return str;
  }

  public static AdListener getAdListener(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    AdListener adListener = fullScreenVideoAd2.adListener;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return adListener;
  }

  public static String getAdSource(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    // Returns sceneAdId, the same field as getSceneName and getTypeName.
    String str = fullScreenVideoAd2.sceneAdId;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return str;
  }

  public static String getRequestId(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    // Returns sourceName, the same field as getChannelName and getErrorTag.
    String str = fullScreenVideoAd2.sourceName;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return str;
  }

  public static AdListener getEventListener(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    AdListener adListener = fullScreenVideoAd2.adListener;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return adListener;
  }

  public static AdListener getAdCallback(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    AdListener adListener = fullScreenVideoAd2.adListener;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return adListener;
  }

  public static AdListener getResultListener(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    AdListener adListener = fullScreenVideoAd2.adListener;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return adListener;
  }

  public static String getSlotName(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    String str = fullScreenVideoAd2.posId;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return str;
  }

  public static String getChannelName(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    String str = fullScreenVideoAd2.sourceName;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return str;
  }

  public static String getPlatformName(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    String str = fullScreenVideoAd2.posId;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return str;
  }

  public static TTFullScreenVideoAd getFullScreenAd(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    // Returns fullScreenAd, which is null before the first successful load. Callers in
    // onFullScreenVideoAdLoad run only after setFullScreenAd has filled it.
    TTFullScreenVideoAd tTFullScreenVideoAd = fullScreenVideoAd2.fullScreenAd;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return tTFullScreenVideoAd;
  }

  public static String getVendorName(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    String str = fullScreenVideoAd2.posId;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return str;
  }

  public static AdListener getClosingListener(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    AdListener adListener = fullScreenVideoAd2.adListener;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return adListener;
  }

  public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    // Returns interactionListener, which is null until a load succeeds or setInteractionListener
    // runs.
    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener fullScreenVideoAdInteractionListener = fullScreenVideoAd2.interactionListener;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return fullScreenVideoAdInteractionListener;
  }

  public static String getSceneName(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    String str = fullScreenVideoAd2.sceneAdId;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return str;
  }

  public static String getPositionTag(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    String str = fullScreenVideoAd2.posId;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return str;
  }

  public static String getStrategyName(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    String str = fullScreenVideoAd2.posId;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return str;
  }

  public static TTFullScreenVideoAd setFullScreenAd(FullScreenVideoAd2 fullScreenVideoAd2, TTFullScreenVideoAd tTFullScreenVideoAd) {
    long currentTimeMillis = System.currentTimeMillis();
    // Overwrites fullScreenAd with no release of the previous ad, then returns the new value.
    fullScreenVideoAd2.fullScreenAd = tTFullScreenVideoAd;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return tTFullScreenVideoAd;
  }

  public static String getTypeName(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    String str = fullScreenVideoAd2.sceneAdId;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return str;
  }

  public static AdListener getLoadListener(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    AdListener adListener = fullScreenVideoAd2.adListener;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return adListener;
  }

  public static void reportError(FullScreenVideoAd2 fullScreenVideoAd2, String str) {
    long currentTimeMillis = System.currentTimeMillis();
    // Stores the failure text through the base class's setLoadFailMessage, and adds nothing else.
    fullScreenVideoAd2.setLoadFailMessage(str);
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
  }

  public static String getErrorTag(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    String str = fullScreenVideoAd2.sourceName;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return str;
  }

  public static AdListener getShowListener(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    AdListener adListener = fullScreenVideoAd2.adListener;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return adListener;
  }

  public static String getCodeName(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    String str = fullScreenVideoAd2.posId;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return str;
  }

  public static AdListener getBarListener(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    AdListener adListener = fullScreenVideoAd2.adListener;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return adListener;
  }

  public static AdContainer getPositionConfig(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    // Returns adContainer, so onAdShow's null test through getAdConfig covers this value too.
    AdContainer adContainer = fullScreenVideoAd2.adContainer;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return adContainer;
  }

  public static AdListener getSkipListener(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    AdListener adListener = fullScreenVideoAd2.adListener;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return adListener;
  }

  public static AdListener getCompleteListener(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    AdListener adListener = fullScreenVideoAd2.adListener;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return adListener;
  }

  public static AdListener getRewardListener(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    AdListener adListener = fullScreenVideoAd2.adListener;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return adListener;
  }

  public static AdListener getReportListener(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    AdListener adListener = fullScreenVideoAd2.adListener;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return adListener;
  }

  public static Application getAppContext(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    // Same cast and failure cases as getApplication. It feeds AdEventReporter2 for video
    // completion, while getApplication feeds it for shows.
    Application context = (Application) fullScreenVideoAd2.context.getApplicationContext();
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return context;
  }

  public static String getLogTag(FullScreenVideoAd2 fullScreenVideoAd2) {
    long currentTimeMillis = System.currentTimeMillis();
    // Returns posId, used as the log tag of the close callback.
    String str = fullScreenVideoAd2.posId;
    long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
    if (currentTimeMillis2 > 1734509986701L) {
      System.out.println(currentTimeMillis2 + "");
    }
    return str;
  }
}
