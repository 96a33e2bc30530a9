/*
 * Shows a short toast; Toast.makeText needs a thread with a looper, normally the main one.
 */
package unnamed

import android.content.Context
import android.widget.Toast

/**
 * 短提示
 */
object ToastUtils {

    fun showToast(text: String, context: Context) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
