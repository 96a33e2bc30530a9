/*
 * Represents a closed channel as a queue node that acts as both send and receive waiter. Any
 * resume attempt succeeds at once with RESUME_TOKEN. The node hands itself back as pendingResult
 * and received, so callers find the closure and read sendException or receiveException.
 */
package unnamed

import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.internal.LockFreeLinkedListNode

class ClosedChannel<E>(
        @JvmField val cause: Throwable?
) : SendElement(), SendWaiter<E> {

    override fun toString(): String = "Closed@${ClassNames.hexAddress(this)}[$cause]"
    override val pendingResult: ClosedChannel<E>
        get() = this

    override fun tryResumeSend(element: E, desc: LockFreeLinkedListNode.PrepareOp?): Symbol {
        desc?.finishPrepare()
        return Markers.RESUME_TOKEN
    }

    /**
     * Builds a new ClosedSendChannelException on each read when the channel closed without a
     * cause.
     */
    val sendException: Throwable get() = cause ?: ClosedSendChannelException("Channel was closed")
    override val received: ClosedChannel<E>
        get() = this
    val receiveException: Throwable get() = cause ?: ClosedReceiveChannelException("Channel was closed")

    override fun tryResumeReceive(desc: LockFreeLinkedListNode.PrepareOp?): Symbol {
        desc?.finishPrepare()
        return Markers.RESUME_TOKEN
    }

    override fun resumeReceive(element: E) {}

    override fun completeResumeSend(closed: ClosedChannel<*>) {
        // Throws only when assertions are enabled; otherwise this call does nothing.
        if(DebugFlags2.assertionsEnabled()) throw AssertionError()
    }

    override fun completeResumeReceive() {}
}
