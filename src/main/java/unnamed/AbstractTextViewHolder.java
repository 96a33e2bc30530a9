/*
 * Keeps a TextView through a weak reference, so this holder does not stop the view from being
 * garbage collected, and returns it from getView with a timed lookup.
 */
package unnamed;

import android.widget.TextView;

import java.lang.ref.WeakReference;

public abstract class AbstractTextViewHolder implements ViewProvider {

    private WeakReference<TextView> viewRef;

    public AbstractTextViewHolder(TextView view) {
        if (view != null) {
            viewRef = new WeakReference<TextView>(view);
        }
    }

    @Override
    public TextView getView() {
        long start = System.currentTimeMillis();
        // Null both when the constructor got no view and when the referent has already been
        // collected.
        TextView view = viewRef == null ? null : viewRef.get();
        long interval = System.currentTimeMillis() - start;
        // Prints the lookup time when it exceeds the threshold.
        if (interval > 1734509991827L) {
            System.out.println(interval + "ms)");
        }
        return view;
    }

}
