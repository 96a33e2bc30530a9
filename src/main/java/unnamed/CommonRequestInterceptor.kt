package unnamed

import com.drake.net.interceptor.RequestInterceptor
import com.drake.net.request.NetRequest

/** Adds the session's common headers (see [HttpHeaderManager]) to every Net request. */
class CommonRequestInterceptor : RequestInterceptor {

    override fun interceptor(request: NetRequest) {
        val headers = HttpHeaderManager.getHeaders() ?: return
        request.okHttpRequest.header(HEADER, headers.toString())
    }

    companion object {
        const val HEADER = "X-Common-Params"
    }
}
