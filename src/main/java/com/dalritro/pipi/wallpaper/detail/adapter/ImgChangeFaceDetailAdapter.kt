/*
 * Binds face-change materials to list rows: each row shows the item's thumbnail and a debounced
 * button that first reports the time since the last unlock cancellation, then opens the editor for
 * the image face-change scene. As a MaterialUnlockHandler it offers the fully visible row's item
 * as the pending material and records the moment unlocking is cancelled, which the duration report
 * then reads.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ClickUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean

import unnamed.AppPreferences
import unnamed.EventTracker4
import unnamed.FunctionSceneHelper
import unnamed.MaterialUnlockHandler
import unnamed.StringDecoder
import unnamed.loadImage

/**
 * 换脸
 */
class ImgChangeFaceDetailAdapter(mActivity: AppCompatActivity) : BaseQuickAdapter<MaterialBean, BaseViewHolder>(
    R.layout.item_detail_face_change_video), MaterialUnlockHandler {
    /**
     * Epoch millis of the latest onCancelled; 0 means no cancellation yet and suppresses the
     * duration report. It is never reset after reporting, so later clicks measure from the same
     * moment.
     */
    private var lastShowTime: Long = 0L
    var activity: AppCompatActivity
    private fun trackEvent(
        userBtnEvt: String,
        resultType: String = StringDecoder.decode(""),
        jumpToAct: String = StringDecoder.decode(""),
        rewardType: String = "",
        styleName: String = "",
        duration: String = "",
        tmplName: String = ""
    ) {
        // Entry is the shared material list's category name, or empty when any link is null; every
        // event from this adapter uses the image face-change scene.
        val entry = EffectsDetailAct.materialListBean?.category?.categoryName ?: ""
        val scene = FunctionScene.IMG_FACE_CHANGE
        val functionId = FunctionSceneHelper.getSceneLabel(scene)
        val gender = AppPreferences.getGender().code
        val dualFaceFlag = FunctionSceneHelper.dualFaceFlag(scene)

        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                userBtnEvt = userBtnEvt,
                btnName = resultType,
                jumpToAct = jumpToAct,
                entry = entry,
                reward = rewardType,
                gender = gender,
                functionId = functionId,
                templateId = styleName,
                duration = duration,
                tmplName = tmplName,
                ifTwo = dualFaceFlag
            )
        )
    }

    init {
        this.activity = mActivity
    }

    override fun convert(holder: BaseViewHolder, bean: MaterialBean) {
        val imgCover = holder.itemView.findViewById<ImageView>(R.id.imgCover)
        val defRes = R.color.color_888888
        // Setting the placeholder first clears a thumbnail left on a recycled row before the new
        // load finishes; a null thumbUrl loads an empty URL with the same placeholder.
        imgCover.setImageResource(defRes)
        imgCover.loadImage(bean.thumbUrl ?: "", defRes, defRes)
        val tvSet = holder.itemView.findViewById<TextView>(R.id.tvSet)
        // Duration is reported before the editor opens, so it measures up to the click.
        ClickUtils.applySingleDebouncing(tvSet) {
            reportStayDuration(bean)
            openEditor(activity, bean, FunctionScene.IMG_FACE_CHANGE)
        }
    }

    override fun getPendingMaterial(): MaterialBean? {
        val position = getFirstVisiblePosition()
        return getItemOrNull(position)
    }

    override fun onCancelled() {
        lastShowTime = System.currentTimeMillis()
    }

    /**
     * Gives NO_POSITION when the adapter is not attached, 0 for a non-linear layout manager,
     * otherwise the first fully visible row, which is NO_POSITION if no row is fully visible;
     * getItemOrNull then returns null for NO_POSITION.
     */
    private fun getFirstVisiblePosition(): Int {
        val recyclerView = recyclerViewOrNull ?: return RecyclerView.NO_POSITION
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            return layoutManager.findFirstCompletelyVisibleItemPosition()
        }
        return 0
    }

    private fun reportStayDuration(bean: MaterialBean) {
        val currentTime = System.currentTimeMillis()
        // Example: cancelled at 10000 ms and clicked at 12500 ms gives 2500 ms, truncated to 2
        // seconds; an equal or earlier current time reports nothing.
        if (lastShowTime != 0L && currentTime > lastShowTime) {
            val duration = currentTime - lastShowTime
            val durationSec = duration / 1000
            trackEvent(
                StringDecoder.decode(""),
                duration = durationSec.toString(),
                tmplName = bean.name ?: "",
                styleName = bean.videoNo ?: "",
                rewardType = bean.unlockType().des
            )
        }
    }
}
