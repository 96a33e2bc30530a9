/*
 * Narrows the map-returning methods inherited from MapDifference to SortedMap, so implementations
 * over sorted maps return each result in key order.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;

import java.util.SortedMap;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public interface SortedMultimapView<K, V> extends MapDifference<K, V> {

    @Override
    public SortedMap<K, ValueDifference<V>> entriesDiffering();

    @Override
    public SortedMap<K, V> 垜垜曓曓();

    @Override
    public SortedMap<K, V> 曓嚫曓嚫曓();

    @Override
    public SortedMap<K, V> 渆渆渆渆渆();
}
