/*
 * Holds a score and its last update time, both volatile for cross-thread reads.
 */
package unnamed;

public class LoaderStats {
    public volatile long lastUpdate;
    public volatile float score;
}
