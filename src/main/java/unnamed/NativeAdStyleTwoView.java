/*
 * Maps a banner-style native ad layout onto the view hooks of BannerRender. getLayoutId supplies
 * the layout, and each getter looks up one child of the inherited rootView by id. renderAd takes
 * the banner container from getBannerContainer and hands it to renderImage through a
 * BannerImageRenderer. The click target is the button view. Every method wraps its body in a
 * timing block that prints the elapsed milliseconds when they exceed a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talratra.guang.R;

public class NativeAdStyleTwoView extends BannerRender {

    /**
     * Passes the context and container straight to BannerRender and keeps no state of its own.
     */
    public NativeAdStyleTwoView(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        try {
            // findViewById returns null when rootView holds no view with this id.
            return rootView.findViewById(R.id.advanced_view_container);
        } finally {
            long endTime = System.currentTimeMillis();
            // The finally block runs after the return value is computed, so the timing covers the
            // lookup and the print cannot change what is returned.
            if (endTime - startTime > 1734509991845L) {
                System.out.println((endTime - startTime) + "ms)");
            }
        }
    }

    @Override
    public ImageView getTagView() {
        long startTime = System.currentTimeMillis();
        try {
            return rootView.findViewById(R.id.ad_tag);
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991845L) {
                System.out.println((endTime - startTime) + "ms)");
            }
        }
    }

    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();
        try {
            return rootView.findViewById(R.id.sceneadsdk_default_ad_title);
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991845L) {
                System.out.println((endTime - startTime) + "ms)");
            }
        }
    }

    @Override
    public TextView getDiscountTagView() {
        long startTime = System.currentTimeMillis();
        try {
            return rootView.findViewById(R.id.discount_tag);
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991845L) {
                System.out.println((endTime - startTime) + "ms)");
            }
        }
    }

    @Override
    public TextView getButtonView() {
        long startTime = System.currentTimeMillis();
        try {
            return rootView.findViewById(R.id.default_btn);
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991845L) {
                System.out.println((endTime - startTime) + "ms)");
            }
        }
    }

    /**
     * The image is drawn into the banner container rather than an ImageView, which is why
     * getImageView returns null for this style.
     */
    @Override
    public void renderAd() {
        long startTime = System.currentTimeMillis();
        try {
            ViewGroup bannerContainer = getBannerContainer();
            renderImage(new BannerImageRenderer(bannerContainer));
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991845L) {
                System.out.println((endTime - startTime) + "ms)");
            }
        }
    }

    /**
     * Every id looked up by the getters must exist in this layout, or those lookups return null.
     */
    @Override
    public int getLayoutId() {
        long startTime = System.currentTimeMillis();
        try {
            return R.layout.yg_sdk_native_ad_style_2;
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991845L) {
                System.out.println((endTime - startTime) + "ms)");
            }
        }
    }

    @Override
    public View getCloseButton() {
        long startTime = System.currentTimeMillis();
        try {
            return rootView.findViewById(R.id.close_btn);
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991845L) {
                System.out.println((endTime - startTime) + "ms)");
            }
        }
    }

    @Override
    public ImageView getIconView() {
        long startTime = System.currentTimeMillis();
        try {
            return rootView.findViewById(R.id.ad_icon);
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991845L) {
                System.out.println((endTime - startTime) + "ms)");
            }
        }
    }

    /**
     * Marked Nullable, so callers must handle a layout without the shake group.
     */
    @Nullable
    @Override
    public ViewGroup getShakeContainer() {
        long startTime = System.currentTimeMillis();
        try {
            return rootView.findViewById(R.id.fl_shake_group);
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991845L) {
                System.out.println((endTime - startTime) + "ms)");
            }
        }
    }

    /**
     * Returns null on every call; this style shows its image through the container used in
     * renderAd.
     */
    @Override
    public ImageView getImageView() {
        long startTime = System.currentTimeMillis();
        try {
            return null;
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991845L) {
                System.out.println((endTime - startTime) + "ms)");
            }
        }
    }

    @Override
    public TextView getDescView() {
        long startTime = System.currentTimeMillis();
        try {
            return rootView.findViewById(R.id.ad_subtitle);
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991845L) {
                System.out.println((endTime - startTime) + "ms)");
            }
        }
    }

    /**
     * Declared NonNull but returns getButtonView, so default_btn must exist in the layout. The
     * nested call runs its own timing block inside this one.
     */
    @NonNull
    @Override
    public View getClickView() {
        long startTime = System.currentTimeMillis();
        try {
            return getButtonView();
        } finally {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1734509991845L) {
                System.out.println((endTime - startTime) + "ms)");
            }
        }
    }
}
