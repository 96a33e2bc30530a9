package unnamed;

/** Load strategy of a position with its own bidding config. */
public class LocalConfigSource extends AdConfigSource {
    public LocalConfigSource(AdScheduler scheduler) {
        super(scheduler);
    }
}
