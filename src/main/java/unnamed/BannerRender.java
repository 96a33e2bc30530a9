package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A native ad banner style: inflates its layout ({@link #getLayoutId()}) into the given container
 * and names the views of the layout the ad's texts, pictures and click go into. A style that lacks
 * a view answers null for it.
 */
public abstract class BannerRender {
    protected Context context;
    protected ViewGroup container;
    protected View rootView;
    protected BaseBannerRender bannerRender;

    public BannerRender(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), container, false);
        if (container != null) {
            container.addView(rootView);
        }
    }

    public abstract int getLayoutId();

    /** The container the ad's picture goes into. */
    public abstract ViewGroup getBannerContainer();

    public abstract TextView getTitleView();

    public abstract TextView getButtonView();

    @NonNull
    public abstract View getClickView();

    /** Sets up the picture renderer of this style (see {@link #renderImage}). */
    public abstract void renderAd();

    public View getTagView() {
        return null;
    }

    public View getLogoView() {
        return null;
    }

    public ImageView getIconView() {
        return null;
    }

    public ImageView getImageView() {
        return null;
    }

    public TextView getDescView() {
        return null;
    }

    public TextView getDiscountTagView() {
        return null;
    }

    public View getCloseButton() {
        return null;
    }

    public ViewGroup getShakeContainer() {
        return null;
    }

    /** The renderer that puts the ad's picture into {@link #getBannerContainer()}. */
    protected void renderImage(BaseBannerRender renderer) {
        this.bannerRender = renderer;
    }

    public View getRootView() {
        return rootView;
    }
}
