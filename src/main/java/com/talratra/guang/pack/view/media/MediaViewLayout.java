package com.talratra.guang.pack.view.media;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame a native ad's media (image or video) is put in; its size is that of the media view
 * (unnamed/BannerImageRenderer measures it).
 */
public class MediaViewLayout extends FrameLayout {
    public MediaViewLayout(Context context) {
        super(context);
    }

    /** The media view inside, or this frame while it holds none. */
    public View getMediaViewLayout() {
        return getChildCount() > 0 ? getChildAt(0) : this;
    }
}
