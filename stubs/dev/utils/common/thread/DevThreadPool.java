// Stand-in for the unserved library dev.utils (DevUtils): a fixed-size thread pool, made from a
// thread count or from a pool type; the app only creates and keeps them.
package dev.utils.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DevThreadPool {

    public enum DevThreadPoolType {
        // one thread per processor, for computation
        CALC_CPU
    }

    private final ExecutorService executor;

    public DevThreadPool(int threadCount) {
        executor = Executors.newFixedThreadPool(Math.max(1, threadCount));
    }

    public DevThreadPool(DevThreadPoolType type) {
        this(Runtime.getRuntime().availableProcessors());
    }
}
