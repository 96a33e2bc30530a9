/*
 * Puts a PageTag into an Intent as a serializable extra and reads it back.
 */
package unnamed

import android.content.Intent
import com.brimelor.wallpaper.base.bean.PageTag

/**
 * 页面来源标记在 Intent 中的存取
 */
object IntentHelper {

    private const val KEY_PAGE_TAG = "page_tag"

    fun putPageTag(intent: Intent, tag: PageTag) {
        intent.putExtra(KEY_PAGE_TAG, tag)
    }

    fun parsePageTag(intent: Intent?): PageTag? {
        // A null intent, a missing extra or a value of another type gives null.
        return intent?.getSerializableExtra(KEY_PAGE_TAG) as? PageTag
    }
}
