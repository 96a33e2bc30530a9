package unnamed;

/**
 * Load strategy of a scheduler (see AdPositionLoader.createStrategy): whether a load round may
 * start, what happens when the round's time is up, and when the round ends early.
 */
public abstract class AdConfigSource {
    protected final AdScheduler scheduler;
    private boolean stopped;

    protected AdConfigSource(AdScheduler scheduler) {
        this.scheduler = scheduler;
    }

    /** A load round may start: the strategy is not stopped and the scheduler not destroyed. */
    public boolean isReady() {
        return !stopped && !scheduler.destroyed;
    }

    /** Posted when a round starts, run when its time is up. */
    public Runnable getReloadTask() {
        return this::onTimeUp;
    }

    /** Time is up: the scheduler settles on the loaders that have answered. */
    protected void onTimeUp() {
        if (stopped) {
            return;
        }
        scheduler.interrupted = true;
        if (scheduler.tracked) {
            scheduler.postCheck();
        } else {
            scheduler.postRefresh();
        }
    }

    /** Every loader has answered before the time was up. */
    public void cancel() {
        scheduler.mainHandler.removeCallbacksAndMessages(null);
    }

    /** Every loader has failed. */
    public void finish() {
        scheduler.mainHandler.removeCallbacksAndMessages(null);
    }

    /** The scheduler is released: no more rounds. */
    public void stop() {
        stopped = true;
        scheduler.mainHandler.removeCallbacksAndMessages(null);
    }
}
