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

    private val channel = StringDecoder.decode("")

    fun sort(bodyEntity: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequestWithOption(
            HttpJsonLoader.LoaderOptions().apply {
                name = createToken(urlSort)
                body = bodyEntity
                listener = callback
            },
            cache = true
        )
    }

    fun add(bodyEntity: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequestWithOption(
            HttpJsonLoader.LoaderOptions().apply {
                name = createToken(urlAdd)
                body = bodyEntity
                listener = callback
            },
            cache = true
        )
    }

    fun remove(bodyEntity: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequestWithOption(
            HttpJsonLoader.LoaderOptions().apply {
                name = createToken(urlRemove)
                body = bodyEntity
                listener = callback
            },
            cache = true
        )
    }

    fun deleteBatch(videos: MutableList<MineWorkBean>, callback: HttpJsonLoader.JsonCallback) {
        val array = JSONArray()
        videos.forEach {
            array.put(it.id ?: return@forEach)
        }
        val bodyEntity = JSONObject()
        bodyEntity.put(StringDecoder.decode(""), array)
        sendRequestWithOption(
            options = HttpJsonLoader.LoaderOptions().apply {
                name = createToken(urlDeleteBatch)
                body = bodyEntity
                listener = callback
            },
            cache = true
        )
    }

    fun getList(bodyEntity: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequestWithOption(
            HttpJsonLoader.LoaderOptions().apply {
                name = createToken(urlList)
                body = bodyEntity
                listener = callback
            },
            cache = true
        )
    }


    fun update(bodyEntity: JSONObject, callback: HttpJsonLoader.JsonCallback) {
        sendRequestWithOption(
            HttpJsonLoader.LoaderOptions().apply {
                name = createToken(urlUpdate)
                body = bodyEntity
                listener = callback
            },
            cache = true
        )
    }

    fun detail(callback: HttpJsonLoader.JsonCallback) {
        sendRequestWithOption(
            HttpJsonLoader.LoaderOptions().apply {
                name = createToken(urlDetail)
                body = JSONObject()
                listener = callback
            },
            cache = true
        )
    }

    override fun getChannel(): String {
        return channel
    }

}
