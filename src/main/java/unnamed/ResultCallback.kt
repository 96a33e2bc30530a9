/*
 * Reports success with optional data, null by default, or a failure without details.
 */
package unnamed

public interface ResultCallback {
    public fun onSuccess(data: Any? = null)
    public fun onFailed()
}
