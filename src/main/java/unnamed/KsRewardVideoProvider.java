/*
 * Connects the KsAdSDK reward-video API to the app's ad-provider base class. It turns SDK load and
 * playback events into calls on the shared AdListener and updates to the position's statBean.
 * loadAd hands doLoad to runWhenReady, and doLoad asks the SDK load manager for ads and keeps the
 * first one in rewardVideoAd. showAd acts only once that field is set: it attaches an interaction
 * listener, builds the play config, registers cacheKey with AdManager and starts playback. The
 * play-start or play-error callback later unregisters the same key, and the static accessors at
 * the end let the anonymous listeners reach this instance's fields and inherited hooks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.KsExtraRewardType;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclass of KuaiShouBidAd; the code below reads the inherited posId, adListener, statBean and
 * positionConfigItem fields and calls the inherited runWhenReady, buildScene, setExtras, loadNext,
 * setLoadFailMessage and getPosition.
 */
public class KsRewardVideoProvider extends KuaiShouBidAd {

    /**
     * Key passed to AdManager.register in showAd and to AdManager.unregister in onVideoPlayStart
     * and onVideoPlayError; set once in the constructor and not reassigned afterwards.
     */
    private String cacheKey;
    /**
     * Tag list registered together with cacheKey; the constructor fills it with exactly one entry
     * and nothing else in this class adds to or removes from it.
     */
    private ArrayList<String> eventTags;

    public KsRewardVideoProvider(Context context, AdSource adRequest, PositionConfigBean.PositionConfigItem item, AdListener adListener, AdContainer adContainer, String extra) {
        super(context, adRequest, item, adListener, adContainer, extra);
        // String concatenation of a prefix from StringDecoder, the configured position type and
        // this object's hashCode, e.g. position type 3 and hashCode 12345 give the prefix followed
        // by "312345", so providers of one position type get different keys whenever their
        // hashCodes differ.
        cacheKey = (StringDecoder.decode("") + item.getAdPositionType() + hashCode());

        eventTags = new ArrayList<>();
        // Every instance adds the same single tag, so within AdManager only cacheKey tells two
        // providers apart.
        eventTags.add(StringDecoder.decode(""));
    }

    /**
     * First ad of the last successful load; null until onRewardVideoAdLoad stores one, and showAd,
     * loadAdObject and the extras lookup all read it.
     */
    private KsRewardVideoAd rewardVideoAd;

