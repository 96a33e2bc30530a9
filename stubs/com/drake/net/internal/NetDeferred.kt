// Stand-in for the unserved library com.drake.net (Net): the Deferred that Get/Post hand back;
// it wraps a Deferred and behaves exactly like it.
package com.drake.net.internal

import kotlinx.coroutines.Deferred

class NetDeferred<M>(private val deferred: Deferred<M>) : Deferred<M> by deferred
