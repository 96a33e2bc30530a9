package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Where an ad of one request is rendered: the page hands over the ViewGroup
 * (banner / feed / splash holder) and the ad sources add their views to it.
 */
public class AdContainer {
    private ViewGroup containerView;
    /** Whether a splash ad may shrink into a small window over the page after it closes (CSJ click-eye). */
    private boolean clickEyeEnabled;
    /** The app id the request is made for. */
    private String appId;
    private String version;
    private String tag;
    /** The source's slot the ad is rendered for. */
    private String slotId;
    private String token;
    /** How long the loaded ad may be kept (ms). */
    private long expiry;
    private boolean enabled;
    /** The key the request's ads are cached under. */
    private String cacheKey;

    /** Makes the view an ad of a view type is laid out in (null: the source's own view). */
    public interface AdViewFactory {
        BaseView create(int viewType, Context context, ViewGroup group, AdWrapper<?> wrapper);
    }

    private AdViewFactory viewFactory;

    public void setViewFactory(AdViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }

    public ViewGroup getContainerView() {
        return containerView;
    }

    public void setContainerView(ViewGroup containerView) {
        this.containerView = containerView;
    }

    public boolean isClickEyeEnabled() {
        return clickEyeEnabled;
    }

    public void setClickEyeEnabled(boolean clickEyeEnabled) {
        this.clickEyeEnabled = clickEyeEnabled;
    }


    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getExpiry() {
        return expiry;
    }

    public void setExpiry(long expiry) {
        this.expiry = expiry;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /** A container for another request: the same settings, no view yet. */
    public AdContainer copy() {
        AdContainer copy = new AdContainer();
        copy.clickEyeEnabled = clickEyeEnabled;
        copy.appId = appId;
        copy.version = version;
        copy.tag = tag;
        copy.slotId = slotId;
        copy.token = token;
        copy.expiry = expiry;
        copy.enabled = enabled;
        copy.cacheKey = cacheKey;
        return copy;
    }
}
