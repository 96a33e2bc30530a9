/*
 * Joins a list's strings with the separator between neighbours and none at the ends; an empty list
 * gives "", and [a, b] with "," gives "a,b".
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public class ListJoiner {

    public static String join(List<String> list, String separator) {
        Iterator<String> iterator = list.iterator();
        if (!iterator.hasNext()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(iterator.next());
        while (iterator.hasNext()) {
            sb.append(separator);
            sb.append(iterator.next());
        }
        return sb.toString();
    }
}
