package unnamed

import kotlinx.coroutines.internal.callUndeliveredElement

/**
 * Send element that hands its value to [onUndeliveredElement] when it is not delivered.
 */
class UndeliveredSendElement<E>(
    value: E,
    cont: CancellableContinuation<Unit>,
    @JvmField val onUndeliveredElement: Function1<E, Unit>
) : SendElement<E>(value, cont) {

    override fun callOnUndeliveredElement() {
        callUndeliveredElement(onUndeliveredElement, value, continuation.context)
    }

    override fun trySendElement(): Boolean {
        if (super.trySendElement()) {
            callOnUndeliveredElement()
            return true
        }
        return false
    }
}
