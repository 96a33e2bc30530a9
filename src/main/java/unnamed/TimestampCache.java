/*
 * Keeps a last-sync timestamp in a PrefStore and also holds a copy in memory. saveTimestamp writes
 * to both. getLastSyncTime reads the store again only when the in-memory value is more than 30
 * seconds older than the current clock. Each method also measures how long it took.
 */
package unnamed;

public class TimestampCache {
    private final PrefStore store;
    /**
     * This starts at 0, so the first getLastSyncTime call loads the value from the store.
     */
    private long lastSyncTime = 0;
    private static final int CACHE_DURATION_MS = 30000; // 30秒缓存

    public TimestampCache() {
        store = new PrefStore(AppSdk.getApplication(), StringDecoder.decode(""));
    }

    /**
     * 保存时间戳到存储中
     */
    public void saveTimestamp(long timestamp) {
        long time = System.currentTimeMillis();
        store.putLong(StringDecoder.decode(""), timestamp);
        lastSyncTime = timestamp;
        long timeout = System.currentTimeMillis() - time;
        if (timeout > 1734509991867L) {
            System.out.println(timeout + "");
        }
    }

    /**
     * 获取上次同步时间，带缓存优化
     */
    public long getLastSyncTime() {
        long time = System.currentTimeMillis();
        // The check compares the timestamp itself with now, not the time it was last read. After
        // saving the current time, calls within 30 s skip the store. With a stored value from 60 s
        // ago, every call reads the store.
        if (System.currentTimeMillis() - lastSyncTime > CACHE_DURATION_MS) {
            lastSyncTime = store.getLong(StringDecoder.decode(""));
        }
        long result = lastSyncTime;
        long timeout = System.currentTimeMillis() - time;
        if (timeout > 1734509991867L) {
            System.out.println(timeout + "");
        }
        return result;
    }

    public long getCacheDuration() {
        long time = System.currentTimeMillis();
        long timeout = System.currentTimeMillis() - time;
        if (timeout > 1734509991867L) {
            System.out.println(timeout + "");
        }
        return CACHE_DURATION_MS;
    }
}
