package com.dalritro.pipi.wallpaper.widget.base

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.widget.WidgetManager
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

/**
 * 基类-App Widget
 */
abstract class BaseAppWidget : AppWidgetProvider() {

    override fun onEnabled(context: Context) {

    }

    override fun onDisabled(context: Context) {

    }

    /**
     * 桌面小部件被移除
     * @param context 上下文
     * @param appWidgetIds 当前添加到桌面的小部件的 appWidgetId 列表
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            WidgetManager.removeWidget(context, appWidgetId)
        }
    }

    /**
     * 第一次添加/每次更新 桌面小部件 时回调此方法，或者根据 updatePeriodMillis 时间间隔定时回调
     * @param context 上下文
     * @param appWidgetManager AppWidget 管理服务类
     * @param appWidgetIds 当前添加到桌面的小部件的 appWidgetId 列表
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            WidgetManager.updateWidget(context, getWidgetBean(appWidgetId))
        }
    }

    /**
     * 接收广播，具体操作
     * @param context 上下文
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
    }

    /**
     * 根据 appWidgetId 获取 WidgetBean
     */
    abstract fun getWidgetBean(appWidgetId: Int): WidgetBean

}
