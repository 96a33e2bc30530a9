// Stand-in for the ad services (GDT, CSJ, Kuaishou, Baidu): the placeholder each stand-in SDK shows instead
// of an ad, a solid-colour box with the word "Ad".
package com.qq.e.comm.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class AdPlaceholder {
    /** eCPM (in cents) every placeholder ad reports. */
    public static final int ECPM = 100;
    public static final String ECPM_LEVEL = "standin";
    private static WeakReference<Activity> resumed = new WeakReference<>(null);
    private static WeakReference<Application> tracked = new WeakReference<>(null);

    private AdPlaceholder() {
    }

    /** Follows the resumed activity, where ads made with a non-activity context are shown. */
    public static void trackActivities(Context context) {
        if (!(context.getApplicationContext() instanceof Application)
                || tracked.get() == context.getApplicationContext()) {
            return;
        }
        tracked = new WeakReference<>((Application) context.getApplicationContext());
        tracked.get().registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle state) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        resumed = new WeakReference<>(activity);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        if (resumed.get() == activity) {
                            resumed = new WeakReference<>(null);
                        }
                    }
                });
    }

    /** The context itself if it is an activity, else the resumed activity (null if none). */
    public static Activity activityOf(Context context) {
        return context instanceof Activity ? (Activity) context : resumed.get();
    }

    /** A solid-colour view with the word "Ad"; tapping it runs onClick. */
    public static TextView adView(Context context, int color, Runnable onClick) {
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
    public static TextView cornerButton(FrameLayout parent, String text, Runnable onClick) {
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
    public static FrameLayout showFullScreen(Activity activity, int color, Runnable onClick, Runnable onClose) {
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
    public static void later(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    /** Runs the action once the view is attached to a window (the ad is on screen). */
    public static void onShown(View view, Runnable action) {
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
