package unnamed;

/** Events the ad core hands to an ad position's slot record. */
public final class AdEvents {

    private AdEvents() {
    }

    /** An event naming the strategy a position's request now runs under. */
    public static class AdEventData {
        public String name;
    }
}
