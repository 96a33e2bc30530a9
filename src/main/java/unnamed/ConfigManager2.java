package unnamed;

import android.content.Context;

/** Service (found through {@link ServiceLocator}) giving the limits the events of {@link EventTracker} carry. */
public interface ConfigManager2 {
    int getReportLimit(Context context);

    int getRetryLimit(Context context);
}
