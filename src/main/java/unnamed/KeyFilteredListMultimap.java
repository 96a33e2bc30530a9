/*
 * Wraps a list multimap so that only entries whose keys pass a predicate are visible. The
 * filtering itself comes from FilteredMultimap, and this class narrows its results to lists for
 * the KeyedListMultimap interface.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;
import com.google.common.collect.ElementTypesAreNonnullByDefault;
import com.google.common.collect.ParametricNullness;

import java.util.List;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
@GwtCompatible
public final class KeyFilteredListMultimap<K, V> extends FilteredMultimap<K, V>
        implements KeyedListMultimap<K, V> {
    public KeyFilteredListMultimap(KeyedListMultimap<K, V> unfiltered, KeyPredicate<? super K> keyPredicate) {
        super(unfiltered, keyPredicate);
    }

    @SuppressWarnings("unchecked")
    @Override
    public KeyedListMultimap<K, V> getDelegate() {
        // The cast holds because the constructor only accepts a KeyedListMultimap as the wrapped
        // map.
        return (KeyedListMultimap<K, V>) super.getDelegate();
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<V> get(@ParametricNullness K key) {
        return (List<V>) super.get(key);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<V> removeAll(@CheckForNull Object key) {
        return (List<V>) super.removeAll(key);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<V> replaceValues(@ParametricNullness K key, Iterable<? extends V> values) {
        return (List<V>) super.replaceValues(key, values);
    }
}