    /**
     * Returns true in every case without looking at rewardVideoAd, so a caller can see "ready"
     * before any load has completed; showAd then just returns without playing if the ad is still
     * null.
     */
    @Override
    public boolean checkReady() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982393L){
            System.out.println(endTime-startTime+"");
        }
        return true;
    }

    /**
     * Also true unconditionally; neither a null rewardVideoAd nor a false isAdEnable changes the
     * answer.
     */
    @Override
    public boolean isValid() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982393L){
            System.out.println(endTime-startTime+"");
        }
        return true;
    }

    /**
     * Reports a playback error in the form the listener supports: an AdCallback gets onError with
     * an AdError2 holding the code and message, a plain AdListener only gets
     * onAdShowFailedWithoutError with no details, and a null listener gets nothing.
     * onVideoPlayError is the caller.
     */
    public void notifyError(int code, String massage) {
        long startTime = System.currentTimeMillis();
        if (adListener != null) {
            if (adListener instanceof AdCallback) {
                ((AdCallback) adListener).onError(new AdError2(code, massage));
            } else {
                adListener.onAdShowFailedWithoutError();
            }
        }
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982393L){
            System.out.println(endTime-startTime+"");
        }
    }

    /**
     * Does not contact the SDK itself; doLoad is passed as a method reference to runWhenReady, so
     * the request runs whenever that base-class hook invokes it, and results arrive later through
     * the listener built in doLoad rather than through a return value.
     */
    @Override
    public void loadAd() {
        long startTime = System.currentTimeMillis();
        runWhenReady(this::doLoad);
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982393L){
            System.out.println(endTime-startTime+"");
        }
    }

    private void doLoad() {
        long startTime = System.currentTimeMillis();

        // One reward-video request per call, using the scene built by buildScene(); exactly one of
        // onError or onRewardVideoAdLoad decides the outcome for this provider, while
        // onRewardVideoResult is ignored.
        KsAdSDK.getLoadManager().loadRewardVideoAd(buildScene().build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                long startTime = System.currentTimeMillis();

                // Logged under posId with the SDK code and message joined by separator strings.
                AdLogger.i(getUnitIdForReward(KsRewardVideoProvider.this), StringDecoder.decode("") + code + StringDecoder.decode("") + msg);

                // loadNext runs before the failure is recorded; the recorded text is the code, a
                // separator and the SDK message, e.g. code 5 with message "x" becomes "5", the
                // separator, then "x".
                resetAdState(KsRewardVideoProvider.this);
                notifyLoadFailure(KsRewardVideoProvider.this, code + StringDecoder.decode("") + msg);

                long endTime = System.currentTimeMillis();
                if(endTime-startTime>1734509982390L){
                    System.out.println(endTime-startTime+"");
                }
            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> adList) {
                long startTime = System.currentTimeMillis();

                // The load callback is logged before the list is checked, so the log entry appears
                // for both empty and non-empty results.
                AdLogger.i(getUnitIdForLog(KsRewardVideoProvider.this), StringDecoder.decode(""));

                // A null list, an empty list or a null first element is treated as a failed load:
                // loadNext first, then a failure message, and no onAdLoaded is sent.
                if (adList == null || adList.size() <= 0 || adList.get(0) == null) {
                    releaseAdState(KsRewardVideoProvider.this);
                    handleLoadFailure(KsRewardVideoProvider.this, StringDecoder.decode(""));
                } else {

                    // Only index 0 is used; any further ads in the list are dropped, and the new
                    // ad replaces whatever an earlier load stored.
                    setRewardVideoAd(KsRewardVideoProvider.this, adList.get(0));
                    // Extras are taken from the just-stored ad and passed to setExtras before the
                    // listener hears about the load, so they are already set when onAdLoaded runs.
                    setExtras(getRewardVideoAd(KsRewardVideoProvider.this).getMediaExtraInfo());

                    // Both the null check and the onAdLoaded call read the same adListener field
                    // through different accessors; a null listener means the ad is kept silently.
                    if (getAdCallbackForLoaded(KsRewardVideoProvider.this) != null) {
                        getAdCallbackForAdClosed(KsRewardVideoProvider.this).onAdLoaded();
                    }
                }

                long endTime = System.currentTimeMillis();
                if(endTime-startTime>1734509982390L){
                    System.out.println(endTime-startTime+"");
                }
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
                long startTime = System.currentTimeMillis();
                long endTime = System.currentTimeMillis();
                if(endTime-startTime>1734509982390L){
                    System.out.println(endTime-startTime+"");
                }
            }
        });

        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982394L){
            System.out.println(endTime-startTime+"");
        }
    }

    @Override
    public void showAd(Activity activity) {
        long startTime = System.currentTimeMillis();

        // With no loaded ad, an ad the SDK reports as not enabled, or a null activity, the whole
        // body is skipped and no listener callback of any kind is sent.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable() && activity != null) {

            // Set before showRewardVideoAd is called, so the listener is attached by the time
            // playback begins.
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    long startTime = System.currentTimeMillis();
                    AdLogger.i(getUnitIdForClick(KsRewardVideoProvider.this), StringDecoder.decode(""));

                    // With a listener present, the slot state is set to AdManager's default flag
                    // and then onAdClicked is forwarded; with a null listener the click is only
                    // logged.
                    if (getAdCallbackForAdClick(KsRewardVideoProvider.this) != null) {
                        getAdSlot(KsRewardVideoProvider.this).updateState(AdManager.getInstance().getDefaultFlag());
                        getAdCallbackForClick(KsRewardVideoProvider.this).onAdClicked();
                    }
                    long endTime = System.currentTimeMillis();
                    if(endTime-startTime>1734509982391L){
                        System.out.println(endTime-startTime+"");
                    }
                }

                @Override
                public void onExtraRewardVerify(@KsExtraRewardType int extraRewardType) {
                    long startTime = System.currentTimeMillis();

                    AdLogger.i(getUnitIdForExtraReward(KsRewardVideoProvider.this), StringDecoder.decode("") + extraRewardType);

                    // Only extra reward type 1 produces an onReward; every other value is logged
                    // as a warning and otherwise ignored.
                    if (extraRewardType == 1) {
                        // onReward exists only on AdCallback, so a plain AdListener receives
                        // nothing for an extra reward; the null check and the cast both read
                        // adListener.
                        if (getAdCallbackForLoad(KsRewardVideoProvider.this) != null && getAdCallbackForExtraReward(KsRewardVideoProvider.this) instanceof AdCallback) {
                            ((AdCallback) (getAdCallbackForError(KsRewardVideoProvider.this))).onReward(new AdRewardEvent());
                        }
                    } else {
                        AdLogger.w(getUnitIdForExtraRewardWarning(KsRewardVideoProvider.this), StringDecoder.decode("") + extraRewardType + StringDecoder.decode(""));
                    }
                    long endTime = System.currentTimeMillis();
                    if(endTime-startTime>1734509982392L){
                        System.out.println(endTime-startTime+"");
                    }
                }

                @Override
                public void onPageDismiss() {
                    long startTime = System.currentTimeMillis();

                    AdLogger.i(getUnitIdForDismiss(KsRewardVideoProvider.this), StringDecoder.decode(""));

                    // With a listener present the order is: slot state reset to AdManager's
                    // default flag, then onAdShowEnd, then onAdClosed; cacheKey is not
                    // unregistered here.
                    if (getAdCallbackForDismiss(KsRewardVideoProvider.this) != null) {
                        getAdSlotForClick(KsRewardVideoProvider.this).updateState(AdManager.getInstance().getDefaultFlag());
                        getAdCallbackForClose(KsRewardVideoProvider.this).onAdShowEnd();
                        getAdCallbackForCompletion(KsRewardVideoProvider.this).onAdClosed();
                    }
                    long endTime = System.currentTimeMillis();
                    if(endTime-startTime>1734509982391L){
                        System.out.println(endTime-startTime+"");
                    }
                }

                @Override
                public void onRewardStepVerify(int i, int i1) {
                    long startTime = System.currentTimeMillis();
                    long endTime = System.currentTimeMillis();
                    if(endTime-startTime>1734509982392L){
                        System.out.println(endTime-startTime+"");
                    }
                }

                @Override
                public void onRewardVerify() {
                    long startTime = System.currentTimeMillis();

                    AdLogger.i(getUnitIdForRewardVerify(KsRewardVideoProvider.this), StringDecoder.decode(""));

                    // Forwards SDK reward verification as onRewarded with no arguments, unlike the
                    // extra-reward path, which builds an AdRewardEvent.
                    if (getAdCallbackForPlayEvent(KsRewardVideoProvider.this) != null) {
                        getAdCallbackForVerify(KsRewardVideoProvider.this).onRewarded();
                    }
                    long endTime = System.currentTimeMillis();
                    if(endTime-startTime>1734509982392L){
                        System.out.println(endTime-startTime+"");
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    long startTime = System.currentTimeMillis();

                    AdLogger.i(getUnitIdForPlayEnd(KsRewardVideoProvider.this), StringDecoder.decode(""));

                    // onAdFinished is sent when the video plays to its end; a skip goes to
                    // onVideoSkipToEnd instead.
                    if (getAdCallbackForVideoPlay(KsRewardVideoProvider.this) != null) {
                        getAdCallbackForVideoEnd(KsRewardVideoProvider.this).onAdFinished();
                    }
                    long endTime = System.currentTimeMillis();
                    if(endTime-startTime>1734509982391L){
                        System.out.println(endTime-startTime+"");
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    long startTime = System.currentTimeMillis();
                    // Unregisters cacheKey first, so the registration made in showAd is removed
                    // even when playback fails before it starts.
                    AdManager.getInstance().unregister(getUnitIdForAdLog(KsRewardVideoProvider.this));
                    AdLogger.i(getUnitIdForPlayErrorLog(KsRewardVideoProvider.this), StringDecoder.decode("") + code + StringDecoder.decode("") + extra);
                    // The failure text recorded here is code, separator and extra, while
                    // notifyError gets the code on its own and a message made of a separator and
                    // extra only.
                    notifyPlayFailure(KsRewardVideoProvider.this, code + StringDecoder.decode("") + extra);
                    notifyError(code, StringDecoder.decode("") + extra);
                    long endTime = System.currentTimeMillis();
                    if(endTime-startTime>1734509982391L){
                        System.out.println(endTime-startTime+"");
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    long startTime = System.currentTimeMillis();

                    AdLogger.i(getUnitIdForPlayStart(KsRewardVideoProvider.this), StringDecoder.decode(""));

                    // Removes the registration showAd made for cacheKey; the boolean unregister
                    // returns becomes the slot's enabled flag.
                    boolean cached = AdManager.getInstance().unregister(getUnitIdForAdLog(KsRewardVideoProvider.this));
                    AdPositionConfig slot = getAdSlotForVerify(KsRewardVideoProvider.this);
                    slot.setEnabled(cached);

                    // The slot's visible flag comes from AdManager.isMatched for a fixed key from
                    // StringDecoder and the slot's album value.
                    boolean totalState = AdManager.getInstance().isMatched(StringDecoder.decode(""), getAdSlotForError(KsRewardVideoProvider.this).getAlbum());
                    AdPositionConfig adSlot = getAdSlotForStart(KsRewardVideoProvider.this);
                    adSlot.setVisible(totalState);

                    // onAdShowed is sent only after both slot flags are set, so a listener that
                    // reads statBean on this event sees the updated values.
                    if (getAdCallbackForShow(KsRewardVideoProvider.this) != null) {
                        getAdCallbackForStart(KsRewardVideoProvider.this).onAdShowed();
                    }
                    long endTime = System.currentTimeMillis();
                    if(endTime-startTime>1734509982392L){
                        System.out.println(endTime-startTime+"");
                    }
                }

                @Override
                public void onVideoSkipToEnd(long l) {
                    long startTime = System.currentTimeMillis();

                    AdLogger.i(getUnitIdForSkip(KsRewardVideoProvider.this), StringDecoder.decode(""));

                    // Forwarded as onSkippedVideo when a listener exists; the long argument from
                    // the SDK is not used.
                    if (getAdCallbackForSkip(KsRewardVideoProvider.this) != null) {
                        getAdCallbackForSkipEvent(KsRewardVideoProvider.this).onSkippedVideo();
                    }
                    long endTime = System.currentTimeMillis();
                    if(endTime-startTime>1734509982392L){
                        System.out.println(endTime-startTime+"");
                    }
                }
            });

            // Logged under posId together with getPosition(), just before playback is configured.
            AdLogger.i(posId, StringDecoder.decode("") + getPosition());
            // Playback config with showLandscape set to false; the sound setting below may change
            // it after build.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();

            // 0 leaves the SDK default; 1 mutes the video, any other value enables sound
            if (positionConfigItem.getMuted() != 0) {
                config.setVideoSoundEnable(positionConfigItem.getMuted() != 1);
            }

            // Registered immediately before playback starts; the matching unregister calls sit in
            // onVideoPlayStart and onVideoPlayError, so a show that ends in neither leaves the key
            // registered.
            AdManager.getInstance().register(cacheKey, eventTags);

            rewardVideoAd.showRewardVideoAd(activity, config);
        }

        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982393L){
            System.out.println(endTime-startTime+"");
        }
    }

    @Override
    public Object loadAdObject() throws Throwable {
        long startTime = System.currentTimeMillis();
        // Reflection on the runtime class of rewardVideoAd: getDeclaredField sees only fields
        // declared on that class, not inherited ones, and a missing field raises
        // NoSuchFieldException. A null rewardVideoAd gives a NullPointerException and a field of
        // another type a ClassCastException, and all three leave through throws Throwable.
        Field field = rewardVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // Lets field.get read the value even when the field is not public.
        field.setAccessible(true);
        AdInfo adInfo = (AdInfo) field.get(rewardVideoAd);
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982394L){
            System.out.println(endTime-startTime+"");
        }
        return adInfo;
    }

    /**
     * The static accessors below take a provider and each read one of its fields or call one
     * inherited hook; the anonymous listeners use them. This one and the other getUnitIdFor...
     * methods except getUnitIdForAdLog return posId.
     */
    public static String getUnitIdForLog(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        String returnValue = ksRewardVideoProvider. posId ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982396L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    /**
     * Like every getAdCallbackFor... method, returns adListener unchanged, which may be null.
     */
    public static AdListener getAdCallbackForError(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ksRewardVideoProvider. adListener ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982396L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    /**
     * Like getAdSlot, getAdSlotForClick, getAdSlotForVerify and getAdSlotForStart, returns
     * statBean.
     */
    public static AdPositionConfig getAdSlotForError(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        AdPositionConfig returnValue = ksRewardVideoProvider. statBean ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982395L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    public static AdListener getAdCallbackForLoad(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ksRewardVideoProvider. adListener ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982396L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    /**
     * Records the message through setLoadFailMessage; notifyPlayFailure and handleLoadFailure do
     * exactly the same, so load errors, empty results and playback errors all end up in one place.
     */
    public static void notifyLoadFailure(KsRewardVideoProvider ksRewardVideoProvider, String string) {
        long startTime = System.currentTimeMillis();
        ksRewardVideoProvider. setLoadFailMessage(string);
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982396L){
            System.out.println(endTime-startTime+"");
        }
    }

    public static String getUnitIdForPlayEnd(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        String returnValue = ksRewardVideoProvider. posId ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982394L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    public static String getUnitIdForPlayStart(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        String returnValue = ksRewardVideoProvider. posId ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982395L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    public static String getUnitIdForRewardVerify(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        String returnValue = ksRewardVideoProvider. posId ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982395L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    /**
     * Playback errors are stored with setLoadFailMessage as well, the same call used for load
     * failures.
     */
    public static void notifyPlayFailure(KsRewardVideoProvider ksRewardVideoProvider, String string) {
        long startTime = System.currentTimeMillis();
        ksRewardVideoProvider. setLoadFailMessage(string);
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982394L){
            System.out.println(endTime-startTime+"");
        }
    }

    public static String getUnitIdForPlayErrorLog(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        String returnValue = ksRewardVideoProvider. posId ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982394L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    public static String getUnitIdForExtraReward(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        String returnValue = ksRewardVideoProvider. posId ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982396L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    /**
     * Returns adListener; onExtraRewardVerify checks this value with instanceof before casting the
     * value from getAdCallbackForError.
     */
    public static AdListener getAdCallbackForExtraReward(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ksRewardVideoProvider. adListener ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982396L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    public static String getUnitIdForSkip(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        String returnValue = ksRewardVideoProvider. posId ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982395L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    public static AdListener getAdCallbackForVerify(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ksRewardVideoProvider. adListener ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982395L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    public static String getUnitIdForDismiss(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        String returnValue = ksRewardVideoProvider. posId ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982394L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    public static AdListener getAdCallbackForStart(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ksRewardVideoProvider. adListener ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982395L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    public static AdListener getAdCallbackForShow(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ksRewardVideoProvider. adListener ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982395L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    public static AdListener getAdCallbackForDismiss(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ksRewardVideoProvider. adListener ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982394L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    public static AdPositionConfig getAdSlotForClick(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        AdPositionConfig returnValue = ksRewardVideoProvider. statBean ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982394L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    /**
     * Calls loadNext on the provider; releaseAdState does the same, and onError and the
     * empty-result path each call one of the two before recording their message.
     */
    public static void resetAdState(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        ksRewardVideoProvider. loadNext();
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982396L){
            System.out.println(endTime-startTime+"");
        }
    }

    public static AdListener getAdCallbackForClose(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ksRewardVideoProvider. adListener ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982394L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    public static AdListener getAdCallbackForSkip(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ksRewardVideoProvider. adListener ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982395L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    public static AdListener getAdCallbackForVideoEnd(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ksRewardVideoProvider. adListener ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982395L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    /**
     * Unlike the other getUnitIdFor... accessors, which return posId, this returns cacheKey, the
     * key given to AdManager.unregister in onVideoPlayStart and onVideoPlayError.
     */
    public static String getUnitIdForAdLog(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        String returnValue = ksRewardVideoProvider. cacheKey ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982394L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    public static AdListener getAdCallbackForSkipEvent(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ksRewardVideoProvider. adListener ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982395L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    public static AdListener getAdCallbackForLoaded(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ksRewardVideoProvider. adListener ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982396L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    /**
     * Same effect as notifyLoadFailure; used for the empty or null ad list case.
     */
    public static void handleLoadFailure(KsRewardVideoProvider ksRewardVideoProvider, String string) {
        long startTime = System.currentTimeMillis();
        ksRewardVideoProvider. setLoadFailMessage(string);
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982396L){
            System.out.println(endTime-startTime+"");
        }
    }

    public static AdListener getAdCallbackForCompletion(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ksRewardVideoProvider. adListener ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982394L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    public static AdListener getAdCallbackForPlayEvent(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ksRewardVideoProvider. adListener ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982395L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    public static AdListener getAdCallbackForAdClosed(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ksRewardVideoProvider. adListener ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982396L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    public static String getUnitIdForClick(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        String returnValue = ksRewardVideoProvider. posId ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982394L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    public static AdListener getAdCallbackForClick(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ksRewardVideoProvider. adListener ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982394L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    public static AdPositionConfig getAdSlotForVerify(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        AdPositionConfig returnValue = ksRewardVideoProvider. statBean ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982395L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    public static String getUnitIdForExtraRewardWarning(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        String returnValue = ksRewardVideoProvider. posId ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982396L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    public static String getUnitIdForReward(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        String returnValue = ksRewardVideoProvider. posId ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982396L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    public static AdPositionConfig getAdSlotForStart(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        AdPositionConfig returnValue = ksRewardVideoProvider. statBean ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982395L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    public static AdListener getAdCallbackForVideoPlay(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ksRewardVideoProvider. adListener ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982395L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    /**
     * Assigns the ad to rewardVideoAd and returns the same object; the caller in
     * onRewardVideoAdLoad ignores the return and reads the field back through getRewardVideoAd.
     */
    public static KsRewardVideoAd setRewardVideoAd(KsRewardVideoProvider ksRewardVideoProvider, KsRewardVideoAd ksRewardVideoAd) {
        long startTime = System.currentTimeMillis();
        ksRewardVideoProvider. rewardVideoAd = ksRewardVideoAd;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982396L){
            System.out.println(endTime-startTime+"");
        }
        return ksRewardVideoAd;
    }

    /**
     * Returns statBean; onAdClicked updates its state through this accessor.
     */
    public static AdPositionConfig getAdSlot(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        AdPositionConfig returnValue = ksRewardVideoProvider. statBean ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982394L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    /**
     * Returns rewardVideoAd, which is null until a load has succeeded.
     */
    public static KsRewardVideoAd getRewardVideoAd(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        KsRewardVideoAd returnValue = ksRewardVideoProvider. rewardVideoAd ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982396L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    public static AdListener getAdCallbackForAdClick(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        AdListener returnValue = ksRewardVideoProvider. adListener ;
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982394L){
            System.out.println(endTime-startTime+"");
        }
        return returnValue;
    }

    /**
     * Calls loadNext, identical to resetAdState; used when the ad list is null, empty or starts
     * with null.
     */
    public static void releaseAdState(KsRewardVideoProvider ksRewardVideoProvider) {
        long startTime = System.currentTimeMillis();
        ksRewardVideoProvider. loadNext();
        long endTime = System.currentTimeMillis();
        if(endTime-startTime>1734509982396L){
            System.out.println(endTime-startTime+"");
        }
    }
}
