/*
 * Draws list indices at random, with the chance of each index proportional to its weight, using
 * the alias method. The constructor builds a probability array and an alias array once, and
 * nextIndex then costs two random draws and no search. The weights are expected to sum to 1,
 * because each weight is compared to 1/n as it stands. For example, weights [0.2, 0.8] give n=2
 * and d=0.5; index 0 gets probability 0.4 with alias 1, and index 1 gets probability 1.0, so index
 * 0 is drawn with chance 0.5·0.4 = 0.2.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Random;

public final class WeightedRandomSelector {
    private final int[] aliases;
    private final Random random;
    private final double[] probabilities;

    public WeightedRandomSelector(List<Double> list) {
        this(list, new Random());
    }

    /**
     * Picks a column uniformly, then keeps it with that column's probability and otherwise returns
     * its alias.
     */
    public int nextIndex() {
        int nextInt = this.random.nextInt(this.probabilities.length);
        return this.random.nextDouble() < this.probabilities[nextInt] ? nextInt : this.aliases[nextInt];
    }

    public WeightedRandomSelector(List<Double> list, Random random) {
        if (list == null || random == null) {
            // throw null raises a NullPointerException for either null argument.
            throw null;
        } else if (list.size() != 0) {
            this.probabilities = new double[list.size()];
            this.aliases = new int[list.size()];
            this.random = random;
            // d is the average share; a column holding exactly d or more can lend weight to a
            // smaller one.
            double d = 1.0d / ((double) list.size());
            List arrayList = new ArrayList(list);
            // Split indices into those below and at/above the average weight (alias method).
            Deque arrayDeque = new ArrayDeque();
            Deque arrayDeque2 = new ArrayDeque();
            for (int i = 0; i < arrayList.size(); i++) {
                if (((Double) arrayList.get(i)).doubleValue() >= d) {
                    arrayDeque2.add(Integer.valueOf(i));
                } else {
                    arrayDeque.add(Integer.valueOf(i));
                }
            }
            while (!arrayDeque.isEmpty() && !arrayDeque2.isEmpty()) {
                int intValue = ((Integer) arrayDeque.removeLast()).intValue();
                int intValue2 = ((Integer) arrayDeque2.removeLast()).intValue();
                this.probabilities[intValue] = ((Double) arrayList.get(intValue)).doubleValue() * ((double) arrayList.size());
                this.aliases[intValue] = intValue2;
                // The donor gives up what the small column lacked, d minus the small column's
                // weight, and is then requeued by its new weight.
                arrayList.set(intValue2, Double.valueOf((((Double) arrayList.get(intValue2)).doubleValue() + ((Double) arrayList.get(intValue)).doubleValue()) - d));
                if (((Double) arrayList.get(intValue2)).doubleValue() >= 1.0d / ((double) arrayList.size())) {
                    arrayDeque2.add(Integer.valueOf(intValue2));
                } else {
                    arrayDeque.add(Integer.valueOf(intValue2));
                }
            }
            // Any leftovers, including those from rounding, fill their whole column and get
            // probability 1.0.
            while (!arrayDeque.isEmpty()) {
                this.probabilities[((Integer) arrayDeque.removeLast()).intValue()] = 1.0d;
            }
            while (!arrayDeque2.isEmpty()) {
                this.probabilities[((Integer) arrayDeque2.removeLast()).intValue()] = 1.0d;
            }
        } else {
            throw new IllegalArgumentException("Probability vector must be nonempty.");
        }
    }
}
