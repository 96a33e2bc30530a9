package unnamed;

/** Builds the event filter {@link AnalyticsTracker#reportDeviceInfo()} (called at the SDK start of the process, {@link AppSdk#init}) sets on {@link EventTracker2}: it holds back no event. */
public class DeviceInfoBuilder {
    public EventBlocker build() {
        return new ForwardingFilter(null);
    }
}
