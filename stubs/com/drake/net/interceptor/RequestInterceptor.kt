// Stand-in for the unserved library com.drake.net (Net): a hook NetConfig runs on every request
// before it is built (e.g. to add common headers or params).
package com.drake.net.interceptor

import com.drake.net.request.NetRequest

fun interface RequestInterceptor {
    fun interceptor(request: NetRequest)
}
