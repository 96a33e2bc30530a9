package unnamed;

/**
 * Events of one ad request, reported by the ad sources to whoever asked for the ad.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShowed();

    void onAdShowFailed(AdError2 error);

    void onAdShowFailedWithoutError();

    void onAdClicked();

    void onAdClosed();

    void onAdFinished();

    /** The reward of a reward ad was granted. */
    default void onRewarded() {
    }

    /** The user skipped the video of a video ad. */
    default void onSkippedVideo() {
    }

    /** The video of a video ad started playing. */
    default void onVideoStart() {
    }

    /** The ad stopped showing (it is about to close). */
    default void onAdShowEnd() {
    }

    /** The state of the ad's session changed (e.g. it became visible). */
    default void notifyStateChanged() {
    }

    /** The countdown of a splash ad ran out. */
    default void onCountdownFinished() {
    }
}
