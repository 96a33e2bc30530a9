package unnamed;

/** Runs work off the main thread (TaskRunner's background pool). */
public final class BackgroundExecutor {

    private BackgroundExecutor() {
    }

    public static void execute(Runnable task) {
        TaskRunner.execute(task, false);
    }
}
