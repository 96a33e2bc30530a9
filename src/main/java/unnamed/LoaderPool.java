package unnamed;

import android.os.SystemClock;

/**
 * What an ad position keeps per request (AdLoader2.getOrCreateConfig, keyed by request id or scene):
 * when the request started, the statistics record it reports, whether it was reported, and the
 * scene's flags.
 */
public class LoaderPool {

    private final AdPositionConfig priceInfo = new AdPositionConfig();
    private long timestamp;
    private boolean reported;
    private boolean pending;
    private boolean used;
    private boolean ready;
    private int retryCount;
    private int generation;
    private int sequence;
    private String lyrics;
    private String value;

    public void setStartTime(long startTime) {
        this.timestamp = startTime;
    }

    /** When the request started (uptime). */
    public long getTimestamp() {
        return timestamp;
    }

    /** The request started longer ago than AdLoader2.TIMEOUT_MILLIS. */
    public boolean isExpired() {
        return timestamp > 0 && SystemClock.uptimeMillis() - timestamp > AdLoader2.TIMEOUT_MILLIS;
    }

    /** The request's result was reported already. */
    public boolean isCached() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    private int count;
    private int loadCount;

    /** How often the request's entry was used. */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getGeneration() {
        return generation;
    }

    public int getSequence() {
        return sequence;
    }

    public String getLyrics() {
        return lyrics;
    }

    /** The statistics record of the request. */
    public AdPositionConfig getPriceInfo() {
        return priceInfo;
    }

    /** The statistics record of the request (the one the price is reported on). */
    public AdPositionConfig getConfig() {
        return priceInfo;
    }

    /** The scene's settings (this entry). */
    public LoaderPool getSceneConfig() {
        return this;
    }

    public void setEnabled(boolean enabled) {
        this.ready = enabled;
    }

    /** The scene was enabled. */
    public boolean isReady() {
        return ready;
    }

    public String getValue() {
        return value;
    }
}
