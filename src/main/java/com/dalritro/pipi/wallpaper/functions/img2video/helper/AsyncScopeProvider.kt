/*
 * Builds a new coroutine scope on the IO dispatcher with a supervisor job; every call returns an
 * independent scope.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object AsyncScopeProvider : () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        return CoroutineScope(
            SupervisorJob()
                    +
                    Dispatchers.IO
        )
    }
}
