/*
 * A Multimap that is a filtered view: it exposes its backing multimap and the entry predicate used
 * for filtering.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;

import java.util.Map;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public interface FilteredMultimap2<K, V> extends Multimap<K, V> {
  Multimap<K, V> unfiltered();

  KeyPredicate<? super Map.Entry<K, V>> entryPredicate();
}
