package unnamed

/**
 * What an [AdPresenter] tells the page about its ad. Every event does nothing
 * here: pages override the ones they need.
 */
open class AdCallbackAdapter {
    open fun onAdLoaded(presenter: AdPresenter) {}

    /** Load failed, timed out, or ads are off for this user. */
    open fun onAdFailed(presenter: AdPresenter) {}

    open fun onAdShown(presenter: AdPresenter) {}

    open fun onAdShowFailed(presenter: AdPresenter) {}

    open fun onAdClosed(presenter: AdPresenter) {}

    /** The ad played to its end (reward earned / splash finished). */
    open fun onAdRewarded(presenter: AdPresenter) {}

    /** After closing, the ad core has another ad ready for this position. */
    open fun onNextAd(presenter: AdPresenter) {}

    /** After closing, no further ad is waiting for this position. */
    open fun onNoNextAd(presenter: AdPresenter) {}
}
