/*
 * Calls DownloadManager's long, byte and foreground operations directly when its service is ready.
 * Otherwise each call is wrapped in a ResultTask, enqueued through runAndWait, and the calling
 * thread blocks until the task runs or 200 seconds pass. The result is then read from the task, so
 * a timeout or interrupt leaves the field's default of zero. Blocking on the main thread is
 * refused.
 */
package unnamed;

import android.app.Notification;
import android.os.Looper;

import java.io.File;

public class FileDownloadBridge {
    public interface ResultTask {
        void execute();

        Object getValue();
    }

    public long getLong(final int key) {
        if (DownloadManager.getInstance().isServiceReady()) {
            return DownloadManager.getInstance().getLong(key);
        }
        ResultTask task = new ResultTask() {
            private long result;

            @Override
            public void execute() {
                this.result = DownloadManager.getInstance().getLong(key);
            }

            @Override
            public Object getValue() {
                return this.result;
            }
        };
        runAndWait(task);
        return (Long) task.getValue();
    }

    public void startForeground(final int id, final Notification notification) {
        if (DownloadManager.getInstance().isServiceReady()) {
            DownloadManager.getInstance().startForeground(id, notification);
        } else {
            runAndWait(new ResultTask() {
                @Override
                public void execute() {
                    DownloadManager.getInstance().startForeground(id, notification);
                }

                @Override
                public Object getValue() {
                    return null;
                }
            });
        }
    }

    public long queryLong(final int connectionId) {
        if (DownloadManager.getInstance().isServiceReady()) {
            return DownloadManager.getInstance().queryLong(connectionId);
        }
        ResultTask task = new ResultTask() {
            private long result;

            @Override
            public void execute() {
                this.result = DownloadManager.getInstance().queryLong(connectionId);
            }

            @Override
            public Object getValue() {
                return this.result;
            }
        };
        runAndWait(task);
        return (Long) task.getValue();
    }

    /**
     * When the service is not ready but the file already exists on disk, -3 is returned and no
     * work is queued.
     */
    public byte readByte(final int key, final String filePath) {
        if (DownloadManager.getInstance().isServiceReady()) {
            return DownloadManager.getInstance().readByte(key, filePath);
        }
        if (filePath != null && new File(filePath).exists()) {
            return -3;
        }
        ResultTask task = new ResultTask() {
            private byte result;

            @Override
            public void execute() {
                this.result = DownloadManager.getInstance().readByte(key, filePath);
            }

            @Override
            public Object getValue() {
                return this.result;
            }
        };
        runAndWait(task);
        return (Byte) task.getValue();
    }

    /**
     * Runs the wrapped task while holding its own monitor, then marks it done and wakes the thread
     * waiting in runAndWait.
     */
    public static class BlockingTask implements Runnable {
        private boolean done = false;
        private final ResultTask task;

        public BlockingTask(ResultTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            synchronized (this) {
                this.task.execute();
                this.done = true;
                notifyAll();
            }
        }

        public boolean isDone() {
            return this.done;
        }
    }

    /**
     * The monitor is taken before enqueueing, so the worker's run() cannot finish and notify
     * before this thread starts waiting; wait() releases the monitor and lets run() proceed. If
     * enqueue runs the task on this same thread, the reentrant lock lets it complete at once and
     * isDone() skips the wait.
     */
    private void runAndWait(ResultTask task) {
        BlockingTask blockingTask = new BlockingTask(task);
        synchronized (blockingTask) {
            DownloadManager.getInstance().enqueue(blockingTask);
            if (!blockingTask.isDone()) {
                // According to the exception message, the service-connection callback is also
                // delivered on the main thread, so waiting there is refused.
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    throw new IllegalThreadStateException("Sorry, FileDownloader can not block the main thread, because the system is also  callbacks ServiceConnection#onServiceConnected method in the main thread.");
                }
                try {
                    // Waits at most 200 seconds; on timeout or interruption the method returns and
                    // the caller reads whatever result the task holds.
                    blockingTask.wait(200000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
