/*
 * Builds a home-screen widget that shows a material category, five click targets and a bitmap
 * preview of two thumbnails. When content is built, one request delivers a MaterialWidgetBean; its
 * callback stores the bean, sets the category text and binds a PendingIntent to each button and
 * image. It then inflates a separate description layout offscreen and loads two thumbnails with
 * Glide. A shared pendingCount counts those loads down, and only when it reaches zero is the
 * layout turned into a bitmap and the widget update pushed.
 */
package com.dalritro.pipi.wallpaper.widget.elments.quick_entry

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import com.blankj.utilcode.util.ConvertUtils
import com.brimelor.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.launcher.LaunchDispatchAct
import com.dalritro.pipi.wallpaper.widget.base.BaseRemoteViews
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.bumptech.glide.Glide
import unnamed.LaunchTargets
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import unnamed.StringDecoder
import unnamed.TaskDispatcher
import unnamed.WidgetClickUtil

/**
 * 一键生成添加布局
 */
class QuickEntryRemoteViews(context: Context, widgetBean: WidgetBean) :
    BaseRemoteViews(context, widgetBean) {

    /**
     * Each click puts one of these values into its intent's extras: launchKind for the root,
     * makeKind for the make button, myProductKind for my products, changeKind for both preview
     * images and previewKind for the change-batch broadcast.
     */
    object Kinds {
        var launchKind = 1
        var changeKind = 2
        var makeKind = 3
        var myProductKind = 4
        var previewKind = 5
    }

    override fun getLayoutId(): Int {
        return HOUR / 2
    }

    /**
     * Number of thumbnail loads still outstanding, shared by execLayout and onLoadFinished;
     * execLayout resets it before each round of loads.
     */
    private var pendingCount = 2
    /**
     * Set from the request callback in buildContent, and read by every intent built there.
     */
    private var materialBean: MaterialWidgetBean? = null
    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(
            context.packageName,
            R.layout.layout_rv_quick_entry_widget
        )
    }

    /**
     * Returning true asks the base class to rebuild this widget on each update rather than reuse
     * earlier content.
     */
    override fun isRefreshOnUpdate(): Boolean {
        return true
    }

    override fun getIconResId(): Int {
        return 4
    }

    override fun getPreviewResId(): Int {
        return 2
    }

    /**
     * Click handlers depend on the fetched category and materials, so they are bound inside
     * buildContent's callback instead.
     */
    override fun applyClickActions() {

    }

    override fun buildContent() {
        // The callback runs with the fetched MaterialWidgetBean as its receiver, so unqualified
        // names such as categoryName refer to that bean.
        TaskDispatcher.startEffectRequest(false) {
            // The bean is saved first so the intents below can read category code, name and
            // material ids from it.
            this@QuickEntryRemoteViews.materialBean = this
            Tag.logWithTag(StringDecoder.decode(""))

            //素材类型
            remoteViews.setTextViewText(R.id.tvCategory, "#$categoryName#")

            // kind carries the widget launch targets; each block below picks one of them for its
            // intent.
            val kind = LaunchTargets.Widget
            kotlin.run {
                //点击根布局
                val intent = Intent(context, LaunchDispatchAct::class.java)
                with(intent) {
                    putExtra(StringDecoder.decode(""), kind.makeTarget)
                    putExtra(StringDecoder.decode(""), materialBean?.categoryCode ?: "")
                    putExtra(StringDecoder.decode(""), materialBean?.categoryName ?: "")
                    putExtra(StringDecoder.decode(""), Kinds.launchKind)
                    WidgetClickUtil.widgetClickInfo(this)
                }
                // Request codes are appWidgetId plus an offset from 1000 to 1005, one per button,
                // so the six PendingIntents of one widget stay distinct and FLAG_UPDATE_CURRENT
                // only refreshes the extras of its own. For widget id 7: my products 1007,
                // previews 1008 and 1009, change 1010, make 1011, root 1012.
                remoteViews.setOnClickPendingIntent(
                    R.id.llRoot,
                    PendingIntent.getActivity(
                        context,
                        widgetBean.appWidgetId + 1005,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }

            kotlin.run {
                //换一批
                val reqIntent = Intent(StringDecoder.decode(""))
                // setPackage confines this broadcast to the app's own receivers.
                reqIntent.setPackage(context.packageName)
                with(reqIntent) {
                    putExtra(StringDecoder.decode(""), materialBean?.categoryName ?: "")
                    putExtra(StringDecoder.decode(""), 1003)
                    putExtra(StringDecoder.decode(""), widgetBean.appWidgetId)
                    putExtra(StringDecoder.decode(""), Kinds.previewKind)
                    WidgetClickUtil.widgetClickInfo(this)
                }
                // The change button sends a broadcast instead of opening an activity.
                remoteViews.setOnClickPendingIntent(
                    R.id.tvChange,
                    PendingIntent.getBroadcast(
                        context,
                        widgetBean.appWidgetId + 1003,
                        reqIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }

            kotlin.run {
                //立即制作
                val intent = Intent(context, LaunchDispatchAct::class.java)
                with(intent) {
                    putExtra(StringDecoder.decode(""), kind.makeTarget)
                    putExtra(StringDecoder.decode(""), materialBean?.categoryCode ?: "")
                    putExtra(StringDecoder.decode(""), materialBean?.categoryName ?: "")
                    putExtra(StringDecoder.decode(""), Kinds.makeKind)
                    WidgetClickUtil.widgetClickInfo(this)
                    this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                remoteViews.setOnClickPendingIntent(
                    com.funshow.effect.R.id.tvMake,
                    PendingIntent.getActivity(
                        context,
                        widgetBean.appWidgetId + 1004,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }

            // The my-products intent carries the category name but no category code.
            kotlin.run {
                //我的作品
                val intent = Intent(context, LaunchDispatchAct::class.java)
                with(intent) {
                    putExtra(StringDecoder.decode(""), kind.myProductTarget)
                    putExtra(StringDecoder.decode(""), materialBean?.categoryName ?: "")
                    putExtra(StringDecoder.decode(""), Kinds.myProductKind)
                    WidgetClickUtil.widgetClickInfo(this)
                    this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                remoteViews.setOnClickPendingIntent(
                    R.id.tvMyProduct,
                    PendingIntent.getActivity(
                        context,
                        widgetBean.appWidgetId + 1000,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }

            kotlin.run {
                //特效详情 - 预览
                val intent = Intent(context, LaunchDispatchAct::class.java)
                with(intent) {
                    putExtra(StringDecoder.decode(""), kind.effectDetailTarget)
                    // get(0) throws IndexOutOfBoundsException when the list is empty; the catch
                    // turns that into an empty material id, as it does when the bean or list is
                    // null.
                    putExtra(
                        EffectsDetailAct.materialIdKey,
                        try {
                            materialBean?.materialList?.get(0)?.materialId ?: ""
                        } catch (e: Exception) {
                            ""
                        }
                    )
                    putExtra(StringDecoder.decode(""), materialBean?.categoryCode ?: "")
                    putExtra(StringDecoder.decode(""), materialBean?.categoryName ?: "")
                    putExtra(StringDecoder.decode(""), Kinds.changeKind)
                    WidgetClickUtil.widgetClickInfo(this)
                    this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                remoteViews.setOnClickPendingIntent(
                    com.funshow.effect.R.id.imgPreView1,
                    PendingIntent.getActivity(
                        context,
                        widgetBean.appWidgetId + 1001,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }

            kotlin.run {
                //特效详情 - 预览
                val intent = Intent(context, LaunchDispatchAct::class.java)
                with(intent) {
                    putExtra(StringDecoder.decode(""), LaunchTargets.Widget.effectDetailTarget)
                    // This repeats the block above for the second material; with a one-item list,
                    // get(1) throws, so the second preview opens with an empty material id.
                    putExtra(
                        EffectsDetailAct.materialIdKey,
                        try {
                            materialBean?.materialList?.get(1)?.materialId ?: ""
                        } catch (e: Exception) {
                            ""
                        }
                    )
                    putExtra(StringDecoder.decode(""), materialBean?.categoryCode ?: "")
                    putExtra(StringDecoder.decode(""), materialBean?.categoryName ?: "")
                    putExtra(StringDecoder.decode(""), Kinds.changeKind)
                    WidgetClickUtil.widgetClickInfo(this)
                    this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                remoteViews.setOnClickPendingIntent(
                    com.funshow.effect.R.id.imgPreView2,
                    PendingIntent.getActivity(
                        context,
                        widgetBean.appWidgetId + 1002,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
            }

            // Runs last, after every click handler is bound, so the widget update pushed from the
            // callback carries both the handlers and the rendered description bitmap.
            execLayout(this) {
                remoteViews.setImageViewBitmap(
                    R.id.imgDes,
                    ConvertUtils.view2Bitmap(this)
                )
                pushUpdate()
            }

        }
    }

    /**
     * A null material list returns at once, so call never runs and no update is pushed. The
     * counter is capped at 2 because only two thumbnails load. For a one-item list the count is 1:
     * list[1] throws, the catch prints the trace, and the first load still drives the count to
     * zero. An empty list sets the count to 0 and list[0] throws, so call never runs.
     */
    private fun execLayout(bean: MaterialWidgetBean, call: View.() -> Unit) {
        try {
            val list = bean.materialList ?: return
            pendingCount = list.size
            if (pendingCount > 2) pendingCount = 2
            // The description layout is inflated with no parent and never attached; it exists only
            // to be drawn into a bitmap.
            val layout =
                LayoutInflater.from(context)
                    .inflate(R.layout.layout_rv_quick_entry_widget_des, null)
            //第一张图
            Glide.with(context).asBitmap().load(list[0].thumbUrl)
                .into(object : CustomTarget<Bitmap>() {
                    // Success, failure and clearing each count as one finished load, so a failed
                    // thumbnail does not stop the update; that slot keeps its layout default.
                    override fun onLoadCleared(drawable: Drawable?) {
                        onLoadFinished { call.invoke(layout) }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        onLoadFinished { call.invoke(layout) }
                    }

                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                        layout.findViewById<ImageView>(R.id.imgPreView1).setImageBitmap(bitmap)
                        onLoadFinished { call.invoke(layout) }
                    }
                })

            // Loads in parallel with the first thumbnail; both targets write into the same
            // inflated layout.
            Glide.with(context).asBitmap().load(list[1].thumbUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(drawable: Drawable?) {
                        onLoadFinished { call.invoke(layout) }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        onLoadFinished { call.invoke(layout) }
                    }

                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                        layout.findViewById<ImageView>(R.id.imgPreView2).setImageBitmap(bitmap)
                        onLoadFinished { call.invoke(layout) }

                    }

                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Decrements first and fires only at exactly zero. With two loads, the first finish leaves 1
     * and the second leaves 0 and runs action, whichever order Glide completes them in.
     */
    private fun onLoadFinished(action: () -> Unit) {
        pendingCount--
        if (pendingCount == 0) action.invoke()
    }

}
