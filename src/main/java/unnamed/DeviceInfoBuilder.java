package unnamed;

/** Builds the event filter {@link AnalyticsTracker#reportDeviceInfo()} sets on {@link EventTracker2}: it holds back no event. */
public class DeviceInfoBuilder {
    public EventBlocker build() {
        return new ForwardingFilter(null);
    }
}
