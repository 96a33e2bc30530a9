/*
 * Reports items of a RecyclerView driven by a LinearLayoutManager, once each, when they become
 * fully visible. Each scroll, or a call to postRefreshExposure, runs refreshItemExposure. It walks
 * the first-to-last visible positions and keeps those below getItemCount whose view is entirely on
 * screen. For each one it calls onItemChecked, then resolveItem, and calls onItemExposed only for
 * items not yet in exposedItems. That set is the only shared state, and clearExposedItems empties
 * it so every item can be reported again.
 */
package com.dalritro.pipi.wallpaper.home

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 基于 [RecyclerView.OnScrollListener] 的列表项曝光检测工具。
 *
 * 通过监听 [RecyclerView] 的滑动检查可见项是否已完全显示，
 * 当条目首次出现在屏幕上时回调曝光数据；在清空记录前同一个条目只上报一次。
 */
abstract class ItemExposureOnScrollListener<T> : RecyclerView.OnScrollListener() {

    /**
     * Deduplicates by the equals and hashCode of T, so two equal items at different positions are
     * reported only once.
     */
    private val exposedItems = HashSet<T>()

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        super.onScrolled(recyclerView, dx, dy)
        refreshItemExposure(recyclerView)
    }

    /**
     * 清空已曝光记录，使所有条目在下次滚动/刷新时可再次触发曝光。
     */
    fun clearExposedItems() {
        exposedItems.clear()
    }

    /**
     * 延迟 16 毫秒后刷新曝光状态。
     */
    fun postRefreshExposure(recyclerView: RecyclerView) {
        // Deferring the check lets pending layout run first, so a refresh without any scroll still
        // sees laid-out views.
        recyclerView.postDelayed(
            {
                refreshItemExposure(recyclerView)
            },
            16
        )
    }

    /**
     * 子类通过此方法返回当前条目总数，用于边界过滤。
     */
    abstract fun getItemCount(): Int

    /**
     * 子类在此处取出位置对应的数据项。
     *
     * @return 第一个值为 false 或第二个值为 null 时跳过该位置
     */
    abstract fun resolveItem(position: Int): Pair<Boolean, T?>

    /**
     * 条目首次进入可视区域时回调。在清空记录前同一条目只回调一次。
     *
     * @param position 条目位置
     * @param item 当前条目数据
     */
    abstract fun onItemExposed(position: Int, item: T)

    /**
     * 每个已检查的可见位置都会回调一次，无论该位置是否已经曝光过。
     */
    open fun onItemChecked(position: Int) {}

    /**
     * 检查可见条目是否曝光并回调。
     *
     * 遍历 [startIndex, endIndex] 范围内的位置，过滤出可见项后通过去重机制
     * 调用 [onItemExposed]。同时对每个可见位置调用 [onItemChecked]。
     *
     * @param recyclerView 目标 [RecyclerView]
     */
    private fun refreshItemExposure(
        recyclerView: RecyclerView
    ) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // With nothing visible, both positions are NO_POSITION (-1), and findViewByPosition(-1)
        // finds no view, so nothing is reported.
        val startIndex = layoutManager.findFirstVisibleItemPosition()
        val endIndex = layoutManager.findLastVisibleItemPosition()
        (startIndex..endIndex)
            .asSequence()
            .filter { index -> index < getItemCount() }
            .filter { index -> isItemVisible(index, recyclerView, layoutManager) }
            .forEach { index ->
                val (hasItem, item) = resolveItem(index)
                // This runs before the hasItem and null checks, so positions that are skipped are
                // still reported as checked.
                onItemChecked(index)
                if (!hasItem) {
                    return@forEach
                }
                item ?: return@forEach
                if (!exposedItems.contains(item)) {
                    onItemExposed(index, item)
                    exposedItems.add(item)
                }
            }
    }

    /**
     * 判断指定位置的项当前是否在其视图树中完全可见。
     */
    private fun isItemVisible(
        position: Int,
        recyclerView: RecyclerView,
        layoutManager: LinearLayoutManager
    ): Boolean {
        return (layoutManager.findViewByPosition(position) ?: return false)
            .run {
                val viewRect = Rect()
                val isVisible = getGlobalVisibleRect(viewRect)
                // The rect is the clipped on-screen part of the view. For example, a 300px item
                // with 120px scrolled off gives 180, which is less than 300, so it is not exposed.
                // Horizontal clipping is not checked.
                val visibleHeight = viewRect.bottom - viewRect.top
                isVisible && visibleHeight >= height
            }
    }
}
