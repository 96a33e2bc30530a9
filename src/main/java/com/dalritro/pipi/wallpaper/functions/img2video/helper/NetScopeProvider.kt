/*
 * Supplies a new Net coroutine scope that runs on the IO dispatcher.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.helper

import com.drake.net.scope.NetCoroutineScope
import kotlinx.coroutines.Dispatchers

object NetScopeProvider : () -> NetCoroutineScope {
    override fun invoke(): NetCoroutineScope {
        return NetCoroutineScope(dispatcher = Dispatchers.IO)
    }
}
