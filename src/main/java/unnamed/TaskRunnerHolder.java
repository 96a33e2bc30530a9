package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the revenue sums of {@link AdRevenueTracker} on one worker thread, in order. */
public class TaskRunnerHolder {
    private static final TaskRunnerHolder INSTANCE = new TaskRunnerHolder();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface Callback {
        void onResult(BigDecimal money);
    }

    public static TaskRunnerHolder getInstance() {
        return INSTANCE;
    }

    /** The revenue of one show at that eCPM (the price of a thousand shows), handed to the callback on the worker thread. */
    public void convertEcpm(double ecpm, Callback callback) {
        executor.execute(() -> callback.onResult(
                BigDecimal.valueOf(ecpm).divide(BigDecimal.valueOf(1000), 6, RoundingMode.HALF_UP)));
    }
}
