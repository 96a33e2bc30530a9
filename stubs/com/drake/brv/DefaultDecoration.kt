// Stand-in for BRV (com.github.liangjingkanji:BRV), which no registry here serves: the item decoration made
// by RecyclerView.divider { }. It spaces items apart by the divider width (it draws nothing): VERTICAL puts
// the space above and below items, HORIZONTAL left and right; in a grid the space between cells is shared
// evenly. includeVisible also puts it at the outer edges.
package com.drake.brv

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation

class DefaultDecoration(context: Context) : RecyclerView.ItemDecoration() {

    var orientation = DividerOrientation.HORIZONTAL
    var includeVisible = false
    private val density = context.resources.displayMetrics.density
    private var size = 1

    /** Width of the divider, in px, or in dp when [dp] is true. */
    fun setDivider(width: Int = 1, dp: Boolean = false) {
        size = if (dp) Math.round(width * density) else width
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val manager = parent.layoutManager as? LinearLayoutManager ?: return
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = (manager as? GridLayoutManager)?.spanCount ?: 1
        val count = parent.adapter?.itemCount ?: 0
        val vertical = orientation == DividerOrientation.VERTICAL
        val before: Int
        val after: Int
        if (vertical == (manager.orientation == RecyclerView.VERTICAL)) {
            // space between the rows (or columns) the list scrolls through
            val line = position / spanCount
            before = if (line > 0 || includeVisible) size else 0
            after = if (includeVisible && line == (count - 1) / spanCount) size else 0
        } else {
            // space between the cells of one row, shared so every cell gets the same width
            val cell = position % spanCount
            before = if (includeVisible) size - cell * size / spanCount else cell * size / spanCount
            after = if (includeVisible) (cell + 1) * size / spanCount else size - (cell + 1) * size / spanCount
        }
        if (vertical) {
            outRect.top = before
            outRect.bottom = after
        } else {
            outRect.left = before
            outRect.right = after
        }
    }
}
