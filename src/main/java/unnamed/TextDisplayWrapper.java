/*
 * Forwards each TextDisplay call to the display it wraps, which is also handed to BaseViewWrapper.
 */
package unnamed;

import android.widget.TextView;

/** A {@link TextDisplay} that hands everything on to another one. */
public class TextDisplayWrapper extends BaseViewWrapper implements TextDisplay {
    private final TextDisplay display;

    public TextDisplayWrapper(TextDisplay display) {
        super(display);
        this.display = display;
    }

    @Override
    public void setTextRes(int textRes) {
        // A null display is tolerated: setting text does nothing, and getTextView returns null.
        if (display != null) {
            display.setTextRes(textRes);
        }
    }

    @Override
    public TextView getTextView() {
        return display != null ? display.getTextView() : null;
    }
}
