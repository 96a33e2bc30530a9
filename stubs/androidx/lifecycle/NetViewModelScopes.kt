// Stand-in for the unserved library com.drake.net (Net), which puts these ViewModel launchers in
// androidx.lifecycle: coroutines on the main thread that are cancelled when the ViewModel is cleared.
package androidx.lifecycle

import com.drake.net.scope.AndroidScope
import com.drake.net.scope.NetCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job

fun ViewModel.scopeLife(dispatcher: CoroutineDispatcher = Dispatchers.Main, block: suspend CoroutineScope.() -> Unit): AndroidScope =
    AndroidScope(dispatcher = dispatcher, parent = viewModelScope.coroutineContext.job).start(block)

fun ViewModel.scopeNetLife(dispatcher: CoroutineDispatcher = Dispatchers.Main, block: suspend CoroutineScope.() -> Unit): AndroidScope =
    NetCoroutineScope(dispatcher = dispatcher, parent = viewModelScope.coroutineContext.job).start(block)
