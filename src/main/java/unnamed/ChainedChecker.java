/*
 * Links checkers into a chain; each answers isSupported for a context and IMEI.
 */
package unnamed;

import android.content.Context;

public interface ChainedChecker {
    void setNext(ChainedChecker next);

    ChainedChecker getNext();

    boolean isSupported(Context context, String imei);
}
