/*
 * Builds the RemoteViews for one home-screen widget, identified by widgetBean.appWidgetId, and
 * sends them to the launcher. Subclasses supply the layout, content and click actions. The shared
 * remoteViews is filled by reloadWidget (content, then clicks) or by refreshWidget (clicks only).
 * It reaches the screen only when pushUpdate hands it to AppWidgetManager.
 */
package com.dalritro.pipi.wallpaper.widget.base

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.StringDecoder

/**
 * 基类-RemoteViews
 */
abstract class BaseRemoteViews(var context: Context, var widgetBean: WidgetBean) {

    companion object {
        /** 时间单位，以秒计 */
        var SECOND = 1
        var MINUTE = 60
        var HOUR = 3600
        /**
         * 86400 = 24 × HOUR, and HOUR = 60 × MINUTE.
         */
        var DAY = 86400
    }

    /**
     * Created on first access and reused after that, so every setter and pushUpdate act on the
     * same instance.
     */
    val remoteViews: RemoteViews by lazy { createRemoteViews() }

    /**
     * 创建远程 View
     */
    abstract fun createRemoteViews(): RemoteViews

    /**
     * 构建数据
     */
    abstract fun buildContent()

    /**
     * 应用点击事件
     */
    abstract fun applyClickActions()

    /**
     * 桌面小部件介绍时显示的预览布局资源 id
     */
    abstract fun getPreviewResId(): Int

    /**
     * 桌面小部件列表的 ICON
     */
    abstract fun getIconResId(): Int

    /**
     * 获取布局 id
     */
    abstract fun getLayoutId(): Int

    /**
     * 创建即将打开桌面侧栏意图
     */
    fun createPendingIntent(requestCode: Int, type: Int): PendingIntent {
        // 打开桌面侧边栏
        val launcherIntent = Intent(context, MyLauncherActivity::class.java)
        // These extras carry the widget id, request code and type to MyLauncherActivity under
        // decoded keys.
        launcherIntent.putExtra(StringDecoder.decode(""), widgetBean.appWidgetId)
        launcherIntent.putExtra(StringDecoder.decode(""), requestCode)
        launcherIntent.putExtra(StringDecoder.decode(""), type)
        launcherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The request code 1000 + appWidgetId gives each widget its own PendingIntent; for
        // example, widget 7 uses 1007. FLAG_UPDATE_CURRENT rewrites the extras of an existing one,
        // so that widget's requestCode and type come from the latest call.
        return PendingIntent.getActivity(
            context,
            1000 + widgetBean.appWidgetId,
            launcherIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * 将 View 按指定宽高测量、布局并绘制为 Bitmap
     */
    fun viewToBitmap(view: View, width: Int, height: Int): Bitmap {
        // EXACTLY specs force the view to the given size whatever its layout params, so the drawn
        // view fills the bitmap.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // ARGB_8888 uses 4 bytes per pixel, so 200×100 takes 80,000 bytes.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /**
     * 判断 Bitmap 占用内存是否小于上限（屏幕 ARGB 字节数的 1.5 倍再除以 sizeDivisor）
     */
    private fun isBitmapSizeAllowed(bitmap: Bitmap, sizeDivisor: Int): Boolean {
        // On a 1080×2400 screen, 1080×2400×4×1.5 = 15,552,000 bytes; with sizeDivisor 2 the limit
        // is 7,776,000.
        val maxBytes = ScreenUtils.getScreenWidth() * ScreenUtils.getScreenHeight() * 4 * 1.5
        val byteCount = bitmap.allocationByteCount
        val limit = maxBytes / sizeDivisor
        val allowed = byteCount < limit
        Tag.logWithTag(
            StringDecoder.decode("") + maxBytes +
                StringDecoder.decode("") + byteCount +
                StringDecoder.decode("") + limit +
                StringDecoder.decode("") + allowed
        )
        return allowed
    }

    /**
     * 设置 textView 字体颜色
     * @param viewId textView id
     * @param color 颜色值，格式 "#ffffff"
     */
    fun setTextColor2(viewId: Int, color: String?) {
        // Color.parseColor throws on a malformed string such as "#ggg". The catch then leaves the
        // color unchanged, and a null or empty color is skipped.
        try {
            if (!TextUtils.isEmpty(color)) {
                remoteViews.setTextColor(viewId, Color.parseColor(color))
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 刷新桌面组件
     */
    fun refreshWidget() {
        applyClickActions()
    }

    /**
     * 推送桌面组件进行更新显示
     */
    fun pushUpdate() {
        Tag.logWithTag(StringDecoder.decode("") + widgetBean.appWidgetId)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // This replaces the widget's whole displayed view with remoteViews, so everything set so
        // far is applied together.
        appWidgetManager.updateAppWidget(widgetBean.appWidgetId, remoteViews)
    }

    /**
     * 重新加载桌面组件
     */
    fun reloadWidget() {
        // Neither step pushes anything, so pushUpdate must follow to show the result.
        buildContent()
        applyClickActions()
    }

    /**
     * 此桌面组件是否需要 onUpdate 方法直接刷新重新加载显示
     */
    open fun isRefreshOnUpdate(): Boolean {
        // Defaults to no reload; subclasses override this to opt in.
        return false
    }

    /** 加载图片到 ImageView（空实现） */
    fun loadImageToView(imageUrl: String?, viewId: Int, sizeDivisor: Int = 1) {
    }

    /** 加载图片到 ImageView 并回调（空实现） */
    fun loadImageToViewWithCallback(
        imageUrl: String?,
        viewId: Int,
        sizeDivisor: Int = 1,
        onComplete: () -> Unit
    ) {
    }

}
