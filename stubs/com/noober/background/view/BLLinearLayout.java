// Stand-in for the unserved library com.noober.background: the view as the app uses it, a plain
// LinearLayout (the library's XML background attributes are not used by the app).
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BLLinearLayout extends LinearLayout {

    public BLLinearLayout(Context context) {
        super(context);
    }

    public BLLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
