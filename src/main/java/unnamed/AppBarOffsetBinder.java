/*
 * Links the scroll offsets of a CoordinatorLayout's app bars to a refresh-layout callback.
 * bindAppBarOffsets acts only when the view is a CoordinatorLayout: it turns off nested scrolling
 * on the kernel's refresh layout, then adds an offset listener to every AppBarLayout child. On
 * each offset change, the callback learns whether the bar is fully expanded and whether it is
 * fully collapsed.
 */
package unnamed;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.listener.CoordinatorLayoutListener;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class AppBarOffsetBinder {
    public static void bindAppBarOffsets(View view, RefreshKernel scrollHost, CoordinatorLayoutListener appBarCallback) {
        try {
            if (view instanceof CoordinatorLayout) {
                // Nested scrolling is disabled before the listeners are added, so this still
                // happens even if no AppBarLayout child exists.
                scrollHost.getRefreshLayout().setEnableNestedScroll(false);
                addOffsetListeners((ViewGroup) view, appBarCallback);
            }
        } catch (Throwable t) {
        }
    }

    private static void addOffsetListeners(ViewGroup group, CoordinatorLayoutListener appBarCallback) {
        // Only direct children are checked, from last to first, so an AppBarLayout nested deeper
        // is not found.
        for (int i = group.getChildCount() - 1; i >= 0; --i) {
            View child = group.getChildAt(i);
            if (child instanceof AppBarLayout) {
                AppBarLayout appBarLayout = (AppBarLayout) child;
                appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

                    @Override
                    public void onOffsetChanged(AppBarLayout layout, int offset) {
                        // The offset runs from 0 (expanded) down to minus the total scroll range
                        // (collapsed). With a range of 200, an offset of 0 gives (true, false) and
                        // an offset of -200 gives (false, true).
                        appBarCallback.onCoordinatorUpdate(offset >= 0, layout.getTotalScrollRange() + offset <= 0);
                    }
                });
            }
        }

    }

}
