/*
 * Runs a suspend block as a coroutine in which this object is both the block's receiver scope and
 * its completion, so the block's return value or exception completes this coroutine.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.intrinsics.startCoroutineCancellable

// Created inactive; the block only starts running once the coroutine is started.
@OptIn(InternalCoroutinesApi::class)
class ScopedCoroutine<T>(
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> T
) : AbstractCoroutine<T>(context, false) {
    /**
     * Built unintercepted and not yet run; onStart hands it to startCoroutineCancellable, which
     * resumes it through the context's interceptor.
     */
    private val continuation = block.createCoroutineUnintercepted(this, this)

    override fun onStart() {
        continuation.startCoroutineCancellable(this)
    }
}
