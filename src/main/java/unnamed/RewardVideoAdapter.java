/*
 * Wraps one rewarded video ad from the SDK behind the ad-source base class. loadAd creates the SDK
 * object with an anonymous listener and starts loading; the listener turns SDK events into
 * base-class bidding, readiness, error handling and adListener notifications. showAd registers
 * cacheKey with AdManager and shows the video, and onADShow unregisters it again. The loaded and
 * shown flags are state shared by the callbacks and showAd: loaded drops repeat load callbacks and
 * decides how errors are treated, and shown blocks a second show. loadAd must run first, since
 * showAd does nothing while rewardVideoAd is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class RewardVideoAdapter extends RewardVideoAdSource {
  /**
   * Null until loadAd runs; bid notifications and showAd skip their work while it is null.
   */
  private RewardVideoAD rewardVideoAd;
  /**
   * Set by the first onADLoad; later onADLoad calls return early, and onError uses it to tell show
   * failures from load failures.
   */
  private boolean loaded = false;
  /**
   * Set by showAd before the SDK shows the ad, so isShown reports true before the SDK's own flag
   * changes.
   */
  private boolean shown = false;
  /**
   * Ends with the position type and this object's hash code, so adapters for the same position
   * type usually get distinct keys; registered in showAd, unregistered on show or on an error
   * after load.
   */
  private String cacheKey;
  /**
   * The four entries registered with AdManager under cacheKey when showing.
   */
  private ArrayList<String> rewardTips;

  public RewardVideoAdapter(
      Context context,
      AdSource adRequest,
      PositionConfigBean.PositionConfigItem positionConfig,
      AdListener listener,
      AdContainer adContainer,
      String appId) {
    super(context, adRequest, positionConfig, listener, adContainer, appId);
    cacheKey = StringDecoder.decode("") + positionConfig.getAdPositionType() + hashCode();
    rewardTips = new ArrayList<>();
    rewardTips.add(StringDecoder.decode(""));
    rewardTips.add(StringDecoder.decode(""));
    rewardTips.add(StringDecoder.decode(""));
    rewardTips.add(StringDecoder.decode(""));
  }

  @Override
  public boolean checkReady() {
    // Always true; load readiness is signalled through the ready field set in onADLoad.
    return true;
  }

  @Override
  public void onBidWin() {
    // Bid results that arrive before loadAd are dropped without notice.
    if (rewardVideoAd != null) {
      // Reports the base-class topPrice as the winning price.
      rewardVideoAd.sendWinNotification(topPrice);
    }
  }

  @Override
  public void onBidFailed(String reason, int loseReason) {
    if (rewardVideoAd != null) {
      AdLogger.d(
          logTag,
          StringDecoder.decode("")
              + getEcpm()
              + StringDecoder.decode("")
              + posId
              + StringDecoder.decode("")
              + reason
              + StringDecoder.decode("")
              + loseReason);
      // Passes the loss reason code, a fixed 1 and the reason text to the SDK.
      rewardVideoAd.sendLossNotification(loseReason, 1, reason);
    }
  }

  @Override
  public boolean isCacheable() {
    return true;
  }

  @Override
  public boolean hasActivity() {
    return true;
  }

  public JSONObject buildAdInfoJson() throws Throwable {
    // Before loadAd this hands readJsonInfo a null ad.
    return readJsonInfo(rewardVideoAd);
  }

  @Override
  public boolean isShown() {
    // Either the flag set by showAd or the SDK's own record counts as shown.
    return shown || (rewardVideoAd != null && rewardVideoAd.hasShown());
  }

  @Override
  public void loadAd() {
    // Replaces any earlier SDK object; loaded is not reset here, so onADLoad for a later load on
    // the same adapter returns early.
    rewardVideoAd =
        createRewardVideoAd(
            context,
            posId,
            new RewardVideoADListener() {
              @Override
              public void onADLoad() {
                AdLogger.d(
                    logTag,
                    RewardVideoAdapter.this.toString()
                        + StringDecoder.decode("")
                        + posId
                        + StringDecoder.decode("")
                        + posId);

                if (loaded) {
                  return;
                }
                loaded = true;
                // Price and level go to base-class bidding before the listener hears of the load,
                // so bid data exists when onAdLoaded runs.
                onBidPrice(rewardVideoAd.getECPM(), rewardVideoAd.getECPMLevel());
                RewardVideoAdapter.this.saveConfig(rewardVideoAd.getExtraInfo());
                ready = true;
                if (adListener != null) {
                  adListener.onAdLoaded();
                }
              }

              @Override
              public void onVideoCached() {
                AdLogger.d(
                    logTag, RewardVideoAdapter.this.toString() + StringDecoder.decode(""));
              }

              @Override
              public void onADShow() {
                AdLogger.d(
                    logTag,
                    RewardVideoAdapter.this.toString()
                        + StringDecoder.decode("")
                        + posId
                        + StringDecoder.decode("")
                        + posId);
                // Undoes the registration made in showAd; whether a key was actually removed is
                // stored in statBean.
                boolean removed = AdManager.getInstance().unregister(cacheKey);
                statBean.setEnabled(removed);
                boolean matched =
                    AdManager.getInstance()
                        .isMatched(StringDecoder.decode(""), statBean.getAlbum());
                statBean.setVisible(matched);
                if (adListener != null) {
                  adListener.onAdShowed();
                }
              }

              @Override
              public void onReward(Map<String, Object> varArgs) {
                AdLogger.d(
                    logTag, RewardVideoAdapter.this.toString() + StringDecoder.decode(""));
                // Assumes the SDK passes a non-null map; the looked-up value is only logged.
                Object reward = varArgs.get(StringDecoder.decode(""));
                AdLogger.d(logTag, RewardVideoAdapter.this.toString() + reward);
                if (adListener != null) {
                  adListener.onRewarded();
                }
              }

              @Override
              public void onVideoComplete() {
                AdLogger.d(
                    logTag, RewardVideoAdapter.this.toString() + StringDecoder.decode(""));
                if (adListener != null) {
                  adListener.onAdFinished();
                }
              }

              @Override
              public void onADExpose() {
                AdLogger.d(
                    logTag,
                    RewardVideoAdapter.this.toString()
                        + StringDecoder.decode("")
                        + posId
                        + StringDecoder.decode("")
                        + posId);
              }

              @Override
              public void onError(AdError adError) {
                int errorCode = 500;
                String errorMessage = "";
                if (adError != null) {
                  errorCode = adError.getErrorCode();
                  errorMessage = adError.getErrorMsg();
                }
                AdLogger.d(
                    logTag,
                    RewardVideoAdapter.this.toString()
                        + StringDecoder.decode("")
                        + posId
                        + StringDecoder.decode("")
                        + posId
                        + StringDecoder.decode("")
                        + (adError != null ? adError.getErrorMsg() : ""));

                // A null error is only logged; no failure is reported and no next source is
                // loaded.
                if (adError == null) return;
                // An error after a successful load is a show failure, otherwise a load failure
                if (loaded) {
                  // Drops the key showAd registered before reporting the failure through
                  // onAdError.
                  AdManager.getInstance().unregister(cacheKey);
                  setLoadFailMessage(
                      adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                  onAdError(errorCode, errorMessage);
                } else {
                  // Sent before the fail message is stored and loadNext moves the waterfall on to
                  // the next source.
                  notifyWin("", 0, 3);
                  setLoadFailMessage(
                      adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                  loadNext();
                }
              }

              @Override
              public void onADClose() {
                AdLogger.d(
                    logTag, RewardVideoAdapter.this.toString() + StringDecoder.decode(""));
                // Without a listener, neither the stat state nor any close callback runs.
                if (adListener != null) {
                  adListener.onAdShowEnd();
                  statBean.updateState(AdManager.getInstance().getCurrentState());
                  adListener.onAdClosed();
                }
              }

              @Override
              public void onADClick() {
                AdLogger.d(logTag, StringDecoder.decode(""));
                if (adListener != null) {
                  // Stat state is refreshed before the click is forwarded.
                  statBean.updateState(AdManager.getInstance().getCurrentState());
                  adListener.onAdClicked();
                }
              }
            },
            requestId);
    // Loading starts only after rewardVideoAd is assigned, so callbacks that read it see the new
    // object.
    rewardVideoAd.loadAD();
  }

  @Override
  public void showAd(Activity activity) {
    // A second call on the same adapter only logs an error.
    if (shown) {
      AdLogger.e(null, StringDecoder.decode(""));
      return;
    }
    if (rewardVideoAd != null) {
      if (!rewardVideoAd.hasShown()) {
        // The flag and the registration are set before showAD, so onADShow can find and remove the
        // key.
        shown = true;
        AdManager.getInstance().register(cacheKey, rewardTips);
        rewardVideoAd.showAD();
      } else {
        AdLogger.e(null, StringDecoder.decode(""));
      }
    }
  }

  @Override
  public Object loadAdObject() throws Throwable {
    // The cacheable object is the JSON info built from the loaded SDK ad.
    return buildAdInfoJson();
  }
}
