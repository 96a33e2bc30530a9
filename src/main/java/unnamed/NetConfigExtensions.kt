package unnamed

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.interceptor.RequestInterceptor
import okhttp3.OkHttpClient

// Settings of NetConfig made inside NetConfig.initialize { } (see NetConfigHelper).

/** Turns Net's debug mode on or off. */
fun OkHttpClient.Builder.setDebug(debug: Boolean) = apply {
    NetConfig.debug = debug
}

/** The converter every request uses unless it sets its own. */
fun OkHttpClient.Builder.addConverter(converter: NetConverter) = apply {
    NetConfig.converter = converter
}

/** The interceptor every Net request passes before it is sent. */
fun OkHttpClient.Builder.addXIgnoreInterceptor(interceptor: RequestInterceptor) = apply {
    NetConfig.requestInterceptor = interceptor
}
