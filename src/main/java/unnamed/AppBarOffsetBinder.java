package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarOffsetBinder {
    public static void bindAppBarOffsets(View view, ScrollHost scrollHost, AppBarCallback appBarCallback) {
        try {
            if (view instanceof CoordinatorLayout) {
                scrollHost.getScrollView().setEnableNestedScroll(false);
                addOffsetListeners((ViewGroup) view, appBarCallback);
            }
        } catch (Throwable t) {
        }
    }

    private static void addOffsetListeners(ViewGroup group, AppBarCallback appBarCallback) {
        for (int i = group.getChildCount() - 1; i >= 0; --i) {
            View child = group.getChildAt(i);
            if (child instanceof AppBarLayout) {
                AppBarLayout appBarLayout = (AppBarLayout) child;
                appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

                    @Override
                    public void onOffsetChanged(AppBarLayout layout, int offset) {
                        appBarCallback.onAppBarStateChanged(offset >= 0, layout.getTotalScrollRange() + offset <= 0);
                    }
                });
            }
        }

    }

}
