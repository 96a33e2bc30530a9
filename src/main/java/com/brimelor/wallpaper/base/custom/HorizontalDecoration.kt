/*
 * Adds space before the first item and after the last item of a horizontal RecyclerView so that
 * each can sit in the centre. The space is half the parent width minus half the item width,
 * computed once and reused. It is applied as layout-param margins in a posted runnable rather than
 * through outRect.
 */
package com.brimelor.wallpaper.base.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringDecoder

class HorizontalDecoration :
    RecyclerView.ItemDecoration() {
    private var itemSpacing = 0
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapterPosition = parent.getChildAdapterPosition(view)
        Tag.logWithTag(StringDecoder.decode("") + adapterPosition + StringDecoder.decode("") + parent.childCount)
        val lp = view.layoutParams as RecyclerView.LayoutParams
        val itemCount = parent.adapter!!.itemCount
        // The margin work is posted so that it runs after this call, when the item's width has
        // usually been set.
        view.post {
            applyItemOffsets(
                parent,
                view,
                adapterPosition,
                lp,
                itemCount,
                outRect,
                state
            )
        }
    }

    /**
     * Example: a 1080 px parent and a 300 px item give 390 px. Middle items are reset to 0 because
     * recycled views keep margins from earlier positions. In a one-item list, only the left margin
     * is set.
     */
    private fun applyItemOffsets(
        parent: RecyclerView,
        view: View,
        adapterPosition: Int,
        lp: RecyclerView.LayoutParams,
        itemCount: Int,
        outRect: Rect,
        state: RecyclerView.State
    ) {
        val spacing = getSpacing(parent, view)
        itemSpacing = spacing
        if (adapterPosition == 0) {
            //第一个Item
            lp.setMargins(spacing, 0, 0, 0)
        } else if (adapterPosition == itemCount - 1) {
            //最后一个Item
            lp.setMargins(0, 0, spacing, 0)
        } else {
            //其他Item
            lp.setMargins(0, 0, 0, 0)
        }
        view.layoutParams = lp
        super.getItemOffsets(outRect, view, parent, state)
    }

    /**
     * The first positive result is kept for every item; zero or a negative value is recomputed on
     * each call.
     */
    private fun getSpacing(parent: RecyclerView, view: View): Int {
        if (itemSpacing <= 0) {
            itemSpacing = computeSpacing(parent, view)
        }
        return itemSpacing
    }

    fun computeSpacing(parent: RecyclerView, view: View): Int {
        // Falls back to the measured width before the parent has been laid out.
        val attachedWidth = if (parent.width != 0) {
            parent.width
        } else {
            parent.measuredWidth
        }
        var attachMeasuredWidth = view.measuredWidth
        var attachWidth = view.width
        return (attachedWidth / 2 - attachWidth / 2)
    }
}
