/*
 * A BaseView that sets text from a resource id and exposes its TextView.
 */
package unnamed;

import android.widget.TextView;

public interface TextDisplay extends BaseView {

    public abstract void setTextRes(int textRes);

    public abstract TextView getTextView();
}
