/*
 * Keeps one BaseRemoteViews per app widget id in an in-memory map and mirrors the matching
 * WidgetBean list as a JSON string in SPUtils storage under WIDGET_LIST_KEY. initWidgets fills the
 * map from that stored list when the map is empty, then re-adds the widgets whose code matches a
 * fixed value inside a dispatched task. addWidget and updateWidget create views, reload them and
 * persist the bean; removeWidget drops both the map entry and the stored bean. refreshOnUiThread
 * drives periodic refreshes on the main thread, and requestPinWidget asks the launcher to pin a
 * widget, with a broadcast as the callback.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.AppInfo
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import java.util.Collections
import unnamed.EventTracker4
import unnamed.StringDecoder
import unnamed.TaskDispatcher
import unnamed.WidgetViewFactory

object WidgetManager {

    @JvmField
    val KEY_UNUSED_1 = StringDecoder.decrypt("")
    @JvmField
    val KEY_UNUSED_2 =
        StringDecoder.decrypt("")
    @JvmField
    val KEY_UNUSED_3 =
        StringDecoder.decrypt("")
    @JvmField
    val WIDGET_LIST_KEY =
        StringDecoder.decrypt("")
    @JvmField
    val KEY_UNUSED_4 =
        StringDecoder.decrypt("")
    @JvmField
    val KEY_UNUSED_5 =
        StringDecoder.decrypt("")
    /**
     * Keyed by appWidgetId, so a later put for the same id replaces the earlier view.
     */
    private val remoteViewsMap = Collections.synchronizedMap(HashMap<Int, BaseRemoteViews>())
    /**
     * Set by setPendingBean; the next updateWidget for an id not yet in the map uses this bean
     * once, gives it that id and clears it.
     */
    private var pendingBean: WidgetBean? = null


    /**
     * Stored beans are loaded only when the map is empty, so repeat calls keep the existing views;
     * the re-add pass runs on every call.
     */
    private fun initAndLaunchAllWidgetByLocal(context: Context) {
        if (remoteViewsMap.isEmpty()) {
            val strJson = SPUtils.getInstance().getString(WIDGET_LIST_KEY)
            Tag.logInternal(StringDecoder.decrypt("") + strJson)
            if (!TextUtils.isEmpty(strJson)) {
                val widgetBeans =
                        GsonUtils.fromJson<ArrayList<WidgetBean>>(
                            strJson,
                            GsonUtils.getListType(WidgetBean::class.java)
                        )
                for (bean in widgetBeans) {
                    Tag.logInternal(StringDecoder.decrypt("") + bean)
                    // If the stored list holds several beans with one id, the view of the last one
                    // stays in the map.
                    remoteViewsMap[bean.appWidgetId] = WidgetViewFactory.createRemoteViews(context, bean)
                }
            }
        }
        TaskDispatcher.dispatchTask(runOnThread = true) {
            for (remoteViews in remoteViewsMap.values) {
                val bean = remoteViews.widgetBean
                if (bean.code == StringDecoder.decrypt("")) {
                    Tag.logInternal(StringDecoder.decrypt("") + bean)
                    // addWidget recreates the view, replaces this map entry and rewrites the
                    // stored list for each matching widget.
                    addWidget(context, bean.appWidgetId, bean)
                }
            }
        }
    }

    private fun setPendingBean(bean: WidgetBean) {
        pendingBean = bean
    }

    /**
     * A widget refreshes only on ticks where curCountTime is an exact multiple of its getLayoutId
     * value: with a value of 5, ticks 5, 10 and 15 refresh it and tick 7 does not. A value of 0 is
     * skipped, which also keeps the modulo from dividing by zero. Widgets whose isRefreshOnUpdate
     * is true are rebuilt through addWidget with the application context; the others call
     * refreshWidget on their existing view.
     */
    private fun refreshWidgets(curCountTime: Int) {
        for ((key, widget) in remoteViewsMap) {
            if (widget?.getLayoutId() != 0 && widget != null && curCountTime % widget.getLayoutId() == 0) {
                if (widget.isRefreshOnUpdate()) {
                    addWidget(
                        AppInfo.getApplication(),
                        widget.widgetBean.appWidgetId,
                        widget.widgetBean
                    )
                } else {
                    widget.refreshWidget()
                }
            }
        }
    }


    /**
     * 保存 widgetBean的信息
     */
    private fun saveWidgetBean(bean: WidgetBean) {
        // A bean with id -1 is never written to storage, so it exists only in the map.
        if (bean.appWidgetId == -1) {
            return
        }
        Tag.logInternal(StringDecoder.decrypt("") + bean)
        val strBeans =
                SPUtils.getInstance().getString(WIDGET_LIST_KEY)
        if (!TextUtils.isEmpty(strBeans)) {
            val widgetBeans =
                    GsonUtils.fromJson<ArrayList<WidgetBean>>(
                        strBeans,
                        GsonUtils.getListType(WidgetBean::class.java)
                    )
            // Any stored bean with the same id (the last one, if several match) is removed and the
            // new bean is appended to the end, so each save keeps a single copy of that id.
            var removeBean: WidgetBean? = null
            for (tBean in widgetBeans) {
                if (tBean.appWidgetId == bean.appWidgetId) {
                    removeBean = tBean
                }
            }
            if (removeBean != null) widgetBeans.remove(removeBean)
            widgetBeans.add(bean)
            val newStrBeans =
                    GsonUtils.toJson(widgetBeans)
            SPUtils.getInstance().put(WIDGET_LIST_KEY, newStrBeans)
        } else {
            // An empty or missing stored string starts a new one-element list.
            val widgetBeans =
                    arrayListOf<WidgetBean>().apply { add(bean) }
            val newStrBeans =
                    GsonUtils.toJson(widgetBeans)
            SPUtils.getInstance().put(WIDGET_LIST_KEY, newStrBeans)
        }
    }

    /**
     * 显示 widget
     */
    fun addWidget(context: Context, appWidgetId: Int, bean: WidgetBean) {
        // The id passed in overwrites the bean's own id, so the bean is stored under the caller's
        // id.
        bean.appWidgetId = appWidgetId
        // A new view is always created, even when one already exists for this id; the map entry is
        // replaced before the reload and the save.
        val remoteViews = WidgetViewFactory.createRemoteViews(context, bean)
        remoteViewsMap[appWidgetId] = remoteViews
        remoteViews.reloadWidget()
        saveWidgetBean(bean)
    }

    /**
     * 更新 widget
     */
    fun updateWidget(context: Context, bean: WidgetBean) {
        // For a known id, only the existing view is reloaded; the bean passed in is neither put in
        // the map nor saved on this path.
        if (remoteViewsMap.containsKey(bean.appWidgetId)) {
            val remoteViews = remoteViewsMap[bean.appWidgetId]
            remoteViews?.reloadWidget()
        } else {
            var widgetBean = bean
            val pending = pendingBean
            // The pending bean takes the place of the incoming one but adopts its appWidgetId, so
            // the map key and the stored id match the caller's widget.
            if (pending != null) {
                pending.appWidgetId = bean.appWidgetId
                pendingBean = null
                widgetBean = pending
            }
            val remoteViews = WidgetViewFactory.createRemoteViews(
                context,
                widgetBean
            )
            remoteViews.reloadWidget()
            remoteViewsMap[widgetBean.appWidgetId] = remoteViews
            saveWidgetBean(widgetBean)
        }
    }

    fun initWidgets(context: Context) {
        initAndLaunchAllWidgetByLocal(context)
    }

    fun refreshOnUiThread(curCountTime: Int) {
        ThreadUtils.runOnUiThread { refreshWidgets(curCountTime) }
    }


    fun removeWidget(context: Context?, appWidgetId: Int) {
        // The map entry is removed first, so the widget stops receiving refreshes even when
        // nothing is stored.
        remoteViewsMap.remove(appWidgetId)

        val strBeans =
                SPUtils.getInstance().getString(WIDGET_LIST_KEY)
        if (!TextUtils.isEmpty(strBeans)) {
            val widgetBeans =
                    GsonUtils.fromJson<ArrayList<WidgetBean>>(
                        strBeans,
                        GsonUtils.getListType(WidgetBean::class.java)
                    )
            var removeBean: WidgetBean? = null
            for (tBean in widgetBeans) {
                if (tBean.appWidgetId == appWidgetId) {
                    removeBean = tBean
                }
            }
            (widgetBeans as MutableCollection<WidgetBean?>).remove(removeBean)
            val newStrBeans = GsonUtils.toJson(widgetBeans)
            SPUtils.getInstance().put(WIDGET_LIST_KEY, newStrBeans)
        }


        remoteViewsMap.isEmpty()
    }

    fun requestPinWidget(context: Context, cls: Class<*>, code: AddWidgetRequestCode) {
        // Pinning needs API level 26 or higher and a launcher that supports it; otherwise the
        // method returns without tracking or requesting anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager = context.getSystemService(AppWidgetManager::class.java)
            val thisWidget = ComponentName(context, cls)
            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                EventTracker4.track(
                    StringDecoder.decrypt(""),
                    EventTracker4.buildEvent(
                        StringDecoder.decrypt(""),
                        StringDecoder.decrypt(""),
                        action = StringDecoder.decrypt("")
                    )
                )
                // The request code is used both as the extra and as the PendingIntent request
                // code, so each AddWidgetRequestCode gets its own broadcast; FLAG_UPDATE_CURRENT
                // replaces the extras of an existing one with the same code.
                val requestCode = code.code
                val intent = Intent()
                // Setting the package limits delivery of the broadcast to receivers in this app.
                intent.`package` = context.packageName
                intent.action = StringDecoder.decrypt("")
                intent.putExtra(StringDecoder.decrypt(""), code.code)

                //当添加widget成功的时候，会收到该广播
                val pinnedCallbackIntent = PendingIntent.getBroadcast(
                    context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                appWidgetManager.requestPinAppWidget(
                    thisWidget, null,
                    pinnedCallbackIntent
                )
            }
        }
    }

}
