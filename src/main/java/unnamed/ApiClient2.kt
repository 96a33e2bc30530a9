/*
 * Sends JSON requests for a set of server endpoints through the base client's
 * sendRequestWithOption, with one public method per endpoint. The path strings are decoded once
 * into read-only fields when an instance is built. Most methods go through sendRequest, which
 * names the request with createToken and replaces a null body with an empty JSON object. Three
 * methods name the request with createSignature instead. The purchase methods at the end build
 * their bodies from their arguments and use purchaseCallback to split the loader's single
 * JsonCallback into separate success and error callbacks.
 */
package unnamed

import com.android.volley.VolleyError
import org.json.JSONObject

class ApiClient2 : BaseApiClient() {

    /**
     * As an expression-bodied override, this decodes again on every call instead of keeping the
     * result.
     */
    override fun getChannel() = StringDecoder.decode("")

    /**
     * Each endpoint field is decoded once, at construction, in declaration order, and is never
     * reassigned. Each field is read by exactly one method below.
     */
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
    private val endpointProductList = StringDecoder.decode("")
    private val endpointInit = StringDecoder.decode("")
    private val endpointCheckOrder = StringDecoder.decode("")
    private val endpointCartoonChange = StringDecoder.decode("")

    // Sends a token-named request for the path; a missing body becomes an empty JSON object
    private fun sendRequest(
        path: String,
        params: JSONObject?,
        callback: HttpJsonLoader.JsonCallback,
        withMetadata: Boolean = true
    ) {
        // withMetadata is passed through unchanged, and every caller in this class leaves it true.
        sendRequestWithOption(
            HttpJsonLoader.LoaderOptions().apply {
                // Because null becomes an empty object, no-argument calls such as requestTcKey
                // still hand the loader the body {} rather than null.
                withName(createToken(path)).withBody(params ?: JSONObject())
                withCallback(callback)
            },
            withMetadata
        )
    }

    fun postPath03(params: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequestWithOption(
            HttpJsonLoader.LoaderOptions().apply {
                // Unlike sendRequest, this names the request with createSignature, whose first
                // argument is a decoded constant, and passes params as given. postPath20 and
                // postPath19 follow the same pattern with their own paths.
                withName(createSignature(StringDecoder.decode(""), endpointPath03)).withBody(params)
                withCallback(callback)
            },
            true
        )
    }

    /**
     * The one-line methods from here on differ only in the endpoint field they pass. params
     * becomes the body as given, and the caller's callback gets the loader's success or failure
     * JSON directly.
     */
    fun requestCategories(params: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequest(endpointPath08, params, callback)
    }

    fun postPath20(params: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequestWithOption(
            HttpJsonLoader.LoaderOptions().apply {
                withName(createSignature(StringDecoder.decode(""), endpointPath20)).withBody(params)
                withCallback(callback)
            },
            true
        )
    }

    fun requestArtFilter(params: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequest(endpointPath16, params, callback)
    }

    fun requestSubjectMaterials(params: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequest(endpointPath10, params, callback)
    }

    fun requestCategoryMaterials(params: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequest(endpointPath09, params, callback)
    }

    fun submitFaceChangeTask(params: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequest(endpointPath07, params, callback)
    }

    fun cancelFaceChangeTask(params: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequest(endpointPath12, params, callback)
    }

    fun postPath13(params: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequest(endpointPath13, params, callback)
    }

    fun queryFaceChangeTask(params: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequest(endpointPath11, params, callback)
    }

    /**
     * Takes no parameters, so sendRequest receives null and the body is {}.
     */
    fun requestTcKey(callback: HttpJsonLoader.JsonCallback) {
        sendRequest(endpointPath06, null, callback)
    }

    fun postPath17(params: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequest(endpointPath17, params, callback)
    }

    fun postPath23(params: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequest(endpointPath23, params, callback)
    }

    fun postPath19(params: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequestWithOption(
            HttpJsonLoader.LoaderOptions().apply {
                // This is the third of the createSignature requests; its options match
                // postPath03's apart from the path field.
                withName(createSignature(StringDecoder.decode(""), endpointPath19)).withBody(params)
                withCallback(callback)
            },
            true
        )
    }

    fun requestImageCutout(params: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequest(endpointPath22, params, callback)
    }

    /**
     * getDefault, requestAdState and getPath04 build the same options that sendRequest would build
     * for a null body: a token name from the path, an empty object, the callback and metadata
     * true.
     */
    fun getDefault(callback: HttpJsonLoader.JsonCallback) {
        sendRequestWithOption(
            HttpJsonLoader.LoaderOptions().apply {
                withName(createToken(endpointPath01)).withBody(JSONObject())
                withCallback(callback)
            },
            true
        )
    }

    fun requestAdState(callback: HttpJsonLoader.JsonCallback) {
        sendRequestWithOption(
            HttpJsonLoader.LoaderOptions().apply {
                withName(createToken(endpointPath02)).withBody(JSONObject())
                withCallback(callback)
            },
            true
        )
    }

    fun getPath04(callback: HttpJsonLoader.JsonCallback) {
        sendRequestWithOption(
            HttpJsonLoader.LoaderOptions().apply {
                withName(createToken(endpointPath04)).withBody(JSONObject())
                withCallback(callback)
            },
            true
        )
    }

