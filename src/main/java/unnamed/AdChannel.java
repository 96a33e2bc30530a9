/*
 * Declares a channel that takes a load listener and reports text messages.
 */
package unnamed;

public interface AdChannel {
    void setLoadListener(AdLoadListener listener);
    void report(String message);
}
