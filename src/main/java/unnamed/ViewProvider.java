package unnamed;

import android.widget.TextView;

/** Hands out the text view it holds. */
public interface ViewProvider {
    TextView getView();
}
