package unnamed

import com.dalritro.pipi.wallpaper.functions.cartoon_change.CartoonChangeBean

/** The cartoon change screen as CartoonChangeExecPresenter drives it. */
interface CartoonChangeListener {

    fun showCartoonList(list: ArrayList<CartoonChangeBean>)

    /** [requestType] 100: upload or cartoon request failed. */
    fun onError(requestType: Int)

    /** [fail] true: the original picture is to be shown (default item). */
    fun onResultReceived(bean: CartoonChangeBean, position: Int, fail: Boolean)
}
