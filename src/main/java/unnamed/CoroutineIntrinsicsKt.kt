// InlineOnly and CoroutineSingletons are internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.internal.InlineOnly

/**
 * Returns the standard library's COROUTINE_SUSPENDED marker, which a suspending function returns
 * to signal suspension instead of a value.
 */
fun coroutineSuspended(): Any {
	return CoroutineSingletons.COROUTINE_SUSPENDED
}

@SinceKotlin(version = "1.3")
@InlineOnly
suspend inline fun <T> suspendCoroutineUninterceptedOrReturn(
	crossinline block: (Continuation<T>) -> Any?
): T {
	// Every call throws NotImplementedError, and block is never invoked.
	throw NotImplementedError("Implementation of suspendCoroutineUninterceptedOrReturn is intrinsic")
}

/**
 * Empty body, so calling it has no effect.
 */
@SinceKotlin(version = "1.3")
fun releaseIntercepted() {
}
