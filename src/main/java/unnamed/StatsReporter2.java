package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which ad position types and ad positions have asked for their configuration since the
 * app started, so that the first request of each is marked as such.
 */
public final class StatsReporter2 {

    private static final Set<Integer> PRIORITIES = new HashSet<>();
    private static final Set<String> POSITIONS = new HashSet<>();

    private StatsReporter2() {
    }

    public static synchronized boolean isPriorityRecorded(int priority) {
        return PRIORITIES.contains(priority);
    }

    public static synchronized void recordPriority(int priority) {
        PRIORITIES.add(priority);
    }

    /** An ad position type got its configuration. */
    public static void report(int adPositionType) {
        recordPriority(adPositionType);
    }

    public static synchronized boolean isPositionRecorded(String positionId) {
        return POSITIONS.contains(positionId);
    }

    public static synchronized void recordPosition(String positionId) {
        POSITIONS.add(positionId);
    }
}
