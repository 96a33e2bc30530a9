// Stand-in for the unserved library com.drake.net (Net): Get/Post start a request in the caller's
// coroutine scope on the IO dispatcher and hand back the converted result as a NetDeferred.
package com.drake.net

import com.drake.net.internal.NetDeferred
import com.drake.net.request.Method
import com.drake.net.request.NetRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlin.reflect.KType
import kotlin.reflect.typeOf

inline fun <reified M> CoroutineScope.Get(
    path: String,
    tag: Any? = null,
    noinline block: (NetRequest.() -> Unit)? = null,
): NetDeferred<M> = request(path, Method.GET, tag, block, typeOf<M>())

inline fun <reified M> CoroutineScope.Post(
    path: String,
    tag: Any? = null,
    noinline block: (NetRequest.() -> Unit)? = null,
): NetDeferred<M> = request(path, Method.POST, tag, block, typeOf<M>())

/** Runs the request as a child of this scope that is cancelled with it but does not fail it. */
@PublishedApi
internal fun <M> CoroutineScope.request(
    path: String,
    method: Method,
    tag: Any?,
    block: (NetRequest.() -> Unit)?,
    type: KType,
): NetDeferred<M> {
    val supervisor = SupervisorJob(coroutineContext[Job])
    val deferred = async(Dispatchers.IO + supervisor) {
        NetRequest(path, method, tag).apply { block?.invoke(this) }.execute<M>(type)
    }
    supervisor.complete()
    return NetDeferred(deferred)
}
