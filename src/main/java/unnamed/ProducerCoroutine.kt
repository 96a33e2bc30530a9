/*
 * A coroutine that owns a channel buffer and is bound at construction to the parent job found in
 * its context. Uncaught exceptions are passed to handleCoroutineException. Cancelling the
 * coroutine cancels the channel.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

open class ProducerCoroutine<E>(
    parentContext: CoroutineContext, channel: ChannelBuffer<E>, active: Boolean
) : AbstractChannel2<E>(parentContext, channel, false, active), ChannelReceiver<E> {
    init { initParentJob(parentContext[ContextElement]) }

    /**
     * Returning true reports the exception as handled after it has been passed to
     * handleCoroutineException.
     */
    override fun handleException(cause: Throwable): Boolean {
        handleCoroutineException(context, cause)
        return true
    }

    // The channel is always cancelled with a CancellationException; other causes are wrapped
    override fun cancelInternal(cause: Throwable?) {
        // A null cause stays null. A CancellationException is passed through unchanged. Any other
        // cause is wrapped in a new CancellationException whose message names this instance's
        // class and whose cause is the original.
        val exception = cause?.let {
            it as? CancellationException
                ?: CancellationExceptions.create("${ClassNames.className(this)} was cancelled", it)
        }
        channel.cancel(exception)
    }
}
