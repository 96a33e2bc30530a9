/*
 * A channel with no real buffer that hands each offered element to a waiting receiver or queues it
 * as a buffered send, and reports undelivered elements to the given callback when sends are
 * cancelled. The buffer flags declare it always empty and never full. Both offer paths retry the
 * base-class attempt until it succeeds, queues the element, or meets a closed channel.
 */
package unnamed

import java.util.ArrayList
import kotlinx.coroutines.channels.AbstractChannel
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException

open class UndeliveredAwareChannel<E>(onUndeliveredElement: Function1<E, Unit>?) : AbstractChannel<E>(onUndeliveredElement) {
    final override val isBufferAlwaysFull: Boolean get() = false
    final override val isBufferFull: Boolean get() = false
    final override val isBufferAlwaysEmpty: Boolean get() = true
    final override val isBufferEmpty: Boolean get() = true

    public override fun onCancelIdempotentList(element: Any, closed: ClosedChannel<*>) {
        // Collects undelivered-element failures across all sends so every send is processed before
        // any exception escapes.
        var exn: UndeliveredElementException? = null
        when {
            // Several pending sends arrive as an ArrayList, one arrives as a single object, and
            // for null nothing happens.
            element is ArrayList<*> -> {
                // process all send elements in reverse order, collect all exceptions on the way
                for (i in element.size - 1 downTo 0) {
                    val sendSelect = element[i] as SendElement
                    when (sendSelect) {
                        is SendChannelBase.ElementSend<*> -> {
                            // Plain element sends pass their element to the callback, chaining
                            // earlier failures; other send kinds are resumed with the
                            // closed-channel exception instead.
                            exn = onUndeliveredElement?.callUndeliveredElementCatchingException(sendSelect.element as E, exn)
                        }
                        else -> sendSelect.resumeSendClosed(closed)
                    }
                }
            }
            element != null -> {
                // a single send element
                val sendSelect = element as SendElement
                when (sendSelect) {
                    is SendChannelBase.ElementSend<*> -> {
                        exn = onUndeliveredElement?.callUndeliveredElementCatchingException(sendSelect.element as E, exn)
                    }
                    else -> sendSelect.resumeSendClosed(closed)
                }
            }
        }
        // throw exception at the end if there was any
        exn?.let { throw it }
    }

    override fun offerInternal(element: E): Any {
        var result: Any
        while (true) {
            result = super.offerInternal(element)
            if (result === OFFER_SUCCESS) return OFFER_SUCCESS
            if (result !== OFFER_FAILED) break
            // buffer the element; a waiting receiver makes the offer retry
            val receiveOrClosed = sendBuffered(element) ?: return OFFER_SUCCESS
            if (receiveOrClosed is ClosedChannel<*>) return receiveOrClosed
        }
        if (result !is ClosedChannel<*>) {
            throw IllegalStateException("Invalid offerInternal result $result")
        }
        return result
    }

    override fun offerSelectInternal(element: E, select: SelectInstance<*>): Any {
        var result: Any
        do {
            result = if (hasReceiveOrClosed) {
                super.offerSelectInternal(element, select)
            } else {
                select.performAtomicIfNotSelected(describeSendBuffered(element)) ?: OFFER_SUCCESS
            }
            if (result === ALREADY_SELECTED) return ALREADY_SELECTED
            if (result === OFFER_SUCCESS) return OFFER_SUCCESS
        } while (result === OFFER_FAILED || result === RETRY_ATOMIC)
        if (result !is ClosedChannel<*>) {
            throw IllegalStateException("Invalid result $result")
        }
        return result
    }

}
