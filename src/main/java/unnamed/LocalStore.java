/*
 * Looks up cache entries by string key and reports whether the store holds any.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.base.ElementTypesAreNonnullByDefault;

@ElementTypesAreNonnullByDefault
@GwtIncompatible
public interface LocalStore {
  CacheEntry findEntry(String key);

  boolean isEmpty();
}
