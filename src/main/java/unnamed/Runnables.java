/*
 * Utility holder for one shared no-op Runnable; the private constructor prevents instances of the
 * class.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.util.concurrent.ElementTypesAreNonnullByDefault;

@Beta
@GwtCompatible
@ElementTypesAreNonnullByDefault
public final class Runnables {
  private Runnables() {}

  /** Returns a {@code Runnable} that does nothing when run. */
  public static Runnable getEmpty() {
    return EMPTY;
  }

  /**
   * Created once when the class initializes, so every getEmpty call returns this same object.
   */
  private static final Runnable EMPTY = new Runnable() {
    @Override
    public void run() {}
  };
}
