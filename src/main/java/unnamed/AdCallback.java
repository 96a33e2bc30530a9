package unnamed;

/**
 * An {@link AdListener} that ignores every event: callers override only the
 * events they care about. Sources that fail with an error code report it
 * through {@link #onError(AdError2)}, which counts as a failed load.
 */
public class AdCallback implements AdListener {
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed(String msg) {
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onAdShowFailed(AdError2 error) {
    }

    @Override
    public void onAdShowFailedWithoutError() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFinished() {
    }

    public void onError(AdError2 error) {
        onAdFailed(error == null ? null : error.getCode() + " " + error.getMessage());
    }

    /** An extra reward of a reward ad was granted. */
    public void onReward(AdRewardEvent event) {
    }

    /** The reward of a reward ad could not be granted. */
    public void onRewardError(AdError2 error) {
    }
}
