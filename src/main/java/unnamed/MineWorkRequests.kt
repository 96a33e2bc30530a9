/*
 * Sends each request kind to its own endpoint through the base client. Every public method follows
 * the same path. It wraps three things in a LoaderOptions and passes it to sendRequestWithOption
 * with encoded set to true: createToken of one decoded endpoint string, a JSON body, and the
 * caller's callback. No method returns a result, so outcomes reach the caller only through the
 * JsonCallback. The endpoint strings and channel are decoded once, when the object is first
 * initialised, and all methods share them without changing them.
 */
package unnamed

import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import org.json.JSONArray
import org.json.JSONObject

object MineWorkRequests : BaseApiClient() {

    private val urlDetail = StringDecoder.decode("")

    private val urlList = StringDecoder.decode("")

    private val urlRemove = StringDecoder.decode("")

    private val urlAdd = StringDecoder.decode("")

    private val urlSort = StringDecoder.decode("")

    private val urlUpdate = StringDecoder.decode("")

    private val urlDeleteBatch = StringDecoder.decode("")

    private val urlCategoryList = StringDecoder.decode("")

    private val urlImgStickerList = StringDecoder.decode("")

    private val urlFeedbackConfig = StringDecoder.decode("")

    /**
     * Exposed only through the getChannel override below, which replaces the base class's version
     * for this group of requests.
     */
    private val channel = StringDecoder.decode("")

    /**
     * The caller's body is sent unchanged; building the right fields for sorting is left to the
     * caller.
     */
    fun sort(bodyEntity: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequestWithOption(
            HttpJsonLoader.LoaderOptions().apply {
                // createToken turns the decoded endpoint into the request name; each method below
                // repeats this step with its own endpoint.
                withName(createToken(urlSort))
                withBody(bodyEntity)
                withCallback(callback)
            },
            encoded = true
        )
    }

    fun add(bodyEntity: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequestWithOption(
            HttpJsonLoader.LoaderOptions().apply {
                withName(createToken(urlAdd))
                withBody(bodyEntity)
                withCallback(callback)
            },
            encoded = true
        )
    }

    fun remove(bodyEntity: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequestWithOption(
            HttpJsonLoader.LoaderOptions().apply {
                withName(createToken(urlRemove))
                withBody(bodyEntity)
                withCallback(callback)
            },
            encoded = true
        )
    }

    /**
     * Builds its own body from the beans' ids. For beans with ids 5, null and 9, the array sent is
     * [5, 9].
     */
    fun deleteBatch(videos: MutableList<MineWorkBean>, callback: HttpJsonLoader.JsonCallback) {
        val array = JSONArray()
        videos.forEach {
            // return@forEach ends only this lambda call, so a bean with a null id is skipped and
            // the loop goes on to the next bean.
            array.put(it.id ?: return@forEach)
        }
        val bodyEntity = JSONObject()
        // The id array is sent under one decoded key; an empty list still produces a request
        // carrying an empty array.
        bodyEntity.put(StringDecoder.decode(""), array)
        sendRequestWithOption(
            opt = HttpJsonLoader.LoaderOptions().apply {
                withName(createToken(urlDeleteBatch))
                withBody(bodyEntity)
                withCallback(callback)
            },
            encoded = true
        )
    }

    fun getList(bodyEntity: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequestWithOption(
            HttpJsonLoader.LoaderOptions().apply {
                withName(createToken(urlList))
                withBody(bodyEntity)
                withCallback(callback)
            },
            encoded = true
        )
    }


    fun update(bodyEntity: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequestWithOption(
            HttpJsonLoader.LoaderOptions().apply {
                withName(createToken(urlUpdate))
                withBody(bodyEntity)
                withCallback(callback)
            },
            encoded = true
        )
    }

    /**
     * Takes no body argument, so a fresh empty JSON object is sent as the body.
     */
    fun detail(callback: HttpJsonLoader.JsonCallback) {
        sendRequestWithOption(
            HttpJsonLoader.LoaderOptions().apply {
                withName(createToken(urlDetail))
                withBody(JSONObject())
                withCallback(callback)
            },
            encoded = true
        )
    }

    fun getCategoryList(bodyEntity: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequestWithOption(
            HttpJsonLoader.LoaderOptions().apply {
                withName(createToken(urlCategoryList))
                withBody(bodyEntity)
                withCallback(callback)
            },
            encoded = true
        )
    }

    fun getImgStickerList(bodyEntity: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequestWithOption(
            HttpJsonLoader.LoaderOptions().apply {
                withName(createToken(urlImgStickerList))
                withBody(bodyEntity)
                withCallback(callback)
            },
            encoded = true
        )
    }

    /**
     * Like detail, this sends a fresh empty JSON object, so the request carries no caller data.
     */
    fun requestFeedbackConfig(callback: HttpJsonLoader.JsonCallback) {
        sendRequestWithOption(
            HttpJsonLoader.LoaderOptions().apply {
                withName(createToken(urlFeedbackConfig))
                withBody(JSONObject())
                withCallback(callback)
            },
            encoded = true
        )
    }

    /**
     * Supplies this object's decoded channel string in place of the base class's value.
     */
    override fun getChannel(): String {
        return channel
    }

}
