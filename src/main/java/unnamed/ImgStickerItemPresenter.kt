/*
 * Holds a nullable view between attachView and detachView, so an answer that arrives after detach
 * is dropped. loadStickers posts the category's codes and the paging values through
 * MineWorkRequests and hands the parsed sticker list to the view.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import org.json.JSONObject

/**
 * Loads one page of a category's stickers for the sticker grid.
 */
class ImgStickerItemPresenter {

    private var view: StickerListView? = null

    fun attachView(view: StickerListView) {
        this.view = view
    }

    fun detachView() {
        view = null
    }

    fun loadStickers(category: CategoryBean, page: Int, pageSize: Int) {
        MineWorkRequests.getImgStickerList(JSONObject().also { obj ->
            obj.put(StringDecoder.decode(""), category.modelCode ?: "")
            obj.put(StringDecoder.decode(""), category.categoryCode ?: "")
            obj.put(StringDecoder.decode(""), page)
            obj.put(StringDecoder.decode(""), pageSize)
        }, object : HttpJsonLoader.JsonCallback {
            override fun onSuccess(result: JSONObject?) {
                // When the result is null, or its key is absent so that Gson yields null, the view
                // gets an empty list. A failure leaves the view untouched.
                val list = result?.optString(StringDecoder.decode(""))?.let {
                    GsonUtils.fromJson<ArrayList<ImgStickerBean>>(it, GsonUtils.getListType(ImgStickerBean::class.java))
                } ?: arrayListOf()
                view?.onStickersLoaded(list)
            }

            override fun onFailure(result: JSONObject?) {
            }
        })
    }
}
