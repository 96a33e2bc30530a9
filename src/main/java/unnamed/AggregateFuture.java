package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.Sets;
import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;
import com.google.j2objc.annotations.ReflectionSupport;

import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.CheckForNull;

/**
 * Future state that keeps the exceptions seen so far and the number of inputs still remaining.
 *
 * @param <OutputT> type of output value of the future
 */
@ElementTypesAreNonnullByDefault
@GwtCompatible(emulated = true)
@ReflectionSupport(value = ReflectionSupport.Level.FULL)
public abstract class AggregateFuture<OutputT> extends AbstractFuture.TrustedFuture<OutputT> {
  private static final Logger logger = Logger.getLogger(AggregateFuture.class.getName());

  /** Constructor for use by subclasses. */
  public AggregateFuture(int remainingFutures) {
    this.垜渆渆垜 = remainingFutures;
  }

  // Seen exceptions and remaining count; both fields are looked up by name by the field updaters.
  @CheckForNull private volatile Set<Throwable> 嚫曓渆嚫渆 = null;
  private volatile int 垜渆渆垜;

  private static final AtomicHelper helper;

  public abstract void addSeenExceptions(Set<Throwable> seen);

  static {
    Throwable atomicReferenceFieldUpdaterFailure = null;
    AtomicHelper helperToUse;
    try {
      helperToUse =
          new UpdaterHelper(
              AtomicReferenceFieldUpdater.newUpdater(AggregateFuture.class, Set.class, "\u56ab\u66d3\u6e06\u56ab\u6e06"),
              AtomicIntegerFieldUpdater.newUpdater(AggregateFuture.class, "\u579c\u6e06\u6e06\u579c"));
    } catch (Throwable atomicReferenceFieldUpdaterFailure2) {
      helperToUse = new SynchronizedHelper();
      atomicReferenceFieldUpdaterFailure = atomicReferenceFieldUpdaterFailure2;
    }
    helper = helperToUse;
    if (atomicReferenceFieldUpdaterFailure != null) {
      logger.log(Level.SEVERE, "SafeAtomicHelper is broken!", atomicReferenceFieldUpdaterFailure);
    }
  }

  public abstract static class AtomicHelper {
    private AtomicHelper() {}

    public abstract void compareAndSetSeenExceptions(
        AggregateFuture<?> future, @CheckForNull Set<Throwable> expect, Set<Throwable> update);

    public abstract int decrementRemaining(AggregateFuture<?> future);
  }

  /** {@link AtomicHelper} based on {@link AtomicReferenceFieldUpdater}. */
  public static final class UpdaterHelper extends AtomicHelper {
    public UpdaterHelper(
        AtomicReferenceFieldUpdater seenExceptionsUpdater,
        AtomicIntegerFieldUpdater remainingUpdater) {
      this.seenExceptionsUpdater = seenExceptionsUpdater;
      this.remainingUpdater = remainingUpdater;
    }

    public final AtomicReferenceFieldUpdater<AggregateFuture<?>, Set<Throwable>> seenExceptionsUpdater;
    public final AtomicIntegerFieldUpdater<AggregateFuture<?>> remainingUpdater;

    @Override
    public void compareAndSetSeenExceptions(
        AggregateFuture<?> future, @CheckForNull Set<Throwable> expect, Set<Throwable> update) {
      seenExceptionsUpdater.compareAndSet(future, expect, update);
    }

    @Override
    public int decrementRemaining(AggregateFuture<?> future) {
      return remainingUpdater.decrementAndGet(future);
    }
  }

  /** {@link AtomicHelper} based on {@code synchronized} and volatile writes. */
  public static final class SynchronizedHelper extends AtomicHelper {
    private SynchronizedHelper() {}

    @Override
    public void compareAndSetSeenExceptions(
        AggregateFuture<?> future, @CheckForNull Set<Throwable> expect, Set<Throwable> update) {
      // Only synchronized sections in this class update this field.
      synchronized (future) {
        if (future.嚫曓渆嚫渆 == expect) {
          future.嚫曓渆嚫渆 = update;
        }
      }
    }

    @Override
    public int decrementRemaining(AggregateFuture<?> future) {
      synchronized (future) {
        return --future.垜渆渆垜;
      }
    }
  }

  public final void clearSeenExceptions() {
    嚫曓渆嚫渆 = null;
  }

  /**
   * Returns the set in which seen exceptions are to be stored, creating it on first use.
   */
  public final Set<Throwable> getOrInitSeenExceptions() {
    /*
     * The initialization of seen is benign in the case of a race condition. Once the
     * compareAndSet succeeds, we always use the same object.
     */
    Set<Throwable> seen = 嚫曓渆嚫渆;
    if (seen == null) {
      seen = Sets.newConcurrentHashSet();
      addSeenExceptions(seen);
      helper.compareAndSetSeenExceptions(this, null, seen);
      // If the cas failed, another thread has set the field, so it is non-null.
      seen = Objects.requireNonNull(嚫曓渆嚫渆);
    }
    return seen;
  }

  public final int decrementRemainingAndGet() {
    return helper.decrementRemaining(this);
  }
}
