/*
 * Gives BaseLoadMoreView the footer layout sticker_load_more and looks up one child view by id for
 * each load state: loading, complete, end and fail. The base class chooses which of these is
 * visible.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

/**
 * Load-more footer of the horizontal sticker image lists: a small spinner while the next page
 * loads, nothing otherwise.
 */
class ImageLoadMoreView : BaseLoadMoreView() {

    /**
     * Inflated with attachToRoot false, because the adapter adds the footer to the list itself.
     */
    override fun getRootView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.sticker_load_more, parent, false)

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.sticker_load_more_loading)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.sticker_load_more_complete)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(R.id.sticker_load_more_end)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.sticker_load_more_fail)
}
