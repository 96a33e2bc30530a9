/*
 * A bottom popup that lets the user pick a face picture, either from the saved list or from the
 * media picker. It hands the chosen media to a DialogCallback and then closes. show() keeps one
 * static instance and dismisses any earlier one before building the next. The list's item
 * selection, the set button and the picker result all end in notifyMediaSelected. That method
 * marks mediaChanged before dismissing, so dismiss() reports onCancel only when nothing was
 * delivered. Tracking events are sent when the popup shows and on each button tap.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ClickUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.MinePictureListView

import unnamed.AppPreferences
import unnamed.EventTracker4
import unnamed.FaceChangeFlow
import unnamed.FunctionSceneHelper
import unnamed.MediaPickCallback
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

/**
 * 我的形象列表弹窗
 */
@SuppressLint("ViewConstructor")
class MyFaceListDialog private constructor(
    context: Context,
    private val params: MaterialParams,
    private val callback: DialogCallback
) : BaseBottomPopupView(context) {

    /**
     * The material item and scene are passed to the list's config and to every tracking event.
     */
    data class MaterialParams(
        val item: MaterialBean,
        val scene: FunctionScene
    )

    /**
     * onCancel is fired from dismiss() whenever no media was delivered first, so closing the popup
     * without a selection reaches it.
     */
    interface DialogCallback {
        fun onMediaSelected(media: LocalMedia)
        fun onCancel()
    }

    companion object {
        /**
         * Holds the most recently shown dialog so that the next show() can close it first.
         */
        private var instance: MyFaceListDialog? = null

        fun show(activity: Activity, params: MaterialParams, callback: DialogCallback) {
            // 先关闭之前的实例
            try {
                // If the old dialog delivered no media, its dismissal fires its own callback's
                // onCancel. Any exception is printed and ignored, so the new dialog still opens.
                instance?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // 清除旧实例
            instance = null

            // 创建新实例并显示
            val newInstance = MyFaceListDialog(activity, params, callback)
            instance = newInstance

            XPopup.Builder(activity)
                .asCustom(instance)
                .show()
        }
    }

    /**
     * Set only in notifyMediaSelected, just before dismiss(), so that dismiss() can skip onCancel.
     */
    private var mediaChanged = false

    override fun onCreate() {
        super.onCreate()
        findViewById<MinePictureListView>(R.id.minePicList).setConfig(
            MinePictureListView.ListConfig(MinePictureListView.SceneMode.MAKE, params.scene)
        )

        findViewById<TextView>(R.id.tvEdit).setOnClickListener { onEditClick(it) }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { onCancelClick(it) }
        // Single debouncing ignores repeated taps that fall within the debounce window.
        ClickUtils.applySingleDebouncing(findViewById<TextView>(R.id.tvSet)) { onSetClick(it) }

        findViewById<MinePictureListView>(R.id.minePicList).setEventCallback(object : MinePictureListView.EventCallback {
            override fun onItemSelected(media: LocalMedia) = applyMedia(media)
            // Reloads the list. If items remain but none is selected, edit mode is toggled.
            override fun onListChanged() {
                findViewById<MinePictureListView>(R.id.minePicList).refresh()
                if (findViewById<MinePictureListView>(R.id.minePicList).hasItems() &&
                    findViewById<MinePictureListView>(R.id.minePicList).isSelectionEmpty()) {
                    toggleEdit()
                }
            }
        })

        findViewById<MinePictureListView>(R.id.minePicList).setMaterial(params.item)
    }

    private fun onEditClick(view: View) {
        // The event is reported only while a selection exists, but the toggle happens either way.
        if (!findViewById<MinePictureListView>(R.id.minePicList).isSelectionEmpty()) {
            reportEvent(StringDecoder.decode(""))
        }
        toggleEdit()
    }

    private fun onSetClick(view: View) {
        reportEvent(StringDecoder.decode(""))

        // When nothing is selected, the picker opens after a permission request. A picked image is
        // stored at index 0 and then applied like a list tap. If the context is not an Activity,
        // the tap does nothing more.
        val media = findViewById<MinePictureListView>(R.id.minePicList).getSelectedItem()
        if (media == null) {
            val activity = context as? Activity ?: return
            FaceChangeFlow.requestPickWithPermission(
                activity,
                FaceChangeFlow.FlowParams(
                    FunctionScene.VIDEO_FACE_CHANGE,
                    PageTag(StringDecoder.decode(""))
                ),
                object : MediaPickCallback {
                    override fun onMediaPicked(media: LocalMedia) {
                        SpecialEffectsModuleHelper.addFacePicture(media, 0)
                        applyMedia(media)
                    }

                    // Cancelling the picker leaves this dialog open.
                    override fun cancel() {}
                }
            )
        } else {
            notifyMediaSelected(media)
        }
    }

    private fun onCancelClick(view: View) {
        reportEvent(StringDecoder.decode(""))
        dismiss()
    }

    private fun applyMedia(media: LocalMedia) {
        // If the list has no selection after the reset, edit mode is toggled before the media is
        // delivered.
        findViewById<MinePictureListView>(R.id.minePicList).reset()
        if (findViewById<MinePictureListView>(R.id.minePicList).isSelectionEmpty()) {
            toggleEdit()
        }
        notifyMediaSelected(media)
    }

    private fun toggleEdit() {
        // tvEdit's selected state alone holds edit mode. While editing, tvSet is disabled and the
        // list switches to edit mode.
        findViewById<TextView>(R.id.tvEdit).isSelected = !findViewById<TextView>(R.id.tvEdit).isSelected
        val isEditing = findViewById<TextView>(R.id.tvEdit).isSelected
        findViewById<TextView>(R.id.tvEdit).text = StringDecoder.decode(if (isEditing) "" else "")
        findViewById<TextView>(R.id.tvSet).isEnabled = !isEditing
        findViewById<MinePictureListView>(R.id.minePicList).setEditMode(isEditing)
    }

    /**
     * Null media is ignored. mediaChanged must be set before dismiss(), or dismiss() would also
     * call onCancel.
     */
    private fun notifyMediaSelected(media: LocalMedia?) {
        if (media != null) {
            callback.onMediaSelected(media)
            mediaChanged = true
            dismiss()
        }
    }

    private fun reportEvent(
        do_behav: String,
        page: String = StringDecoder.decode(""),
        page_par: String = StringDecoder.decode("")
    ) {
        // The category comes from a static field on EffectsDetailAct. It falls back to an empty
        // string, as does a null videoNo.
        val categoryName = EffectsDetailAct.materialListBean?.category?.categoryName ?: ""
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""), page, do_behav, page_par, categoryName, params.item.unlockType().des, AppPreferences.getGender().code,
                params.item.videoNo ?: "", FunctionSceneHelper.getSceneLabel(params.scene)
            )
        )
    }

    /**
     * Every close path runs through here, including replacement by show() and the cancel button.
     */
    override fun dismiss() {
        if (!mediaChanged) {
            callback.onCancel()
        }
        super.dismiss()
    }

    override fun onShow() {
        super.onShow()
        reportEvent("", page_par = StringDecoder.decode(""))
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_my_face_list
}
