package unnamed;

import android.content.Context;

/**
 * The events of the full-screen and reward video ads sent to the ad server: the ad shown (with the
 * id of its position) and the video played to the end.
 */
public class AdEventReporter2 extends AdEventReporter {
    public static final int EVENT_VIDEO_SHOW = 1;
    public static final int EVENT_VIDEO_COMPLETE = 2;

    private static AdEventReporter2 instance;

    private AdEventReporter2(Context context) {
        super(context);
    }

    public static synchronized AdEventReporter2 getInstance(Context context) {
        if (instance == null) {
            instance = new AdEventReporter2(context.getApplicationContext());
        }
        return instance;
    }

    public void reportShow(String positionId) {
        reportEventDetail(EVENT_VIDEO_SHOW, positionId);
    }

    public void reportVideoComplete() {
        reportEvent(EVENT_VIDEO_COMPLETE);
    }
}
