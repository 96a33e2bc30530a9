package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Helpers for ad views put on screen by the ad core. */
public class ViewUtils2 {

    /** Runs the action once the ad view has left the container (or the container the window). */
    public static void observeVisibility(ViewGroup container, View adView, Runnable onGone) {
        View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                container.removeOnAttachStateChangeListener(this);
                container.setOnHierarchyChangeListener(null);
                onGone.run();
            }
        };
        container.addOnAttachStateChangeListener(attachListener);
        container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                if (child == adView) {
                    container.setOnHierarchyChangeListener(null);
                    container.removeOnAttachStateChangeListener(attachListener);
                    onGone.run();
                }
            }
        });
    }

    /** Puts a close button ("X") on the top right corner of the layout; a tap runs the action. */
    public static void setupCloseButton(FrameLayout layout, View adView, Runnable onClose) {
        TextView close = new TextView(layout.getContext());
        close.setText("X");
        close.setTextColor(0xFFFFFFFF);
        close.setBackgroundColor(0x88000000);
        int pad = (int) (6 * layout.getResources().getDisplayMetrics().density);
        close.setPadding(pad, 0, pad, 0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.END;
        close.setOnClickListener(v -> {
            layout.removeView(adView);
            layout.removeView(close);
            onClose.run();
        });
        layout.addView(close, params);
    }
}
