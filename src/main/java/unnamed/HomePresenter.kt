/*
 * Each presenter serves only one of its two views: each constructor leaves the other view null, so
 * the safe calls drop any callback meant for the other view. Every request builds a JSON body and
 * passes a JsonCallback to ApiClient2, and answers are parsed from the string stored under
 * dataKey.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import org.json.JSONObject

/**
 * 首页数据：某个场景（模型）的分类、分类下分页的素材、专题下分页的素材、顶部 banner、按 id 取单个素材。
 *
 * 请求经 [ApiClient2] 发往配置的服务器，应答数据（数据键下的 JSON）用 Gson 解析后回调页面；
 * 失败时分类回调 [HomeView.onNetError]，列表与 banner 回调 [HomeItemView.onRequestError]。
 */
class HomePresenter private constructor(
    private val homeView: HomeView?,
    private val itemView: HomeItemView?
) {

    constructor(view: HomeView) : this(view, null)

    constructor(view: HomeItemView) : this(null, view)

    private val api = ApiClient2()

    // 应答里数据所在的键
    private val dataKey = StringDecoder.decode("")

    /**
     * A success whose data is missing or empty still reports an empty list, so the view gets no
     * categories rather than an error.
     */
    fun loadCategories(modelCode: String) {
        val body = JSONObject().put("modelCode", modelCode)
        api.requestCategories(body, object : HttpJsonLoader.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val list: ArrayList<CategoryBean> = parseList(data, CategoryBean::class.java)
                homeView?.onCategoriesLoaded(list)
            }

            override fun onFailure(error: JSONObject?) {
                homeView?.onNetError(ERROR_CODE)
            }
        })
    }

    /**
     * @param withGender 换脸场景按用户性别取素材
     */
    fun requestList(category: CategoryBean, page: Int, pageSize: Int, withGender: Boolean) {
        // pageNum and pageSize are passed through unchanged, and a null modelCode or categoryCode
        // is sent as an empty string.
        val body = JSONObject()
            .put("modelCode", category.modelCode.orEmpty())
            .put("categoryCode", category.categoryCode.orEmpty())
            .put("pageNum", page)
            .put("pageSize", pageSize)
        // The stored gender code is added only when asked for; other scenes send no gender field.
        if (withGender) {
            body.put("gender", AppPreferences.getGender().code)
        }
        api.requestCategoryMaterials(body, listCallback())
    }

    fun requestSubjectList(subjectId: String, page: Int, pageSize: Int) {
        val body = JSONObject()
            .put("subjectId", subjectId)
            .put("pageNum", page)
            .put("pageSize", pageSize)
        api.requestSubjectMaterials(body, listCallback())
    }

    fun requestBanner(modelCode: String) {
        val body = JSONObject().put("modelCode", modelCode)
        // A failed banner request reports null, which lets the view tell it apart from the empty
        // list of a successful one.
        api.postPath13(body, object : HttpJsonLoader.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                itemView?.onBannerLoaded(parseList(data, HomeBannerBean::class.java))
            }

            override fun onFailure(error: JSONObject?) {
                itemView?.onBannerLoaded(null)
            }
        })
    }

    /**
     * 取单个素材，取到后回调 [onLoaded]；取不到时不回调
     */
    fun fetchMaterial(materialId: String, onLoaded: (MaterialBean) -> Unit) {
        val body = JSONObject().put("materialId", materialId)
        api.postPath17(body, object : HttpJsonLoader.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                // A missing key gives an empty string; when Gson returns null for it, the callback
                // is skipped.
                val json = data?.optString(dataKey).orEmpty()
                val material = GsonUtils.fromJson(json, MaterialBean::class.java) ?: return
                onLoaded(material)
            }

            // Failures are ignored, so the caller is never told of them.
            override fun onFailure(error: JSONObject?) {
            }
        })
    }

    /**
     * Shared by the category and subject lists, so both report to onListLoaded and to
     * onRequestError with ERROR_CODE.
     */
    private fun listCallback() = object : HttpJsonLoader.JsonCallback {
        override fun onSuccess(data: JSONObject?) {
            itemView?.onListLoaded(parseList(data, MaterialBean::class.java))
        }

        override fun onFailure(error: JSONObject?) {
            itemView?.onRequestError(ERROR_CODE)
        }
    }

    /**
     * Returns a new empty list when data is null, when the key is missing or its string is empty,
     * or when Gson yields null. Otherwise it returns the list parsed with the element type built
     * by GsonUtils.getListType.
     */
    private fun <T> parseList(data: JSONObject?, type: Class<T>): ArrayList<T> {
        val json = data?.optString(dataKey)
        if (json.isNullOrEmpty()) {
            return ArrayList()
        }
        return GsonUtils.fromJson<ArrayList<T>>(json, GsonUtils.getListType(type)) ?: ArrayList()
    }

    companion object {
        private const val ERROR_CODE = -1
    }
}
