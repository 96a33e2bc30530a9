package unnamed;

/**
 * What the device report of {@link AdEventReporter} leaves out: the device id and the default ad
 * slot are sent unless switched off here.
 */
public final class SdkConfig {
    public static final SdkConfig INSTANCE = new SdkConfig();

    private volatile boolean skipDeviceId;
    private volatile boolean skipSlotIds;

    private SdkConfig() {
    }

    public boolean shouldSkipDeviceId() {
        return skipDeviceId;
    }

    public boolean shouldSkipSlotIds() {
        return skipSlotIds;
    }
}
