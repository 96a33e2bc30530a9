package unnamed;

import android.opengl.EGLContext;

/**
 * Reads the native handle of an {@link EGLContext}.
 */
public final class EglContextHandles {

  public static long nativeHandleOf(Object eglContext) {
    return ((EGLContext) eglContext).getNativeHandle();
  }

}
