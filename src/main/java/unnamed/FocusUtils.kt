package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object FocusUtils {

    /** Gives [view] the focus and opens the soft keyboard for it. */
    fun requestFocus(view: View) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
