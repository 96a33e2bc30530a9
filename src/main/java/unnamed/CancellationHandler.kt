/*
 * Wraps a lambda as a cancel handler that receives the cancellation cause unchanged, possibly
 * null.
 */
package unnamed

class CancellationHandler(private val handler: (Throwable?) -> Unit) : CancelHandler() {
    override fun onCancellation(cause: Throwable?) {
        handler.invoke(cause)
    }

    override fun toString() = "InvokeOnCancel[" + ClassNames.classSimpleName(handler) + '@' + ClassNames.hexAddress(this) + ']'
}
