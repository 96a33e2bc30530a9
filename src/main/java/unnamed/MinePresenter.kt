/*
 * Loads one page of the user's works and deletes chosen works, reporting each outcome to the
 * MineStyleView. A load posts the page number and size to the given URL through MineWorkRequests,
 * reads the answer's "data" text with Gson as a list of MineWorkBean, and hands the view each item
 * wrapped. Failures reach the view as result codes: 100 when a load fails or gives no list, and
 * 200 when a delete fails. A successful delete calls resetList instead.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import org.json.JSONObject

/** Loads pages of the user's works from the server and deletes the chosen ones (MineWorkRequests). */
class MinePresenter(private val view: MineStyleView) {

    fun loadPage(url: String, page: Int, pageSize: Int) {
        val body = JSONObject().apply {
            put("pageNo", page)
            put("pageSize", pageSize)
        }
        MineWorkRequests.sendRequestWithOption(
            HttpJsonLoader.LoaderOptions().apply {
                withName(MineWorkRequests.createToken(url))
                withBody(body)
                withCallback(object : HttpJsonLoader.JsonCallback {
                    override fun onSuccess(json: JSONObject?) {
                        // A null json skips parsing and leaves works null, so the view gets
                        // failure code 100, the same code onFailure sends.
                        val works: ArrayList<MineWorkBean>? = json?.let {
                            GsonUtils.fromJson(it.optString("data"), GsonUtils.getListType(MineWorkBean::class.java))
                        }
                        if (works == null) {
                            view.showResult(100)
                            return
                        }
                        // An empty list is not null, so it still goes to showWorks rather than
                        // showResult; the mapped items are copied into a new ArrayList because
                        // showWorks takes that type.
                        view.showWorks(ArrayList(works.map { MineWorkBeanWrapper(it) }))
                    }

                    override fun onFailure(json: JSONObject?) {
                        view.showResult(100)
                    }
                })
            },
            encoded = true
        )
    }

    fun deleteWorks(works: List<MineWorkBean>) {
        // toMutableList copies the works, so deleteBatch gets its own list and not the caller's.
        MineWorkRequests.deleteBatch(works.toMutableList(), object : HttpJsonLoader.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                view.resetList()
            }

            override fun onFailure(json: JSONObject?) {
                view.showResult(200)
            }
        })
    }
}
