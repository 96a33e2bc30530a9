/*
 * Tracks which pay type is chosen in the VIP dialog's two channel views. bind wires each view's
 * click to select, updateSupport hides the channels that the products do not support, and select
 * records the type and tells the listener. Until bind is called the views and listener are null,
 * so updateSupport and the listener call in select do nothing.
 */
package unnamed

import android.view.View
import com.brimelor.wallpaper.base.enum_class.PayType

/** The WeChat / Alipay switch of the VIP dialog: shows the channels the products support and reports the chosen one. */
class PayTypeSelector {

    interface OnPayTypeChangeListener {
        fun onPayTypeChange(type: PayType)
    }

    /**
     * NONE until the first select. Hiding a view with updateSupport does not change this, so a
     * type chosen earlier stays current.
     */
    var currentPayType: PayType = PayType.NONE
        private set

    private var wxView: View? = null
    private var aliView: View? = null
    private var listener: OnPayTypeChangeListener? = null

    fun bind(wxView: View, aliView: View, listener: OnPayTypeChangeListener) {
        this.wxView = wxView
        this.aliView = aliView
        this.listener = listener
        wxView.setOnClickListener { select(PayType.WX) }
        aliView.setOnClickListener { select(PayType.ALI) }
    }

    fun updateSupport(wx: Boolean, ali: Boolean) {
        wxView?.visibility = if (wx) View.VISIBLE else View.GONE
        aliView?.visibility = if (ali) View.VISIBLE else View.GONE
    }

    /**
     * Choosing the type already current still tells the listener again.
     */
    fun select(type: PayType) {
        currentPayType = type
        listener?.onPayTypeChange(type)
    }
}
