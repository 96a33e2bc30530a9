package unnamed

internal abstract class BaseApiClient {

    abstract fun getChannel(): String

    fun sendRequest(opt: HttpJsonLoader.LoaderOptions) {
        val channel = opt.name
        val payload = opt.body
        if (channel == null || payload == null) {
            return
        } else {
            SessionRequestFactory(opt.timestamp)
                .buildPostRequestUncompressed(channel, payload)
                .let { HttpJsonLoader(opt).execute(it) }
        }
    }

    open fun getBaseUrl(): String {
        return when (AppConfig.platformType) {
            0 -> StringCipher.decrypt("")
            2 -> StringCipher.decrypt("")
            else -> StringCipher.decrypt("")
        }
    }

    // Joins the parts, picks a separator by whether the text already holds a marker, then appends the current time
    private fun buildSignature(baseUrl: String, channel: String, payload: String): String {
        val secret: String = buildString {
            append(baseUrl)
            append(channel)
            append(payload)
            if (indexOf(StringCipher.decrypt("")) == -1) {
                append(StringCipher.decrypt(""))
            } else {
                append(StringCipher.decrypt(""))
            }
            append(StringCipher.decrypt(""))
            append(System.currentTimeMillis())
        }
        return secret
    }


    fun sendRequestWithOption(opt: HttpJsonLoader.LoaderOptions, encoded: Boolean) {
        val channel = opt.name
        val payload = opt.body
        if (channel == null || payload == null) {
            return
        } else {
            SessionRequestFactory(opt.timestamp)
                .buildPostRequest(channel, payload, encoded)
                .let { req ->
                    opt.encoded = encoded
                    HttpJsonLoader(opt).execute(req)
                }
        }
    }

    fun createToken(payload: String): String {
        return createSignature(getChannel(), payload)
    }

    fun createSignature(channel: String, payload: String): String {
        return buildSignature(getBaseUrl(), channel, payload)
    }
}
