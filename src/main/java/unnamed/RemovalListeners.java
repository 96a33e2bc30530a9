/*
 * Wraps a removal listener so that each notification is passed to an executor instead of running
 * on the thread that removed the entry.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.cache.ElementTypesAreNonnullByDefault;
import com.google.common.cache.RemovalNotification;

import java.util.concurrent.Executor;

@ElementTypesAreNonnullByDefault
@GwtIncompatible
public final class RemovalListeners {
  
    private RemovalListeners() {}

  /**
   * Both arguments are checked up front, so a null fails when wrapping rather than on the first
   * removal.
   */
  public static <K, V> RemovalListener<K, V> wrapAsync(
      final RemovalListener<K, V> delegate, final Executor executor) {
        Checks.checkNotNull(delegate);
        Checks.checkNotNull(executor);
        
        return new RemovalListener<K, V>() {
      @Override
      public void onRemoval(final RemovalNotification<K, V> notification) {
        // onRemoval returns once the task is submitted. The thread and order of delegate calls
        // depend on the executor, and any exception from the delegate is raised on the executor's
        // thread.
        executor.execute(
            new Runnable() {
              @Override
              public void run() {
                delegate.onRemoval(notification);
              }
            });
      }
    };
  }
}
