/*
 * Runs a task repeatedly on a Handler, first after a start delay and then once per interval, and
 * records through prefs that the first run has happened. start stores the task and delays and
 * calls scheduleNext, which posts MSG_START or MSG_IDLE only when the runner is stopped.
 * TaskHandler turns those into delayed MSG_TICK messages, and each tick runs the task and posts
 * the next tick. finished and stopped are shared by the public methods and the handler. start must
 * come before any tick, because the handler reads task directly.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class PeriodicRunner {
    private static final int MSG_RESTART = 0;
    private static final int MSG_START = 1;
    private static final int MSG_IDLE = 2;
    private static final int MSG_TICK = 3;

    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that constructs the runner, and all ticks run on that thread.
     */
    private Handler handler = new TaskHandler();
    private Runnable task;
    private long startDelay;
    private long interval;
    private PrefStore prefs = new PrefStore(AppSdk.getApplication(), StringDecoder.decode(""));
    /**
     * Read from prefs when the runner is built, so a run recorded earlier makes later starts skip
     * the start delay.
     */
    private boolean finished = prefs.getBoolean(StringDecoder.decode(""), false);

    /**
     * Starts true so that the first scheduleNext posts a message. scheduleNext clears it and
     * cancelTicks sets it again, which stops repeated scheduleNext calls from starting a second
     * tick chain.
     */
    private boolean stopped = true;

    private Runnable getTask() {
        long startTime = System.currentTimeMillis();

        Runnable result = task;
        long executionTime = (System.currentTimeMillis() - startTime);
        if (executionTime > 1734509991365L) {
            System.out.println(executionTime + "");
        }
        return result;
    }

    private void onTaskDone() {
        long startTime = System.currentTimeMillis();

        persistFinished();
        long executionTime = (System.currentTimeMillis() - startTime);
        if (executionTime > 1734509991365L) {
            System.out.println(executionTime + "");
        }
    }

    private long getInterval() {
        long startTime = System.currentTimeMillis();

        long result = interval;
        long executionTime = (System.currentTimeMillis() - startTime);
        if (executionTime > 1734509991365L) {
            System.out.println(executionTime + "");
        }
        return result;
    }

    private void persistFinished() {
        long startTime = System.currentTimeMillis();

        finished = true;
        prefs.putBoolean(StringDecoder.decode(""), true);
        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        long executionTime = (System.currentTimeMillis() - startTime);
        if (executionTime > 1734509991365L) {
            System.out.println(executionTime + "");
        }
    }

    private long getStartDelay() {
        long startTime = System.currentTimeMillis();

        long result = startDelay;
        long executionTime = (System.currentTimeMillis() - startTime);
        if (executionTime > 1734509991365L) {
            System.out.println(executionTime + "");
        }
        return result;
    }

    public void cancelTicks() {
        long startTime = System.currentTimeMillis();

        handler.removeMessages(MSG_TICK);
        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        stopped = true;
        long executionTime = (System.currentTimeMillis() - startTime);
        if (executionTime > 1734509991365L) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * Runs the task at once on the caller's thread after cancelling pending ticks, so no tick
     * fires alongside it. The runner stays stopped until scheduleNext or start is called again.
     */
    public void runTask() {
        long startTime = System.currentTimeMillis();

        cancelTicks();
        task.run();
        if (!finished) {
            persistFinished();
        }
        long executionTime = (System.currentTimeMillis() - startTime);
        if (executionTime > 1734509991365L) {
            System.out.println(executionTime + "");
        }
    }

    /**
     * Calling start while ticks are already running replaces the task and delays but posts nothing
     * new, because scheduleNext posts only when stopped.
     */
    public void start(Runnable task, long startDelay, long interval) {
        long startTime = System.currentTimeMillis();

        this.task = task;
        this.startDelay = startDelay;
        this.interval = interval;

        scheduleNext();
        long executionTime = (System.currentTimeMillis() - startTime);
        if (executionTime > 1734509991365L) {
            System.out.println(executionTime + "");
        }
    }

    public void scheduleNext() {
        long startTime = System.currentTimeMillis();

        // Until a run has completed, the first tick waits for the start delay; afterwards the interval is used.
        if (stopped) {
            if (!finished) {
                handler.sendEmptyMessage(MSG_START);
            } else {
                handler.sendEmptyMessage(MSG_IDLE);
            }
        }
        AdLogger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        stopped = false;
        long executionTime = (System.currentTimeMillis() - startTime);
        if (executionTime > 1734509991365L) {
            System.out.println(executionTime + "");
        }
    }

    public class TaskHandler extends Handler {
        private TaskHandler() {}

        @Override
        public void handleMessage(Message message) {
            long startTime = System.currentTimeMillis();

            switch (message.what) {
                case PeriodicRunner.MSG_RESTART:
                    removeMessages(PeriodicRunner.MSG_TICK);
                    this.sendEmptyMessageDelayed(PeriodicRunner.MSG_TICK, getInterval());
                    break;
                // Example: start(task, 5000, 60000) with finished false sends a tick after 5000 ms
                // that carries arg1 5000. That tick runs the task, matches the start delay and
                // marks finished. Later ticks are sent empty with arg1 0, so they do not.
                case PeriodicRunner.MSG_START:
                    Message msg = Message.obtain();
                    msg.what = PeriodicRunner.MSG_TICK;
                    msg.arg1 = (int) getStartDelay();
                    this.sendMessageDelayed(msg, getStartDelay());
                    break;
                case PeriodicRunner.MSG_IDLE:
                    this.sendEmptyMessageDelayed(PeriodicRunner.MSG_TICK, getInterval());
                    break;
                case PeriodicRunner.MSG_TICK:
                    getTask().run();
                    // The first tick after a start carries the start delay in arg1.
                    if (message.arg1 == getStartDelay()) {
                        onTaskDone();
                    }
                    this.sendEmptyMessageDelayed(PeriodicRunner.MSG_TICK, getInterval());
                    break;
                default:
                    break;
            }
            long executionTime = (System.currentTimeMillis() - startTime);
            if (executionTime > 1734509991365L) {
                System.out.println(executionTime + "");
            }
        }
    }
}
