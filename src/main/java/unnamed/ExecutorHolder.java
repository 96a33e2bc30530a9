package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The one background executor that FileUtils2 hands its file writes to. */
public final class ExecutorHolder {

    private static final ExecutorHolder INSTANCE = new ExecutorHolder();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ExecutorHolder() {
    }

    public static ExecutorHolder getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
