/*
 * Keeps one process-wide tracker that forwards events to an EventStore built from the first
 * Context passed in. Each event goes through the filter installed by setEventFilter before
 * reaching the store, so setEventFilter must run before trackEvent. Installing the filter also
 * registers activity lifecycle callbacks that flush the store once no activity is started any
 * more.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 事件追踪器
 * </pre>
 */
public final class EventTracker2 implements EventSink {

    private static volatile EventTracker2 instance;
    private final EventSink delegate;

    private EventBlocker eventFilter;

    private EventTracker2(Context context) {
        delegate = new EventStore(context);
    }

    /**
     * Double-checked locking on the volatile field builds the tracker once; the Context is used
     * only on that first call and ignored afterwards.
     */
    public static EventTracker2 getInstance(Context context) {
        if (instance == null) {
            synchronized (EventTracker2.class) {
                if (instance == null) {
                    instance = new EventTracker2(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    /**
     * 设置埋点事件屏蔽
     */
    public void setEventFilter(EventBlocker eventBlocker) {
        this.eventFilter = eventBlocker;
        // Counts only the starts and stops seen after this registration: two starts give 2, the
        // first stop gives 1 with no flush, and the second stop gives 0 and flushes.
        ServiceLocator.getService(AppConfig.class).getApplication()
                .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                    private int startedCount = 0;

                    @Override
                    public void onActivityCreated(Activity activity, Bundle bundle) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {

                    }

                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        startedCount++;
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        startedCount--;
                        checkFlush();
                    }

                    // Flushes once no activity is started any more
                    private void checkFlush() {
                        // Any count at or below zero leads to a flush.
                        if (startedCount > 0) {
                            return;
                        }
                        EventTracker2.this.flush();
                    }
                });
    }

    @Override
    public void trackEvent(String eventName, JSONObject extraParams) {
        // A filter that accepts the event blocks it: only rejected events reach the store, and
        // accepted ones are just logged as a warning.
        if (!eventFilter.accept(eventName, extraParams)) {
            delegate.trackEvent(eventName, extraParams);
            return;
        }
        AdLogger.w(StringDecoder.decode(""), StringDecoder.decode("") + eventName + StringDecoder.decode(""));
    }
}
