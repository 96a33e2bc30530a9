/*
 * Shows a toast built from a layout inflated once in the constructor, or a plain short text toast
 * through the companion.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ActivityUtils

class ToastHelper(context: Context, layoutId: Int) {

    companion object {
        /** Shows a short plain toast. */
        fun show(content: String, context: Context) {
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show()
        }
    }

    private var contentView: View? = null

    private var context: Context? = null

    init {
        this.context = context
        // Inflated once with no parent; every call on this instance reuses and edits this same
        // view.
        this.contentView = LayoutInflater.from(context).inflate(layoutId, null)
    }
    /**
     * 设置文本内容和显示
     *
     * @param content 要显示的内容
     */
    fun setTextAndShow(content: String, id: Int) {

        val tv: TextView? = this.contentView?.findViewById(id)
        // If no view with this id exists, the text is skipped but the toast is still shown with
        // the layout as it was.
        if (tv != null) {
            tv.text = content
        }
        show()

    }


    /**
     * 显示在屏幕上
     */
    fun show() {
        // Runs on the top activity's UI thread so callers on other threads can use it; the toast
        // sits at the top, offset 200 pixels down, for the long duration.
        ActivityUtils.getTopActivity().runOnUiThread {
            val toast = Toast(this.context)
            toast.setGravity(Gravity.TOP, 0, 200)
            toast.duration = Toast.LENGTH_LONG
            toast.view = this.contentView
            toast.show()
        }
    }
}
