/*
 * Wraps another EventBlocker and forwards each accept call to it, timing the call in milliseconds.
 * A null delegate means every event is rejected. Otherwise the delegate's answer is returned
 * unchanged.
 */
package unnamed;

import org.json.JSONObject;

public class ForwardingFilter implements EventBlocker {
    private final EventBlocker delegate;

    public ForwardingFilter(EventBlocker delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean accept(String eventName, JSONObject extras) {
        long startTime = System.currentTimeMillis();
        boolean ok = delegate != null && delegate.accept(eventName, extras);
        long endTime = System.currentTimeMillis();
        long dur = endTime - startTime;
        if (dur > 1734509997388L) {
            System.out.println(dur + "ms)");
        }
        return ok;
    }
}
