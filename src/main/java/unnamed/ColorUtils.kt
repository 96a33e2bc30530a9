/*
 * Color lookups against the app context: resource colors by id, and colors parsed from text.
 */
package unnamed

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils

object ColorUtils {

    fun getColor(id: Int): Int = ContextCompat.getColor(Utils.getApp(), id)

    /**
     * Null or unparsable text falls back to white instead of throwing.
     */
    fun parseColor(color: String?): Int =
        try {
            Color.parseColor(color)
        } catch (e: Exception) {
            Color.WHITE
        }
}
