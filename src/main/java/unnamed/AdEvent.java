package unnamed;

/**
 * Event a bidding chain sends to its observers (the scheduler): which step happened,
 * the chain it came from and, for a floor price event, the price.
 */
public class AdEvent {
    public final String adUnitId;
    public AdBaseController sourceConfig;
    public double weight;

    public AdEvent(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
