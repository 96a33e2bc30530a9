// Stand-in for the unserved library com.drake.net (Net): a coroutine scope that can end with a
// lifecycle event; each launch() runs in its own child scope whose catch { } gets that launch's error.
package com.drake.net.scope

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

open class AndroidScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    val dispatcher: CoroutineDispatcher = Dispatchers.Main,
    parent: Job? = null,
) : CoroutineScope {
    @Volatile
    private var onError: (AndroidScope.(Throwable) -> Unit)? = null
    private val job: CompletableJob = SupervisorJob(parent)
    override val coroutineContext: CoroutineContext =
        dispatcher + job + CoroutineExceptionHandler { _, e -> onError?.invoke(this, e) ?: e.printStackTrace() }

    init {
        lifecycleOwner?.lifecycle?.addObserver(LifecycleEventObserver { _, event -> if (event == lifeEvent) cancel() })
    }

    /** Starts [block] in a child scope, which takes that launch's catch { }. */
    open fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope =
        AndroidScope(dispatcher = dispatcher, parent = job).start(block)

    /** Runs [block] as this scope's only coroutine; the scope completes with it. */
    internal fun start(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        (this as CoroutineScope).launch(block = block)
        job.complete()
        return this
    }

    /** Handles an error of this scope's coroutines (otherwise it is printed). */
    fun catch(block: AndroidScope.(Throwable) -> Unit): AndroidScope {
        onError = block
        return this
    }
}
