package unnamed;

/** Default load strategy: all loaders of the scheduler load side by side. */
public class ParallelLoadStrategy extends AdConfigSource {
    public ParallelLoadStrategy(AdScheduler scheduler) {
        super(scheduler);
        scheduler.parallelMode = true;
    }
}
