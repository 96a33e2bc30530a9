package unnamed;

/** The ad slot the SDK names as its default in the device report of {@link AdEventReporter} (none unless one was set). */
public final class SlotManager {
    private static final SlotManager INSTANCE = new SlotManager();
    private volatile String defaultSlotId;

    private SlotManager() {
    }

    public static SlotManager getInstance() {
        return INSTANCE;
    }

    public String getDefaultSlotId() {
        return defaultSlotId;
    }
}
