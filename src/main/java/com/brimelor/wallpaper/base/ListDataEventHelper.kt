/*
 * Reports the ids of RecyclerView rows that are completely visible whenever scrolling comes to
 * rest, reporting each id only once. bind stores the adapter and callback and attaches
 * scrollListener, and removeScrollListener detaches it again. On each idle state, reportExposure
 * reads the fully visible position range from the layout manager, looks up each row's id through
 * the adapter, and passes new non-empty ids to eventCallback. exposedIds holds every id reported
 * so far; clearExposedIds empties it so those rows can be reported again.
 */
package com.brimelor.wallpaper.base

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.DataAdapter
import unnamed.StringDecoder

/**
 * @Desc: 列表数据事件助手
 * 1、列表停止滑动时上报当前展示的 item数据
 * 2、相同item只上报一次
 * 3、上报条件为完整展示
 */
class ListDataEventHelper {
    //rv adapter
    var listAdapter: DataAdapter? = null

    //rv 已经展示的id
    var exposedIds: ArrayList<String> = ArrayList()

    var eventCallback: (EventBean) -> Unit = { }

    var scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            //停止滑动&&展示
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportExposure()
            }
        }
    }

    /**
     * 移除 scrollListener
     */
    fun removeScrollListener() {
        // Removes the listener from whatever RecyclerView the current adapter returns; if no
        // adapter has been bound, nothing happens.
        listAdapter?.getRecyclerView()?.removeOnScrollListener(scrollListener)
    }

    /**
     * 绑定rv
     * @param adapter
     * @param callback
     */
    fun bind(adapter: DataAdapter, callback: (EventBean) -> Unit) {
        this.listAdapter = adapter
        this.eventCallback = callback
        adapter.getRecyclerView()?.addOnScrollListener(scrollListener)
    }

    /**
     * 上报相关的Ids数据
     */
    fun reportExposure() {
        // Any exception while reading positions or ids is caught and printed, so a reporting
        // failure never escapes the scroll callback.
        try {
            val layoutManager = listAdapter?.getRecyclerView()?.layoutManager
            // Only LinearLayoutManager and its subclasses are handled; any other layout manager
            // makes the call report nothing.
            if (layoutManager is LinearLayoutManager) {
                val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                // The range is inclusive, so fully visible positions 3 to 6 produce lookups for
                // positions 3, 4, 5 and 6.
                for (entity in firstVisibleItem..lastVisibleItem) {
                    var id = listAdapter?.getItemIdAt(entity) ?: ""
                    // A null id from the adapter has already become an empty string, so this check
                    // skips it. The contains check is a linear search and suppresses duplicates
                    // across calls until the list is cleared.
                    if (exposedIds.contains(id).not() && TextUtils.isEmpty(id).not()) {
                        exposedIds.add(id)
                        eventCallback.invoke(
                            EventBean(
                                beanId = id,
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 清空已上报的数据
     */
    fun clearExposedIds() {
        exposedIds.clear()
    }

    @Keep
    data class EventBean(
        var beanId: String
    ) {
        override fun toString(): String {
            return StringDecoder.decode("") + beanId + ")"
        }
    }
}
