/*
 * Supplies the views of a single-image news ad layout to BannerRender. getLayoutId chooses the
 * layout, the getters look up the title, description, button and banner container in rootView, and
 * renderAd draws the image into the banner container. The tag, logo and image getters return null,
 * so the base class gets no such views from this layout.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

/**
 * 新闻信息流——单图
 */
public class NewsSingleImageAdView extends BannerRender {

    /**
     * The context and container are passed unchanged to BannerRender.
     */
    public NewsSingleImageAdView(Context context, ViewGroup nativeContainer) {
        super(context, nativeContainer);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long dstart = System.currentTimeMillis();
        // Each getter calls findViewById again on every call, so rootView must already be set from
        // the layout before any of them runs.
        ViewGroup bannerContainer = (ViewGroup) rootView.findViewById(R.id.news_single_img);
        long dend = System.currentTimeMillis() - dstart;
        if (dend > 1734509991842L) {
            System.out.println(dend + "ms)");
        }
        return bannerContainer;
    }

    @Override
    public ImageView getTagView() {
        long dstart = System.currentTimeMillis();
        long dend = System.currentTimeMillis() - dstart;
        if (dend > 1734509991842L) {
            System.out.println(dend + "ms)");
        }
        return null;
    }

    @Override
    public TextView getDescView() {
        long dstart = System.currentTimeMillis();
        TextView textView = (TextView) rootView.findViewById(R.id.news_info);
        long dend = System.currentTimeMillis() - dstart;
        if (dend > 1734509991842L) {
            System.out.println(dend + "ms)");
        }
        return textView;
    }

    @Override
    public TextView getButtonView() {
        long dstart = System.currentTimeMillis();
        TextView buttonView = (TextView) rootView.findViewById(R.id.tv_btn);
        long dend = System.currentTimeMillis() - dstart;
        if (dend > 1734509991842L) {
            System.out.println(dend + "ms)");
        }
        return buttonView;
    }

    @Override
    public void renderAd() {
        long dstart = System.currentTimeMillis();
        // The banner container found in rootView is handed to the image renderer together with a
        // true flag.
        renderImage(new BannerImageRenderer(getBannerContainer(), true));
        long dend = System.currentTimeMillis() - dstart;
        if (dend > 1734509991842L) {
            System.out.println(dend + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long dstart = System.currentTimeMillis();
        int layoutId = R.layout.yg_sdk_native_ad_style_12;
        long dend = System.currentTimeMillis() - dstart;
        if (dend > 1734509991842L) {
            System.out.println(dend + "ms)");
        }
        return layoutId;
    }

    @Override
    public View getLogoView() {
        long dstart = System.currentTimeMillis();
        long dend = System.currentTimeMillis() - dstart;
        if (dend > 1734509991842L) {
            System.out.println(dend + "ms)");
        }
        return null;
    }

    @Override
    public ImageView getImageView() {
        long dstart = System.currentTimeMillis();
        long dend = System.currentTimeMillis() - dstart;
        if (dend > 1734509991842L) {
            System.out.println(dend + "ms)");
        }
        // There is no separate ImageView here; renderAd draws the image into the banner container
        // instead.
        return null;
    }

    @Override
    public TextView getTitleView() {
        long dstart = System.currentTimeMillis();
        TextView titleView = (TextView) rootView.findViewById(R.id.news_title);
        long dend = System.currentTimeMillis() - dstart;
        if (dend > 1734509991842L) {
            System.out.println(dend + "ms)");
        }
        return titleView;
    }

    @Override
    @NonNull
    public View getClickView() {
        long dstart = System.currentTimeMillis();
        // The click target is the button view. The @NonNull contract holds only while the layout
        // contains tv_btn, since findViewById returns null when the id is missing.
        View clickView = getButtonView();
        long dend = System.currentTimeMillis() - dstart;
        if (dend > 1734509991842L) {
            System.out.println(dend + "ms)");
        }
        return clickView;
    }
}
