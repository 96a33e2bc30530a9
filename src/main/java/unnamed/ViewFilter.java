/*
 * Declares two boolean checks on an Android View: accepts and rejects.
 */
package unnamed;

import android.view.View;

public interface ViewFilter {
    boolean accepts(View view);

    boolean rejects(View view);
}
