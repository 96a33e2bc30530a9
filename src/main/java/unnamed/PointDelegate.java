/*
 * Decides whether a view can refresh or load more. Both checks defer entirely to an optional
 * ViewFilter delegate, and without one they ask SmartUtil using the stored anchor point.
 */
package unnamed;

import com.scwang.smart.refresh.layout.util.SmartUtil;

import android.graphics.PointF;
import android.view.View;

public class PointDelegate implements ViewFilter {
    /**
     * When set, this answers both checks, and anchorPoint and checkChildren are then ignored.
     */
    public ViewFilter delegate;
    public PointF anchorPoint;
    /**
     * Passed only to canLoadMore and defaults to true.
     */
    public boolean checkChildren = true;

    @Override
    public boolean accepts(View view) {
        ViewFilter delegate = this.delegate;
        if (delegate != null) {
            return delegate.accepts(view);
        }
        return SmartUtil.canRefresh(view, anchorPoint);
    }

    @Override
    public boolean rejects(View view) {
        ViewFilter delegate = this.delegate;
        if (delegate != null) {
            return delegate.rejects(view);
        }
        return SmartUtil.canLoadMore(view, anchorPoint, checkChildren);
    }
}
