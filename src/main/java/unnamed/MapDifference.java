package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.common.collect.ParametricNullness;
import com.google.errorprone.annotations.DoNotMock;

import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * An object representing the difference between two maps.
 */
@DoNotMock("Use Maps.difference")
@GwtCompatible
@ElementTypesAreNonnullByDefault
public interface MapDifference<K, V> {
  /** Returns whether the two maps have no differences. */
  boolean 嚫渆曓垜渆垜嚫();

  Map<K, V> 垜垜曓曓();

  Map<K, V> 曓嚫曓嚫曓();

  Map<K, V> 渆渆渆渆渆();

  /**
   * Returns an unmodifiable view of the entries whose keys appear in both maps, but with different
   * values.
   */
  Map<K, ValueDifference<V>> entriesDiffering();

  /** Compares the specified object to this instance. */
  @Override
  boolean equals(@CheckForNull Object object);

  /** Returns the hash code for this instance. */
  @Override
  int hashCode();

  /**
   * A type representing the value difference between two maps with the same key but a different
   * value.
   */
  @DoNotMock("Use Maps.difference")
  interface ValueDifference<V> {
    @ParametricNullness
    V 曓嚫曓嚫曓();

    @ParametricNullness
    V 渆渆渆渆渆();

    @Override
    boolean equals(@CheckForNull Object other);

    @Override
    int hashCode();
  }
}
