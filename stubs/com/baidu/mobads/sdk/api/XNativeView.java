// Stand-in for the Baidu (Mobads) ad service: the media view of a feed ad, a placeholder "Ad" box.
package com.baidu.mobads.sdk.api;

import com.qq.e.comm.util.AdPlaceholder;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class XNativeView extends FrameLayout {
    private NativeResponse item;

    public XNativeView(Context context) {
        super(context);
    }

    public void setShowProgress(boolean show) {
    }

    public void setProgressBarColor(int color) {
    }

    public void setProgressBackgroundColor(int color) {
    }

    public void setProgressHeightInDp(int dp) {
    }

    public void setNativeItem(NativeResponse item) {
        this.item = item;
    }

    /** Shows the placeholder; taps fall through to the views the ad registered for clicks. */
    public void render() {
        removeAllViews();
        if (item == null) {
            return;
        }
        android.widget.TextView view = AdPlaceholder.adView(getContext(), Color.rgb(0x15, 0x65, 0xC0), () -> {
        });
        view.setClickable(false);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
