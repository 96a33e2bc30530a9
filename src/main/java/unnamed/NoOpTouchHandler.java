package unnamed;

import android.view.MotionEvent;

/** Default touch handling for a {@link TouchDispatcher.TouchHandler}: no event is consumed. */
public final class NoOpTouchHandler {

  public static boolean onTouchEvent(TouchDispatcher.TouchHandler handler, MotionEvent event) {
    return false;
  }

}
