package unnamed;

import java.util.List;

/**
 * The listener the ad core hands to a source for one request: every event goes on to the
 * request's own listener and to the listeners added since (null: none). Subclasses hook in
 * before passing an event on with {@code super}.
 */
public class AdShowCallback extends AdCallback {
    private AdListener listener;
    private final List<AdListener> listeners;

    public AdShowCallback(AdListener listener, List<AdListener> listeners) {
        this.listener = listener;
        this.listeners = listeners;
    }

    /** Hands the request's events to another listener (null: to none, once the request is released). */
    public void setDelegate(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded() {
        if (listener != null) {
            listener.onAdLoaded();
        }
        if (listeners != null) {
            for (AdListener l : listeners) {
                l.onAdLoaded();
            }
        }
    }

    @Override
    public void onAdFailed(String msg) {
        if (listener != null) {
            listener.onAdFailed(msg);
        }
        if (listeners != null) {
            for (AdListener l : listeners) {
                l.onAdFailed(msg);
            }
        }
    }

    @Override
    public void onAdShowed() {
        if (listener != null) {
            listener.onAdShowed();
        }
        if (listeners != null) {
            for (AdListener l : listeners) {
                l.onAdShowed();
            }
        }
    }

    @Override
    public void onAdShowFailed(AdError2 error) {
        if (listener != null) {
            listener.onAdShowFailed(error);
        }
        if (listeners != null) {
            for (AdListener l : listeners) {
                l.onAdShowFailed(error);
            }
        }
    }

    @Override
    public void onAdShowFailedWithoutError() {
        if (listener != null) {
            listener.onAdShowFailedWithoutError();
        }
        if (listeners != null) {
            for (AdListener l : listeners) {
                l.onAdShowFailedWithoutError();
            }
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
        if (listeners != null) {
            for (AdListener l : listeners) {
                l.onAdClicked();
            }
        }
    }

    @Override
    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
        if (listeners != null) {
            for (AdListener l : listeners) {
                l.onAdClosed();
            }
        }
    }

    @Override
    public void onAdFinished() {
        if (listener != null) {
            listener.onAdFinished();
        }
        if (listeners != null) {
            for (AdListener l : listeners) {
                l.onAdFinished();
            }
        }
    }
}
