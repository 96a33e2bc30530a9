package unnamed

import org.json.JSONObject

class ApiClient2 : BaseApiClient() {

    override fun getChannel() = StringDecoder.decode("")

    private val endpointPath01 = StringDecoder.decode("")
    private val endpointPath02 = StringDecoder.decode("")
    private val endpointPath14 = StringDecoder.decode("")
    private val endpointPath15 = StringDecoder.decode("")
    private val endpointPath04 = StringDecoder.decode("")
    private val endpointPath05 = StringDecoder.decode("")
    private val endpointPath18 = StringDecoder.decode("")
    private val endpointPath21 = StringDecoder.decode("")

    private val endpointPath03 = StringDecoder.decode("")
    private val endpointPath08 = StringDecoder.decode("")
    private val endpointPath20 = StringDecoder.decode("")
    private val endpointPath16 = StringDecoder.decode("")
    private val endpointPath10 = StringDecoder.decode("")
    private val endpointPath09 = StringDecoder.decode("")
    private val endpointPath07 = StringDecoder.decode("")
    private val endpointPath12 = StringDecoder.decode("")
    private val endpointPath13 = StringDecoder.decode("")
    private val endpointPath11 = StringDecoder.decode("")
    private val endpointPath06 = StringDecoder.decode("")
    private val endpointPath17 = StringDecoder.decode("")
    private val endpointPath23 = StringDecoder.decode("")
    private val endpointPath19 = StringDecoder.decode("")
    private val endpointPath22 = StringDecoder.decode("")

    // Sends a token-named request for the path; a missing body becomes an empty JSON object
    private fun sendRequest(
        path: String,
        params: JSONObject?,
        callback: RequestSender.RequestCallback,
        withMetadata: Boolean = true
    ) {
        sendRequestWithOption(
            RequestSender.RequestBuilder().apply {
                setName(createToken(path)).setBody(params ?: JSONObject())
                setListener(callback)
            },
            withMetadata
        )
    }

    fun postPath03(params: JSONObject, callback: RequestSender.RequestCallback) {
        val endpoint = endpointPath03
        sendRequestWithOption(
            RequestSender.RequestBuilder().apply {
                setName(createSignature(StringDecoder.decode(""), endpoint)).setBody(params)
                setListener(callback)
            },
            true
        )
    }

    fun postPath08(params: JSONObject, callback: RequestSender.RequestCallback) {
        sendRequest(endpointPath08, params, callback)
    }

    fun postPath20(params: JSONObject, callback: RequestSender.RequestCallback) {
        var endpoint = endpointPath20
        sendRequestWithOption(
            RequestSender.RequestBuilder().apply {
                setName(createSignature(StringDecoder.decode(""), endpoint)).setBody(params)
                setListener(callback)
            },
            true
        )
    }

    fun postPath16(params: JSONObject, callback: RequestSender.RequestCallback) {
        sendRequest(endpointPath16, params, callback)
    }

    fun postPath10(params: JSONObject, callback: RequestSender.RequestCallback) {
        var endpoint = endpointPath10
        sendRequest(endpoint, params, callback)
    }

    fun postPath09(params: JSONObject, callback: RequestSender.RequestCallback) {
        sendRequest(endpointPath09, params, callback)
    }

    fun postPath07(params: JSONObject, callback: RequestSender.RequestCallback) {
        sendRequest(endpointPath07, params, callback)
    }

    fun postPath12(params: JSONObject, callback: RequestSender.RequestCallback) {
        sendRequest(endpointPath12, params, callback)
    }

    fun postPath13(params: JSONObject, callback: RequestSender.RequestCallback) {
        sendRequest(endpointPath13, params, callback)
    }

    fun postPath11(params: JSONObject, callback: RequestSender.RequestCallback) {
        sendRequest(endpointPath11, params, callback)
    }

    fun postPath06(callback: RequestSender.RequestCallback) {
        sendRequest(endpointPath06, null, callback)
    }

    fun postPath17(params: JSONObject, callback: RequestSender.RequestCallback) {
        sendRequest(endpointPath17, params, callback)
    }

    fun postPath23(params: JSONObject, callback: RequestSender.RequestCallback) {
        sendRequest(endpointPath23, params, callback)
    }

    fun postPath19(params: JSONObject, callback: RequestSender.RequestCallback) {
        var endpoint = endpointPath19
        sendRequestWithOption(
            RequestSender.RequestBuilder().apply {
                setName(createSignature(StringDecoder.decode(""), endpoint)).setBody(params)
                setListener(callback)
            },
            true
        )
    }

    fun postPath22(params: JSONObject, callback: RequestSender.RequestCallback) {
        sendRequest(endpointPath22, params, callback)
    }

    fun getDefault(callback: RequestSender.RequestCallback) {
        sendRequestWithOption(
            RequestSender.RequestBuilder().apply {
                setName(createToken(endpointPath01)).setBody(JSONObject())
                setListener(callback)
            },
            true
        )
    }

    fun getPath02(callback: RequestSender.RequestCallback) {
        sendRequestWithOption(
            RequestSender.RequestBuilder().apply {
                setName(createToken(endpointPath02)).setBody(JSONObject())
                setListener(callback)
            },
            true
        )
    }

    fun getPath04(callback: RequestSender.RequestCallback) {
        sendRequestWithOption(
            RequestSender.RequestBuilder().apply {
                setName(createToken(endpointPath04)).setBody(JSONObject())
                setListener(callback)
            },
            true
        )
    }

    fun getPath05(callback: RequestSender.RequestCallback) {
        sendRequest(endpointPath05, null, callback)
    }

    fun getPath14(callback: RequestSender.RequestCallback) {
        sendRequest(endpointPath14, null, callback)
    }

    fun getPath15(callback: RequestSender.RequestCallback) {
        sendRequest(endpointPath15, null, callback)
    }

    fun getPath18(callback: RequestSender.RequestCallback) {
        sendRequest(endpointPath18, null, callback)
    }

    fun getPath21(callback: RequestSender.RequestCallback) {
        sendRequest(endpointPath21, null, callback)
    }
}
