/*
 * Holds a single retry hook that ignores both its policy and fallback.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

public final class LoadErrorHandlingUtil {
  /** Does nothing. */
  public static void onLoadRetry(LoadErrorHandlingPolicy defaultPolicy, long fallback) {}
}
