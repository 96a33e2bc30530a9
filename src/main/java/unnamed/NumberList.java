/*
 * Collects numbers and reports their count and float average; add and clear return the list so
 * calls can be chained.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class NumberList {

    private final List<Number> numbers = new ArrayList<>();

    public Number average() {
        // An empty list averages to Integer 0 instead of dividing by zero.
        if (numbers.size() == 0) {
            return 0;
        }
        float sum = 0f;
        for (int i = 0, size = numbers.size(); i < size; i++) {
            sum += numbers.get(i).floatValue();
        }
        // For 1, 2 and 4, this gives 7f / 3, about 2.333f.
        return sum / numbers.size();
    }

    public Number size() {
        return numbers.size();
    }

    public String describe() {
        return "printList(" + size() + "): " + numbers;
    }

    public synchronized NumberList add(final Number number) {
        numbers.add(number);
        return this;
    }

    public NumberList clear() {
        numbers.clear();
        return this;
    }
}
