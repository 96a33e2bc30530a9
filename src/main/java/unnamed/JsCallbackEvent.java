package unnamed;

/** An event the web page's JS bridge sends out over EventBus ({@link WebViewHelper#postCallbackEvent}). */
public class JsCallbackEvent {
    public final int eventType;
    public final String message;

    public JsCallbackEvent(int eventType, String message) {
        this.eventType = eventType;
        this.message = message;
    }
}
