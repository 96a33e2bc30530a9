package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts the runs of the algorithmic ad strategy (a position configuration marked as such); the
 * count goes with the next configuration requests.
 */
public final class AlgorithmManager {

    private static final AlgorithmManager INSTANCE = new AlgorithmManager();

    private final AtomicLong operationCount = new AtomicLong();

    private AlgorithmManager() {
    }

    public static AlgorithmManager getInstance() {
        return INSTANCE;
    }

    public void run() {
        operationCount.incrementAndGet();
    }

    public long getOperationCount() {
        return operationCount.get();
    }
}
