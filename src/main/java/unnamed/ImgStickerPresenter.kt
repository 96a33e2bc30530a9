/*
 * Loads the sticker categories with one fixed key-value body through MineWorkRequests and reports
 * them to the CategoryListener set by setView. After release, answers are dropped.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import org.json.JSONObject

/**
 * Loads the sticker categories for the sticker page.
 */
class ImgStickerPresenter {

    private var view: CategoryListener? = null

    fun setView(view: CategoryListener) {
        this.view = view
    }

    fun release() {
        view = null
    }

    fun loadCategories() {
        MineWorkRequests.getCategoryList(JSONObject().also { obj ->
            obj.put(StringDecoder.decode(""), StringDecoder.decode(""))
        }, object : HttpJsonLoader.JsonCallback {
            override fun onSuccess(result: JSONObject?) {
                // A null result, or a missing key that makes Gson yield null, gives the listener
                // an empty list.
                val list = result?.optString(StringDecoder.decode(""))?.let {
                    GsonUtils.fromJson<ArrayList<CategoryBean>>(it, GsonUtils.getListType(CategoryBean::class.java))
                } ?: emptyList<CategoryBean>()
                view?.onCategoriesLoaded(list)
            }

            override fun onFailure(result: JSONObject?) {
                // The failure code is read from the error JSON; a null error or a missing key
                // gives -1.
                view?.onLoadFailed(result?.optInt(StringDecoder.decode(""), -1) ?: -1)
            }
        })
    }
}
