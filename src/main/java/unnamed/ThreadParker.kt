/*
 * Declares abstract hooks for a clock, memory fences, spin waits, unparking threads and wrapping
 * runnables, all supplied by a subclass.
 */
package unnamed

abstract class ThreadParker {
    abstract fun nanoTime(): Long

    abstract fun loadFence()
    abstract fun storeFence()
    abstract fun fullFence()

    abstract fun putLong(receiver: Any, offset: Long)

    abstract fun onSpinWait()

    abstract fun unpark(thread: Thread)

    abstract fun wrapRunnable(runnable: Runnable): Runnable

    abstract fun timeOffset(): Long
}
