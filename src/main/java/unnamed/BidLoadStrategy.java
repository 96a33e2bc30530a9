package unnamed;

/** Load strategy of a position on automatic strategy. */
public class BidLoadStrategy extends AdConfigSource {
    public BidLoadStrategy(AdScheduler scheduler) {
        super(scheduler);
    }
}
