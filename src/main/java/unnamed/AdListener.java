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
}
