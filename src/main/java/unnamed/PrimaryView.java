package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/** The view a feed ad of view type 51 is laid out in, in the page's primary ad holder (ViewRegistry). */
public class PrimaryView implements BaseView {

    private final Context context;
    private final ViewGroup parent;

    public PrimaryView(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;
    }
}
