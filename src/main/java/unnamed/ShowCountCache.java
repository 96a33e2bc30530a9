package unnamed;

/** Show counts per record key, as stored by the position show counter. */
public final class ShowCountCache {
    private static final ShowCountCache INSTANCE = new ShowCountCache();

    private ShowCountCache() {
    }

    public static ShowCountCache getInstance() {
        return INSTANCE;
    }

    public int getShowCount(String recordKey) {
        if (recordKey == null) {
            return 0;
        }
        Integer count = AdPositionCache.loadPositionShowCounter().positionShowCounts.get(recordKey);
        return count == null ? 0 : count;
    }
}
