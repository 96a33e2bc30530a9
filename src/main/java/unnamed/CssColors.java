package unnamed;

import com.google.android.exoplayer2.util.Util;

import android.graphics.Color;

import androidx.annotation.ColorInt;

public final class CssColors {

    private CssColors() {}

    /**
     * Returns a CSS3 descendant selector that will apply its rules to the subtree rooted at an
     * element with the specified class.
     */
    public static String descendantSelector(String class2) {
        return new StringBuilder(String.valueOf(class2).length() + 5 + String.valueOf(class2).length())
                .append(".")
                .append(class2)
                .append(",.")
                .append(class2)
                .append(" *")
                .toString();
    }

    /**
     * Create a CSS rgba() color string
     * @param color Color as an Android integer representation
     * @return rgba(red,green,blue,alpha)
     */
    public static String toRgba(@ColorInt int color) {
        return Util.formatInvariant("rgba(%d,%d,%d,%.3f)",
                Color.red(color),
                Color.green(color),
                Color.blue(color),
                Color.alpha(color) / 255.0);
    }
}
