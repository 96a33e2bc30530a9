/*
 * Drives a paged list of material videos. Each bound item gets a cover and a zoomed player view
 * with no controls, and its player gets the video URL and a cache path. Playback hides the cover
 * of the first fully visible page, and a scroll start shows the covers of the pages beside it
 * again. onPlayStart stamps playStartTime, pauseTime and currentBean, and the two report methods
 * turn these into whole-second durations for tracking events.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AppPreferences
import unnamed.EventTracker4
import unnamed.FunctionSceneHelper
import unnamed.VideoItemData
import unnamed.MaterialUnlockHandler
import unnamed.StringDecoder
import unnamed.loadImage

/**
 * 功能详情页列表 Adapter
 */
class EffectsDetailAdapter(
    mActivity: AppCompatActivity,
    scene: FunctionScene
) :
    BaseDetailAdapter(mActivity, R.layout.item_detail_face_change_video),
    MaterialUnlockHandler {

    var hostActivity: AppCompatActivity = mActivity

    /** 当前功能场景 */
    var scene: FunctionScene = scene

    /**
     * Null when no item is found at the first fully visible position, for example -1 while no
     * RecyclerView is attached. Each caller here then skips its work.
     */
    override fun getPendingMaterial(): MaterialBean? =
        getItemOrNull(getFirstVisiblePosition())

    /**
     * Wall-clock millis when the current material began playing. It stays 0 until the first
     * onPlayStart, and reportPlayDuration skips while it is 0.
     */
    private var playStartTime: Long = 0L

    /**
     * The material whose playback began last. reportPlayDuration does nothing while this is null.
     */
    private var currentBean: MaterialBean? = null

    /**
     * 通用事件上报
     */
    private fun reportEvent(
        action: String,
        pageFrom: String = StringDecoder.decode(""),
        pageTo: String = StringDecoder.decode(""),
        unlockType: String = "",
        videoNo: String = "",
        duration: String = "",
        materialName: String = "",
    ) {
        // The category comes from the detail activity's shared materialListBean. It is empty when
        // that bean or its category is missing.
        val categoryName = EffectsDetailAct.materialListBean?.category?.categoryName ?: ""
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                pageFrom,
                action,
                pageTo,
                categoryName,
                unlockType,
                AppPreferences.getGender().code,
                videoNo,
                FunctionSceneHelper.getSceneLabel(scene),
                playDuration = duration,
                materialName = materialName,
            )
        )
    }

    override fun convert(holder: BaseViewHolder, item: MaterialBean) {
        super.convert(holder, item)
        // The placeholder is set first so a recycled holder does not keep the previous item's
        // thumbnail while the new one loads.
        holder.itemView.findViewById<ImageView>(R.id.imgCover)
            .setImageResource(R.color.color_888888)
        holder.itemView.findViewById<ImageView>(R.id.imgCover)
            .loadImage(
                item.thumbUrl ?: "",
                R.color.color_888888,
                R.color.color_888888
            )
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false

        // Debounced so a quick double tap opens the editor once. The pause duration is reported
        // first, measured from the last play start or cancel.
        ClickUtils.applySingleDebouncing(holder.itemView.findViewById<TextView>(R.id.tvSet)) {
            reportPauseDuration(item)
            openEditor(hostActivity, item, scene)
        }
    }

    override fun onPageScrollStart() {
        val position = getFirstVisiblePosition()
        val holders = itemPlayers
        // 显示相邻条目的封面
        if (holders.containsKey(position - 1)) {
            val prev = holders[position - 1]
            prev?.holder?.itemView?.findViewById<ImageView>(R.id.imgCover)?.visibility = View.VISIBLE
        }
        if (holders.containsKey(position + 1)) {
            val next = holders[position + 1]
            next?.holder?.itemView?.findViewById<ImageView>(R.id.imgCover)?.visibility = View.VISIBLE
        }
        // At scroll start, the first fully visible item is still the page being left, so the event
        // is tied to that material.
        getPendingMaterial()?.let { bean ->
            reportEvent(
                action = StringDecoder.decode(""),
                unlockType = bean.unlockType().des,
                videoNo = bean.videoNo ?: "",
                pageTo = StringDecoder.decode(""),
                materialName = bean.name ?: ""
            )
        }
    }

    override fun createItemPlayer(holder: BaseViewHolder, bean: MaterialBean): VideoItemData {
        return VideoItemData(
            holder,
            bean.videoUrl ?: "",
            SpecialEffectsModuleHelper.buildMaterialCachePath(
                context,
                bean
            )
        )
    }

    /**
     * Returns -1 with no RecyclerView and 0 for a layout manager that is not linear. Mid-swipe,
     * when no item is fully visible, the linear query also gives -1 (NO_POSITION).
     */
    override fun getFirstVisiblePosition(): Int {
        val recyclerView = recyclerViewOrNull ?: return -1
        return if (recyclerView.layoutManager is LinearLayoutManager) {
            (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        } else {
            0
        }
    }

    override fun onPlayStart() {
        val position = getFirstVisiblePosition()
        val holders = itemPlayers
        // Only a page that already has a player counts. Its cover is hidden, and when a pending
        // material exists both timers restart, so the pause span runs from this play start.
        if (holders.containsKey(position)) {
            holders[position]?.let { player ->
                // 隐藏封面
                player.holder.itemView.findViewById<ImageView>(R.id.imgCover)?.visibility = View.GONE
                // 记录开始播放时间
                getPendingMaterial()?.let {
                    pauseTime = System.currentTimeMillis()
                    playStartTime = System.currentTimeMillis()
                    currentBean = it
                }
            }
        }
    }

    /**
     * 上报当前素材的播放时长
     */
    fun reportPlayDuration() {
        val bean = currentBean ?: return
        val endTime = System.currentTimeMillis()
        // Skipped when nothing has played yet or the clock did not move forward. Integer division
        // drops the remainder, so 2,500 ms gives 2.
        if (playStartTime != 0L && endTime > playStartTime) {
            val duration = (endTime - playStartTime) / 1000
            reportEvent(
                action = StringDecoder.decode(""),
                unlockType = bean.unlockType().des,
                videoNo = bean.videoNo ?: "",
                duration = duration.toString()
            )
        }
    }

    /**
     * Start of the span that reportPauseDuration measures. onPlayStart and onCancelled reset it,
     * and it stays 0 until either runs.
     */
    private var pauseTime: Long = 0L

    override fun onCancelled() {
        pauseTime = System.currentTimeMillis()
    }

    private fun reportPauseDuration(bean: MaterialBean) {
        val endTime = System.currentTimeMillis()
        // Same guard and rounding as reportPlayDuration: a pauseTime 61,900 ms ago reports 61.
        if (pauseTime != 0L && endTime > pauseTime) {
            val duration = (endTime - pauseTime) / 1000
            reportEvent(
                action = StringDecoder.decode(""),
                unlockType = bean.unlockType().des,
                videoNo = bean.videoNo ?: "",
                materialName = bean.name ?: "",
                duration = duration.toString()
            )
        }
    }
}
