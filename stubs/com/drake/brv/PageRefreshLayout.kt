// Stand-in for BRV (com.github.liangjingkanji:BRV), which no registry here serves: the served SmartRefreshLayout
// 2.x with paging. The onRefresh block runs on a pull-down or refresh() with index 1, and on loading more
// with the next index; addData puts a page into the list's BindingAdapter and ends the refresh or the load.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

open class PageRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SmartRefreshLayout(context, attrs) {

    /** Page to load, from 1. */
    var index = 1
    private var refreshBlock: (PageRefreshLayout.() -> Unit)? = null

    init {
        setOnRefreshListener { refresh() }
        setOnLoadMoreListener { refreshBlock?.invoke(this) }
    }

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        refreshBlock = block
        return this
    }

    /** Loads the first page again. */
    fun refresh() {
        index = 1
        refreshBlock?.invoke(this)
    }

    /**
     * Shows a loaded page: the first page replaces the items, later ones are appended. [adapter] defaults to
     * that of the RecyclerView inside this layout, or else beside it.
     */
    fun addData(data: List<Any?>?, adapter: BindingAdapter? = null, hasMore: BindingAdapter.() -> Boolean = { true }) {
        val target = adapter ?: findAdapter(this) ?: (parent as? ViewGroup)?.let { findAdapter(it) }
            ?: throw IllegalStateException("PageRefreshLayout finds no RecyclerView with a BindingAdapter")
        if (index == 1) target.models = data else target.addData(data)
        if (index == 1) finishRefresh() else finishLoadMore()
        setNoMoreData(!target.hasMore())
        index++
    }

    private fun findAdapter(view: View): BindingAdapter? {
        if (view is RecyclerView) return view.adapter as? BindingAdapter
        if (view is ViewGroup) for (i in 0 until view.childCount) findAdapter(view.getChildAt(i))?.let { return it }
        return null
    }
}
