/*
 * Keeps a single Volley request queue for the process, created lazily on the first call;
 * getInstance and createQueue hand back the same queue as getQueue.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The one Volley request queue of the SDK's server requests, made on first use. */
public final class RequestDispatcher {
    private static volatile RequestQueue queue;

    private RequestDispatcher() {
    }

    public static RequestQueue getQueue(Context context) {
        if (queue == null) {
            synchronized (RequestDispatcher.class) {
                if (queue == null) {
                    // Built inside the lock after a second null check, so racing first callers
                    // create one queue; the application context keeps no activity alive.
                    queue = Volley.newRequestQueue(context.getApplicationContext());
                }
            }
        }
        return queue;
    }

    public static RequestQueue getInstance(Context context) {
        return getQueue(context);
    }

    public static RequestQueue createQueue(Context context) {
        return getQueue(context);
    }
}
