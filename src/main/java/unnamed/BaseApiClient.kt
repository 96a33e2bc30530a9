/*
 * Builds POST requests from loader options and hands them to HttpJsonLoader, and derives signature
 * strings from a base URL, a channel and a payload. Both send methods read rawName and bodyJson
 * from the options, return silently when either is null, and seed SessionRequestFactory with the
 * options' timestamp. Subclasses supply the channel through getChannel, and getBaseUrl may be
 * overridden, which changes every signature built here.
 */
package unnamed

abstract class BaseApiClient {

    abstract fun getChannel(): String

    /**
     * Always uses the uncompressed builder; sendRequestWithOption is the variant that takes an
     * encoding flag.
     */
    fun sendRequest(opt: HttpJsonLoader.LoaderOptions) {
        val channel = opt.rawName
        val payload = opt.bodyJson
        if (channel == null || payload == null) {
            return
        } else {
            SessionRequestFactory(opt.timestamp)
                .buildPostRequestUncompressed(channel, payload)
                .let { HttpJsonLoader(opt).execute(it) }
        }
    }

    open fun getBaseUrl(): String {
        // Platform type 0, platform type 2 and every other value each select their own decoded
        // string, which HostConfig.resolve then turns into the base URL.
        return HostConfig.resolve(when (AppConfig.platformType) {
            0 -> StringDecoder.decrypt("")
            2 -> StringDecoder.decrypt("")
            else -> StringDecoder.decrypt("")
        })
    }

    // Joins the parts, picks a separator by whether the text already holds a marker, then appends the current time
    private fun buildSignature(baseUrl: String, channel: String, payload: String): String {
        val secret: String = buildString {
            append(baseUrl)
            append(channel)
            append(payload)
            if (indexOf(StringDecoder.decrypt("")) == -1) {
                append(StringDecoder.decrypt(""))
            } else {
                append(StringDecoder.decrypt(""))
            }
            append(StringDecoder.decrypt(""))
            // The current time is appended last, so two calls with the same inputs give the same
            // string only if they fall in the same millisecond.
            append(System.currentTimeMillis())
        }
        return secret
    }


    fun sendRequestWithOption(opt: HttpJsonLoader.LoaderOptions, encoded: Boolean) {
        val channel = opt.rawName
        val payload = opt.bodyJson
        if (channel == null || payload == null) {
            return
        } else {
            SessionRequestFactory(opt.timestamp)
                .buildPostRequest(channel, payload, encoded)
                .let { req ->
                    opt.setEncoded(encoded)
                    HttpJsonLoader(opt).execute(req)
                }
        }
    }

    /**
     * createToken fixes the channel to the subclass's getChannel, while createSignature lets the
     * caller pass any channel. Both prefix the signature with getBaseUrl().
     */
    fun createToken(payload: String): String {
        return createSignature(getChannel(), payload)
    }

    fun createSignature(channel: String, payload: String): String {
        return buildSignature(getBaseUrl(), channel, payload)
    }
}
