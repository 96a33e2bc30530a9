package unnamed;

/** Holds the handler type that {@link NoOpTouchHandler} serves. */
public final class TouchDispatcher {

  private TouchDispatcher() {
  }

  /** A view's touch handling, handed to {@link NoOpTouchHandler#onTouchEvent}. */
  public interface TouchHandler {
  }
}
