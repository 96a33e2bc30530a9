/*
 * Immutable two-state rating: unset, or set with a boolean value. It is written to a Bundle and
 * rebuilt through CREATOR.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

public final class BooleanState extends Rating {

  /**
   * Bundle keys are these ids in base 36 via toBundleKey, so 0, 1 and 2 become "0", "1" and "2".
   */
  private static final int STATE_ZERO = 0;
  private static final int STATE_ONE = 1;
  private static final int STATE_TWO = 2;

  private final boolean isSet;
  private final boolean value;

  /** Creates an unset rating. */
  public BooleanState() {
    this.isSet = false;
    this.value = false;
  }
  private static String toBundleKey(int featureId) {
    return Integer.toString(featureId, Character.MAX_RADIX);
  }

  /**
   * Creates a set rating holding the given value.
   *
   * @param isLiked The stored value.
   */
  public BooleanState(boolean isLiked) {
    this.isSet = true;
    this.value = isLiked;
  }

  /** Returns the stored value. */
  public boolean getValue() {
    return value;
  }

  @Override
  public boolean isRated() {
    return isSet;
  }
  public static final BundleConvertible.BundleCreator<BooleanState> CREATOR = BooleanState::fromBundle;

  @Override
  public boolean equals(@Nullable Object obj) {
    if (!(obj instanceof BooleanState)) {
      return false;
    }
    BooleanState other = (BooleanState) obj;
    // Two unset instances are equal, since both hold false; an unset instance never equals new
    // BooleanState(false), because isSet differs.
    return value == other.value && isSet == other.isSet;
  }

  @Override
  public int hashCode() {
    return HashUtils.hash(isSet, value);
  }

  @Override
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    // Slot 0 is a tag that fromBundle requires to be 0.
    bundle.putInt(toBundleKey(STATE_ZERO), 0);
    bundle.putBoolean(toBundleKey(STATE_ONE), isSet);
    bundle.putBoolean(toBundleKey(STATE_TWO), value);
    return bundle;
  }

  private static BooleanState fromBundle(Bundle bundle) {
    // A missing tag reads as -1, so the check fails for any bundle not written by toBundle.
    Preconditions.checkArgument(bundle.getInt(toBundleKey(STATE_ZERO), -1) == 0);
    boolean isRated = bundle.getBoolean(toBundleKey(STATE_ONE), false);
    // For an unset rating the stored value is ignored and a fresh unset instance is returned.
    return isRated
        ? new BooleanState(bundle.getBoolean(toBundleKey(STATE_TWO), false))
        : new BooleanState();
  }

}
