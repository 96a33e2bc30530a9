/*
 * Clips the image's drawing to a path that onDraw rebuilds from the current size on every draw.
 * The setters only store the shape and call invalidate.
 */
package com.talratra.guang.pack.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * An image view with rounded corners, one radius for all or one per corner, or cut to a circle
 * (the images of native banners, unnamed/BannerImageRenderer).
 */
public class RoundImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    /**
     * Holds four x/y pairs in the order Path.addRoundRect reads them: top-left, top-right,
     * bottom-right, bottom-left. Each corner uses its one radius for both x and y.
     */
    private final float[] radii = new float[8];
    private boolean autoCircle;

    public RoundImageView(Context context) {
        super(context);
    }

    public void setAutoCircle(boolean autoCircle) {
        this.autoCircle = autoCircle;
        invalidate();
    }

    public void setCusCorner(int radius) {
        setCusCorner(radius, radius, radius, radius);
    }

    public void setCusCorner(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        if (autoCircle) {
            // The radius is half the shorter side, so a 200x100 view is cut to a circle of radius
            // 50 centred at (100, 50). The corner radii are ignored here.
            clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            clip.addRoundRect(bounds, radii, Path.Direction.CW);
        }
        // Save and restore keep the clip from reaching later drawing on the same canvas.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
