// Stand-in for the unserved library com.noober.background: builds the rounded, stroked or
// gradient background drawables the app asks for, as a GradientDrawable.
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableCreator {

    public static class Builder {
        private float cornersRadius;
        private Integer solidColor;
        private int[] gradientColors;
        private int gradientAngle;
        private float strokeWidth;
        private int strokeColor;

        public Builder setCornersRadius(float radius) {
            cornersRadius = radius;
            return this;
        }

        public Builder setSolidColor(int color) {
            solidColor = color;
            return this;
        }

        public Builder setGradientColor(int startColor, int endColor) {
            gradientColors = new int[]{startColor, endColor};
            return this;
        }

        public Builder setGradientAngle(int angle) {
            gradientAngle = angle;
            return this;
        }

        public Builder setStrokeWidth(float width) {
            strokeWidth = width;
            return this;
        }

        public Builder setStrokeColor(int color) {
            strokeColor = color;
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(cornersRadius);
            if (gradientColors != null) {
                drawable.setColors(gradientColors);
                drawable.setOrientation(orientation(gradientAngle));
            } else if (solidColor != null) {
                drawable.setColor(solidColor);
            }
            if (strokeWidth > 0) {
                drawable.setStroke(Math.round(strokeWidth), strokeColor);
            }
            return drawable;
        }

        // the angle, a multiple of 45 degrees counterclockwise from left-to-right, as an orientation
        private static GradientDrawable.Orientation orientation(int angle) {
            switch (((angle % 360) + 360) % 360 / 45) {
                case 1: return GradientDrawable.Orientation.BL_TR;
                case 2: return GradientDrawable.Orientation.BOTTOM_TOP;
                case 3: return GradientDrawable.Orientation.BR_TL;
                case 4: return GradientDrawable.Orientation.RIGHT_LEFT;
                case 5: return GradientDrawable.Orientation.TR_BL;
                case 6: return GradientDrawable.Orientation.TOP_BOTTOM;
                case 7: return GradientDrawable.Orientation.TL_BR;
                default: return GradientDrawable.Orientation.LEFT_RIGHT;
            }
        }
    }
}
