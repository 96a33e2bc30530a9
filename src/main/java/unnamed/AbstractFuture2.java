package unnamed;

import com.google.android.exoplayer2.util.ConditionVariable;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.UnknownNull;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * {@link RunnableFuture} that runs a single task.
 *
 * @param <R> The type of the task's result.
 * @param <E> The type of the exception thrown if execution fails.
 */
public abstract class AbstractFuture2<R, E extends Exception> implements RunnableFuture<R> {

  private final ConditionVariable startLatch;
  private final ConditionVariable doneLatch;
  private final Object lock;

  private boolean cancelled;

  @Nullable
  private Thread runner;

  @Nullable
  private R result;

  @Nullable
  private Exception exception;

  /** Creates a new instance. */
  public AbstractFuture2() {
    startLatch = new ConditionVariable();
    doneLatch = new ConditionVariable();
    lock = new Object();
  }

  /** Computes the task result. */
  @UnknownNull
  public abstract R compute() throws E;

  /**
   * Called by {@link #cancel(boolean)} while holding the lock when the task gets cancelled.
   */
  public void onCancelled() {}

  /** Returns the result or throws if an exception was encountered. */
  @UnknownNull
  private R getResultOrThrow() throws ExecutionException {
    if (cancelled) {
      throw new CancellationException();
    }
    if (exception != null) {
      throw new ExecutionException(exception);
    }
    return result;
  }

  @Override
  public final boolean cancel(boolean mayInterruptIfRunning) {
    synchronized (lock) {
      if (cancelled || doneLatch.isOpen()) {
        return false;
      }
      cancelled = true;
      onCancelled();

      Thread runner = this.runner;
      if (runner != null) {
        if (mayInterruptIfRunning) {
          runner.interrupt();
        }
        // run() opens the doneLatch once the task finishes.
      } else {
        // run() has not started, so open both latches here.
        startLatch.open();
        doneLatch.open();
      }
    }

    return true;
  }

  @Override
  @UnknownNull
  public final R get() throws ExecutionException, InterruptedException {
    doneLatch.block();
    return getResultOrThrow();
  }

  @Override
  @UnknownNull
  public final R get(long timeout, TimeUnit unit)
      throws ExecutionException, InterruptedException, TimeoutException {
    long timeoutMs = TimeUnit.MILLISECONDS.convert(timeout, unit);
    if (!doneLatch.block(timeoutMs)) {
      throw new TimeoutException();
    }
    return getResultOrThrow();
  }

  @Override
  public final boolean isCancelled() {
    return cancelled;
  }

  @Override
  public final boolean isDone() {
    return doneLatch.isOpen();
  }

  @Override
  public final void run() {
    synchronized (lock) {
      if (cancelled) {
        return;
      }
      this.runner = Thread.currentThread();
    }
    startLatch.open();

    try {
      result = compute();
    } catch (Exception e) {
      exception = e;
    } finally {
      // Hold the lock and clear the interrupted state to prevent cancel() from calling interrupt()
      // between doneLatch.open() and checking Thread.interrupted().
      synchronized (lock) {
        doneLatch.open();
        runner = null;
        Thread.interrupted();
      }
    }
  }

  /**
   * Blocks until the job is done or the task is cancelled.
   */
  public final void signalDone() {
    doneLatch.blockUninterruptible();
  }

  /**
   * Blocks until the job starts or the task is cancelled.
   */
  public final void signalStart() {
    startLatch.blockUninterruptible();
  }

}
