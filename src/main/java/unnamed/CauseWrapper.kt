/*
 * Wraps a throwable with a one-time handled flag that several threads can race to claim. tryHandle
 * swaps the volatile int from 0 to 1 with compare-and-set, so only the first caller gets true;
 * isHandled reads the flag.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

public open class CauseWrapper(
    @JvmField public val cause: Throwable,
    handled: Boolean = false
) {
    @Volatile
    private var _handled = if (handled) 1 else 0

    override fun toString(): String = "${ClassNames.simpleName(this)}[$cause]"

    public val isHandled: Boolean get() = _handled != 0

    public fun tryHandle(): Boolean {
        return handledUpdater.compareAndSet(this, 0, 1)
    }

    public companion object {
        private val handledUpdater = AtomicIntegerFieldUpdater.newUpdater(
            CauseWrapper::class.java,
            CauseWrapper::_handled.name
        )
    }
}
