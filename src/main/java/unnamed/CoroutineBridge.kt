/*
 * Runs a suspending block from blocking code by starting it on a BlockingContinuation and then
 * waiting in await.
 */
@file:JvmName("CoroutineBridge")

package unnamed

import kotlin.coroutines.startCoroutine

@SinceKotlin("1.3")
@Throws(InterruptedException::class)
fun runSuspend(block: suspend () -> Unit) {
    val blocking = BlockingContinuation()
    block.startCoroutine(blocking)
    blocking.await()
}
