/*
 * Fills a banner ad layout. It finds the layout's views by id, styles the action button with a
 * two-stop gradient and an optional text color, and passes the ad container to a
 * BannerImageRenderer for the image. The setters change the colors used the next time
 * getButtonView runs.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;
import com.talratra.guang.pack.view.banner_render.ImageStyle;

public class NativeBannerRender extends BannerRender {

    private int[] gradientColors = new int[]{-703155, -3656204};

    /**
     * Parsed once, when the object is built; a later setTextColor replaces it.
     */
    private int textColor = Color.parseColor(StringDecoder.decode(""));

    public NativeBannerRender(Context context, ViewGroup widget) {
        super(context, widget);
    }


    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.ad_view_container);
    }

    @Override
    public ImageView getTagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.ad_title);
    }

    @Override
    public TextView getButtonView() {
        // The button is restyled on every call, so colors changed through the setters take effect
        // the next time this runs.
        TextView buttonView = rootView.findViewById(R.id.ad_btn);

        if (gradientColors != null && gradientColors.length > 1) {
            // Bottom-left to top-right gradient in a rectangle whose corners are rounded by 22 dp
            // converted to pixels.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, gradientColors);
            drawable.setCornerRadius(com.blankj.utilcode.util.SizeUtils.dp2px(22.0F));
            drawable.setShape(GradientDrawable.RECTANGLE);
            buttonView.setBackground(drawable);
        }
        // Zero counts as unset here, so a color value of 0 can never be applied.
        if (this.textColor != 0) {
            buttonView.setTextColor(this.textColor);
        }

        return buttonView;
    }


    @Override
    public void renderAd() {
        // The renderer works on the ad container from getBannerContainer and uses the style from
        // getImageStyle.
        BannerImageRenderer bannerImageRenderer = new BannerImageRenderer(getBannerContainer());
        bannerImageRenderer.setImageStyle(getImageStyle());
        renderImage(bannerImageRenderer);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_video_draw_style_layout;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    @Override
    public View getLogoView() {
        return null;
    }

    @ImageStyle
    public int getImageStyle() {
        return 2;
    }

    @Override
    public ImageView getIconView() {
        return rootView.findViewById(R.id.ad_icon);
    }

    @Override
    public ImageView getImageView() {
        return null;
    }

    @Override
    public TextView getDescView() {
        return rootView.findViewById(R.id.ad_des);
    }

    public void setGradientColors(int[] colors) {
        // Arrays of two or more colors are used as given. A single color is doubled, so {c}
        // becomes {c, c}, a plain fill that still gives the drawable two stops. Null or empty
        // input keeps the previous colors.
        if (colors != null && colors.length > 1) {
            this.gradientColors = colors;
        } else if (colors != null && colors.length == 1) {
            this.gradientColors = new int[]{colors[0], colors[0]};
        }
    }

    @NonNull
    @Override
    public View getClickView() {
        // Marked non-null, so the layout must contain a click_view.
        return rootView.findViewById(R.id.click_view);
    }
}
