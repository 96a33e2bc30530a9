// Stand-in for the Kuaishou ad service: the placeholder the stand-in SDK shows instead of an ad,
// a solid-colour box with the word "Ad".
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class AdPlaceholder {
    /** eCPM (in cents) every placeholder ad reports. */
    static final int ECPM = 100;
    private AdPlaceholder() {
    }

    /** A solid-colour view with the word "Ad"; tapping it runs onClick. */
    static TextView adView(Context context, int color, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** A small button (skip/close) in the top right corner of a FrameLayout. */
    static TextView cornerButton(FrameLayout parent, String text, Runnable onClick) {
        TextView button = new TextView(parent.getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.DKGRAY);
        button.setPadding(24, 12, 24, 12);
        button.setOnClickListener(v -> onClick.run());
        parent.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return button;
    }

    /** Full-screen ad over the activity's content: body tap runs onClick, the close button onClose. */
    static FrameLayout showFullScreen(Activity activity, int color, Runnable onClick, Runnable onClose) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(adView(activity, color, onClick), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cornerButton(frame, "X", () -> {
            ViewGroup parent = (ViewGroup) frame.getParent();
            if (parent != null) {
                parent.removeView(frame);
            }
            onClose.run();
        });
        content.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    /** Runs the action on the main thread after the current call returns (as the SDK's own screen would). */
    static void later(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    /** Runs the action once the view is attached to a window (the ad is on screen). */
    static void onShown(View view, Runnable action) {
        if (view.isAttachedToWindow()) {
            view.post(action);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
