/*
 * Implements EntryIndex for exactly one entry that spans the whole duration. Every position maps
 * to the stored entry, positions and start times are always 0, and both counts are 1. The entry's
 * duration equals the duration passed in, and isFixed reports true.
 */
package unnamed;

public final class SingleEntryIndex implements EntryIndex {
    private final IndexEntry entry;

    public SingleEntryIndex(IndexEntry entry) {
        this.entry = entry;
    }

    @Override
    public IndexEntry getEntry(long position) {
        return this.entry;
    }

    @Override
    public long getStartTime(long position) { return 0L; }

    @Override
    public long getFirstAvailablePosition(long duration, long now) { return 0L; }

    /**
     * -9223372036854775807 is Long.MIN_VALUE + 1.
     */
    @Override
    public long getNextAvailableTime(long duration, long now) {
        // unset
        return -9223372036854775807L;
    }

    @Override
    public boolean isFixed() {
        return true;
    }

    @Override
    public long getEntryDuration(long position, long duration) { return duration; }

    @Override
    public long getAvailableCount(long duration, long now) { return 1L; }

    @Override
    public long getCount(long duration) { return 1L; }

    @Override
    public long getFirstPosition() { return 0L; }

    /**
     * Any time maps to position 0, since there is only the one entry.
     */
    @Override
    public long getPosition(long time, long duration) { return 0L; }


}