    /**
     * requestMediaLinkInfo and the four methods after it send no parameters, so each body is {}.
     */
    fun requestMediaLinkInfo(callback: HttpJsonLoader.JsonCallback) {
        sendRequest(endpointPath05, null, callback)
    }

    fun requestWidgetEffects(callback: HttpJsonLoader.JsonCallback) {
        sendRequest(endpointPath14, null, callback)
    }

    fun getPath15(callback: HttpJsonLoader.JsonCallback) {
        sendRequest(endpointPath15, null, callback)
    }

    fun requestGuideMaterials(callback: HttpJsonLoader.JsonCallback) {
        sendRequest(endpointPath18, null, callback)
    }

    fun requestFirstMakeMaterials(callback: HttpJsonLoader.JsonCallback) {
        sendRequest(endpointPath21, null, callback)
    }

    /**
     * requestProductList below also goes through here, so product lists always use
     * endpointProductList.
     */
    fun getProductList(params: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequest(endpointProductList, params, callback)
    }

    fun sendInitRequest(params: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequest(endpointInit, params, callback)
    }

    /**
     * queryOrder below sends through here, with a body of one key holding the order id.
     */
    fun checkOrder(params: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequest(endpointCheckOrder, params, callback)
    }

    fun requestCartoonChange(params: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequest(endpointCartoonChange, params, callback)
    }

    // The purchase service's requests (PurchaseRepository), answered to its Volley callbacks: the order query
    // (the order key as checkOrder's callers send it) and the product list are the requests above; no line of the code
    // names the paths of the new orders, subscriptions, activation codes, orders and member status: these are this build's.

    fun queryOrder(orderId: String?, callback: ApiCallbacks.SuccessCallback<JSONObject>, errorCallback: ApiCallbacks.ErrorCallback) =
        checkOrder(JSONObject().put(StringDecoder.decode(""), orderId), purchaseCallback(callback, errorCallback))

    /**
     * Literal paths such as this one pass through createToken just as the fields do. org.json's
     * put removes a key whose value is null, so createOrder(null, "p1", null, 2, null, ...) sends
     * only productId "p1" and payType 2. payType is an Int and is always present.
     */
    fun createOrder(
        userId: String?, productId: String?, productName: String?, payType: Int, extraInfo: String?,
        callback: ApiCallbacks.SuccessCallback<JSONObject>, errorCallback: ApiCallbacks.ErrorCallback
    ) = sendRequest(
        "pay/create_order",
        JSONObject().put("userId", userId).put("productId", productId).put("productName", productName)
            .put("payType", payType).put("extraInfo", extraInfo),
        purchaseCallback(callback, errorCallback)
    )

    /**
     * Same shape as createOrder, but the body has only userId, productId and payType, so a null
     * userId leaves just productId and payType.
     */
    fun createSubscriptionOrder(
        userId: String?, productId: String?, payType: Int,
        callback: ApiCallbacks.SuccessCallback<JSONObject>, errorCallback: ApiCallbacks.ErrorCallback
    ) = sendRequest(
        "pay/create_sign_order",
        JSONObject().put("userId", userId).put("productId", productId).put("payType", payType),
        purchaseCallback(callback, errorCallback)
    )

    /**
     * Unlike the other purchase calls, this one uses the endpointProductList field rather than a
     * literal path. A null userId gives the body {}.
     */
    fun requestProductList(userId: String?, callback: ApiCallbacks.SuccessCallback<JSONObject>, errorCallback: ApiCallbacks.ErrorCallback) =
        getProductList(JSONObject().put("userId", userId), purchaseCallback(callback, errorCallback))

    /**
     * A null code leaves the body empty, {}, because put drops null values.
     */
    fun requestActivateCode(code: String?, callback: ApiCallbacks.SuccessCallback<JSONObject>, errorCallback: ApiCallbacks.ErrorCallback) =
        sendRequest("pay/activate_code", JSONObject().put("code", code), purchaseCallback(callback, errorCallback))

    /**
     * Same rule: a null orderId sends {}, not an orderId key holding null.
     */
    fun requestOrders(orderId: String?, callback: ApiCallbacks.SuccessCallback<JSONObject>, errorCallback: ApiCallbacks.ErrorCallback) =
        sendRequest("pay/orders", JSONObject().put("orderId", orderId), purchaseCallback(callback, errorCallback))

    /**
     * No parameters, so sendRequest turns null into {}.
     */
    fun requestMemberStatus(callback: ApiCallbacks.SuccessCallback<JSONObject>, errorCallback: ApiCallbacks.ErrorCallback) =
        sendRequest("pay/member_status", null, purchaseCallback(callback, errorCallback))

    /**
     * Each call returns a new adapter that keeps both callbacks, so every request gets its own
     * pair.
     */
    private fun purchaseCallback(callback: ApiCallbacks.SuccessCallback<JSONObject>, errorCallback: ApiCallbacks.ErrorCallback) =
        object : HttpJsonLoader.JsonCallback {
            // data may be null and is handed to the success callback unchanged.
            override fun onSuccess(data: JSONObject?) = callback.onSuccess(data)

            // The failure JSON's text becomes the VolleyError message. A null failure body gives a
            // VolleyError whose message is null, so error callbacks cannot count on a message.
            override fun onFailure(error: JSONObject?) = errorCallback.onError(VolleyError(error?.toString()))
        }
}
