/*
 * Spreads download message snapshots over a fixed set of single-thread executors. While a task id
 * still has snapshots pending, later snapshots with that id go to the same executor, so they reach
 * the receiver in dispatch order. dispatch looks for a worker already holding the id; otherwise it
 * picks an idle worker or the least-loaded one, records the id and queues the snapshot. After the
 * receiver handles a snapshot, the worker drops one copy of its id. The workers list is the lock
 * guarding every worker's id list across the dispatching and executor threads.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.util.FileDownloadExecutors;

import com.liulishuo.filedownloader.message.MessageSnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * msg dispatcher.
 */
public class SnapshotDispatcher {

    private final MessageSnapshotFlow.MessageReceiver listener;
    private final List<Worker> workers;

    /**
     * Creates workerCount workers up front, each with its own one-thread pool named by its index.
     */
    public SnapshotDispatcher(int workerCount, MessageSnapshotFlow.MessageReceiver listener) {
        this.listener = listener;
        this.workers = new ArrayList<>();
        for (int i=0; i<workerCount; i++) {
            workers.add(new Worker(i));
        }
    }

    public void dispatch(final MessageSnapshot snapshot) {
        Worker worker = null;
        try {
            synchronized (workers) {
                final int id = snapshot.getId();
                // find worker.
                for (Worker w : workers) {
                    if (w.taskIds.contains(id)) {
                        worker = w;
                        break;
                    }
                }
                // allocate a worker.
                if (worker == null) {
                    // Zero means no minimum yet. With loads 3, 1 and 2, the first worker sets the
                    // minimum to 3, the second lowers it to 1, and the second is chosen. An idle
                    // worker is taken at once.
                    int minTaskCount = 0;
                    for (Worker w : workers) {
                        if (w.taskIds.size() <= 0) {
                            worker = w;
                            break;
                        }
                        if (minTaskCount == 0 || w.taskIds.size() < minTaskCount) {
                            minTaskCount = w.taskIds.size();
                            worker = w;
                        }
                    }
                }
                // One entry is added per dispatched snapshot, so an id stays mapped to this worker
                // while any of its snapshots is still queued.
                worker.addTaskId(id);
            }
        } finally {
            // The snapshot is queued outside the lock, after its id is recorded, so the run's
            // removal cannot come before the add.
            worker.enqueue(snapshot);
        }
    }

    public class Worker {
        private final Executor executor;
        /**
         * The same id may appear several times; this list is guarded by the dispatcher's workers
         * lock.
         */
        private final List<Integer> taskIds = new ArrayList<>();

        public Worker( int workerIndex) {
            this.executor = FileDownloadExecutors.newDefaultThreadPool(1, "Flow-" + workerIndex);
        }

        public void enqueue(final MessageSnapshot snapshot) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.receive(snapshot);
                    synchronized (workers) {
                        // Removes one occurrence by value; Integer.valueOf selects the
                        // remove-by-object overload, not remove-by-index.
                        taskIds.remove(Integer.valueOf(snapshot.getId()));
                    }
                }
            });
        }

        /**
         * Not synchronized itself; dispatch calls it while holding the workers lock.
         */
        public void addTaskId(int taskId) {
            taskIds.add(taskId);
        }
    }
}
