/*
 * Immutable wrapper for one boolean, compared by value, with FALSE as a shared instance for the
 * false case.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class BooleanFlag {

  public static final BooleanFlag FALSE = new BooleanFlag(false);

  public final boolean value;

  /**
   * @param value The value of the flag.
   */
  public BooleanFlag(boolean value) {
    this.value = value;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || BooleanFlag.class != o.getClass()) {
      return false;
    }

    BooleanFlag that = (BooleanFlag) o;
    return value == that.value;
  }

  @Override
  public int hashCode() {
    // Equal flags get equal hashes: true maps to 0 and false to 1.
    return !value ? 1 : 0;
  }
}
