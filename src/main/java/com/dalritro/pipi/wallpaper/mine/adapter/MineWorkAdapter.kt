/*
 * Displays the user's saved works as cover thumbnails and supports a selection mode for deleting
 * them. Each row wraps a MineWorkBean with a mutable delete flag, and convert draws the cover and
 * a delete marker that reflects that flag. Outside edit mode, a tap records an event and opens
 * MakeResultAct with the work, its URL and the current scene. Inside edit mode, a tap toggles the
 * flag, and getSelectedWorks gathers the flagged works. The scene field is shared by navigation
 * and analytics, so setScene should run before the user interacts.
 */
package com.dalritro.pipi.wallpaper.mine.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.EventTracker4
import unnamed.FunctionSceneHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import unnamed.StringDecoder

@SuppressLint("NotifyDataSetChanged")
class MineWorkAdapter : BaseQuickAdapter<MineWorkBeanWrapper, BaseViewHolder>(R.layout.item_mine_work_list), LoadMoreModule {

    private var editMode = false
    /**
     * Stays VIDEO_FACE_CHANGE until setScene is called. It is passed to MakeResultAct and turned
     * into the faceGroup label of each tracked event.
     */
    private var scene = FunctionScene.VIDEO_FACE_CHANGE

    init {
        bindItemClick()
    }

    private fun bindItemClick() {
        setOnItemClickListener { adapter, _, position ->
            if (editMode) {
                // Flips this row's flag in place, then redraws all rows so that the marker icon
                // matches.
                data[position].apply { delete = !delete }
                notifyDataSetChanged()
            } else {
                showTip(StringDecoder.decode(""))
                val data = data[position]
                // A work with no URL is not opened; the event above has already been tracked by
                // this point.
                val path = data.mineWorkBean.worksUrl ?: return@setOnItemClickListener
                MakeResultAct.start(context,
                    MakeResultAct.Payload().apply {
                        content = data.mineWorkBean
                    },
                    path,
                    scene
                )
            }
        }
    }

    // Reports an analytics event tagged with the current scene
    private fun showTip(ev: String, page: String = StringDecoder.decode(""), sub: String = StringDecoder.decode("")) {
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(StringDecoder.decode(""), page, ev, sub,
                faceGroup = FunctionSceneHelper.getSceneLabel(scene))
        )
    }

    override fun convert(holder: BaseViewHolder, wrapperItem: MineWorkBeanWrapper) {
        val item = wrapperItem.mineWorkBean
        val ivCover: ImageView = holder.getView(com.funshow.effect.R.id.ivCover)
        Glide.with(context)
            .applyDefaultRequestOptions(RequestOptions()
                .frame(2000000).centerCrop().placeholder(R.mipmap.img_defalut_item_placeholder).error(R.mipmap.img_defalut_item_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL))
            .load(item.worksUrl.orEmpty()).into(ivCover)

        val ivDelete: ImageView = holder.getView(R.id.ivDelete)
        ivDelete.visibility = if (editMode) View.VISIBLE else View.GONE
        // Both visibility and icon are set on every bind, because recycled holders would otherwise
        // keep another row's state.
        ivDelete.setImageResource(if (wrapperItem.delete) R.mipmap.ic_mine_work_delete_s else R.mipmap.ic_mine_work_delete)
    }

    fun getSelectedWorks(): List<MineWorkBean> {
        return data.filter { it.delete }.map { it.mineWorkBean }
    }

    fun setEditMode(flag: Boolean) {
        if (flag) {
            // Selections reset only on entering edit mode. Leaving it keeps the flags, so
            // getSelectedWorks still returns them afterwards.
            data.forEach { it.delete = false }
        }
        notifyDataSetChanged()
        editMode = flag
    }

    fun isEditMode(): Boolean = editMode

    fun getScene(): FunctionScene = scene
    /**
     * This does not redraw rows, since convert does not read the scene; it only affects later taps
     * and events.
     */
    fun setScene(scene: FunctionScene) {
        this.scene = scene
    }
}
