/*
 * Pairs an integer index with an immutable copy of an integer list, so later changes to the source
 * list never show here.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class IndexedList {
    public final int index;
    public final ImmutableList<Integer> values;

    public IndexedList(int index, List<Integer> values) {
        this.index = index;
        this.values = ImmutableList.copyOf(values);
    }
}
