/*
 * Holds one process-wide header provider; the last one set replaces any earlier one, and
 * getHeaders returns null until a provider is set.
 */
package unnamed

import org.json.JSONObject

/**
 * 网络请求的公共请求头：由应用设置提供者，请求时读取
 */
object HttpHeaderManager {

    interface HeaderProvider {
        fun getHeaders(): JSONObject?
    }

    private var headerProvider: HeaderProvider? = null

    fun setHeaderProvider(provider: HeaderProvider) {
        headerProvider = provider
    }

    fun getHeaders(): JSONObject? = headerProvider?.getHeaders()
}
