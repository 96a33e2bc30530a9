/*
 * Runs the quick-entry desktop widget on top of BaseAppWidget. Deleting widgets sends one tracking
 * event. A broadcast whose integer extra equals 1003 sends another event, then reads the widget id
 * on a dispatched task and registers a quick-entry WidgetBean with WidgetManager.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import android.content.Context
import android.content.Intent
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.base.BaseAppWidget
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.EventTracker4
import unnamed.StringDecoder
import unnamed.TaskDispatcher

/**
 * 快捷入口
 */
class QuickEntryAppWidget : BaseAppWidget() {

    /**
     * Returns a bean with the fixed quick-entry code, built the same way execChange builds one.
     */
    override fun getWidgetBean(appWidgetId: Int): WidgetBean {
        return WidgetBean(appWidgetId).apply { code = StringDecoder.decode("") }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        // The base deletion handling runs first, then one event is tracked for the whole batch,
        // however many ids it holds.
        super.onDeleted(context, appWidgetIds)
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                page = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                action = StringDecoder.decode("")
            )
        )
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // The base class sees every broadcast, even one with a null context or intent, before
        // these checks return.
        super.onReceive(context, intent)
        context ?: return
        intent ?: return
        // A missing extra gives -1, which never equals 1003, so other broadcasts do nothing here.
        val requestCode = intent.getIntExtra(StringDecoder.decode(""), -1)
        if (requestCode == 1003) {
            requestQuickEntry()
            execChange(context, intent)
        }
    }

    /**
     * 执行插入操作
     */
    private fun execChange(context: Context, intent: Intent) {
        // The id lookup and the insertion run inside a TaskDispatcher task, not directly in
        // onReceive.
        TaskDispatcher.dispatchTask(true) {
            val appWidgetId = intent.getIntExtra(StringDecoder.decode(""), -1)
            Tag.logWithTag(StringDecoder.decode("") + appWidgetId)
            // An id of -1 means the extra was missing, so only the log line runs.
            if (appWidgetId != -1) {
                WidgetManager.addWidget(context, appWidgetId, WidgetBean(appWidgetId).apply { code = StringDecoder.decode("") })
            }
        }
    }

    /**
     * 上报快捷入口操作事件
     */
    private fun requestQuickEntry() {
        // Has the same shape as the onDeleted event, with materialType also set.
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                page = StringDecoder.decode(""),
                module = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                materialType = StringDecoder.decode("")
            )
        )
    }
}
