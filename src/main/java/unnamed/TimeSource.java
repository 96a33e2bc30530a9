package unnamed;

import com.blankj.utilcode.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The date (yyyy-MM-dd) of the day the events of {@link EventTracker3} were last sent from; the first
 * call of a day records that day and answers the day before.
 */
public class TimeSource {
    private static final String SP_NAME = "event_tracker_cache";
    private static final String KEY = "last_date";

    public String getLastDate() {
        String last = SPUtils.getInstance(SP_NAME).getString(KEY, "");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        if (!today.equals(last)) {
            SPUtils.getInstance(SP_NAME).put(KEY, today);
        }
        return last;
    }
}
