/*
 * Interrupts the thread that built it when its owner completes, and keeps that interrupt in step
 * with disposal through a lock-free state machine on _state. install registers this object as the
 * completion handler. cancel, also reached through invoke, moves the state from 0 to 2 to 3 around
 * the interrupt. disposeHandle moves it from 0 to 1 and unregisters. If the interrupt was already
 * delivered, disposeHandle clears the current thread's interrupted flag instead.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class ThreadInterruptHandler(
    private val owner: ContextElement
) : (Throwable?) -> Unit {
    /**
     * Captured at construction, so this is the thread that cancel interrupts.
     */
    private val thread = Thread.currentThread()

    @Volatile
    private var _state = 0 // 0 - initialized, 1 - disposed, but cannot interrupt , 2 - interrupting, 3 - interrupted

    private var disposableHandle: Job? = null

    override fun invoke(cause: Throwable?) {
        cancel(cause)
    }

    fun cancel(e: Throwable?) {
        while (true) { // lock-free loop on state
            when (val state = _state) {
                // Entering 2 first makes disposeHandle spin until the interrupt is done and the
                // state reaches 3.
                0 -> if (STATE_UPDATER.compareAndSet(this, 0, 2)) {
                    thread.interrupt()
                    _state = 3
                    return
                }
                1,2,3 -> return // disposed, bailout
                else -> illegalState(state)
            }
        }
    }


    fun install() {
        disposableHandle = owner.invokeOnCompletion(true, true, this)

        while (true) {
            when (val state = _state) {
                // The 0-to-0 CAS succeeds only while the state is still 0. States 2 and 3 mean
                // cancel already ran during registration, and state 1 reaches illegalState.
                0 -> if (STATE_UPDATER.compareAndSet(this, 0, 0)) return
                2, 3 -> return
                else -> illegalState(state)
            }
        }
    }

    fun disposeHandle() {
        while (true) { // lock-free loop on state
            when (val state = _state) {
                0 -> if (STATE_UPDATER.compareAndSet(this, 0, 1)) {
                    disposableHandle?.dispose()
                    return
                }
                2 -> {} // spin while interrupting
                // Clears the interrupt flag that cancel set and discards the result.
                3 -> return Thread.interrupted().let {}
                else -> illegalState(state)
            }
        }
    }

    private companion object {
        private val STATE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(
            ThreadInterruptHandler::class.java,
            "_state"
        )
    }
}

private fun illegalState(state: Int): Nothing = error("Illegal state $state")
