package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * A native ad as the ad core hands it to the page: the platform's ad object with its texts and
 * images, the views it is bound to, and the listener of the request, told when the ad is seen
 * and clicked. Each platform's native ad (e.g. {@link BaiduNativeAd}) fills in what its SDK gives.
 *
 * @param <T> the platform's ad object
 */
public abstract class AdWrapper<T> {
    protected T response;
    protected AdListener adListener;
    protected List<String> imageUrls;

    public AdWrapper(T response, AdListener adListener) {
        this.response = response;
        this.adListener = adListener;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public String getIconUrl() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getBrandName() {
        return null;
    }

    public String getButtonText() {
        return null;
    }

    public String getAdLabel() {
        return null;
    }

    /** The platform's logo URL shown beside the ad. */
    public String loadBaiduLogo() {
        return null;
    }

    public int getLogoResId() {
        return 0;
    }

    public boolean isDownloadAd() {
        return false;
    }

    /** The view of the ad's video, when it has one. */
    public View getMediaView() {
        return null;
    }

    public View createAdView() {
        return null;
    }

    /** Binds the ad to its container, with one view that reacts to clicks. */
    public void bindView(@NonNull ViewGroup container, @NonNull View clickButton) {
        registerClickableViews(container, Collections.singletonList(clickButton));
    }

    public void registerClickableViews(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> trackClick());
        }
        trackImpression();
    }

    /** Whether another ad follows this one in the same answer: a native ad stands alone. */
    public boolean hasNext() {
        return false;
    }

    /** From now on the ad's impressions and clicks go to this listener (the show's callback). */
    public void setShowCallback(AdListener listener) {
        this.adListener = listener;
    }

    public boolean isEmpty() {
        return response == null;
    }

    public void release() {
        response = null;
    }

    protected void trackClick() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    protected void trackImpression() {
        if (adListener != null) {
            adListener.onAdShowed();
        }
    }
}
