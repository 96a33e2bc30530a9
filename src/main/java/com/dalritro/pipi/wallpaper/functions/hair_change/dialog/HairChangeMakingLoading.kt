/*
 * Shows a full-screen loading popup while a hair-change result is being made. It previews the
 * picked image and chooses background and border art from the style's level. The companion show()
 * builds the popup, keeps a weak reference to it and sets up XPopup so neither back press nor an
 * outside touch closes it. The close button and the back key both open a retain dialog, and that
 * dialog's callback calls onComplete and then dismisses this popup. onShow records a start time,
 * which the close-click event uses to report the elapsed duration.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.enums.PopupAnimation
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean
import java.lang.ref.WeakReference
import unnamed.AppPreferences
import unnamed.EventTracker4
import com.bumptech.glide.Glide
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback2
import unnamed.StringDecoder

@SuppressLint("ViewConstructor")
class HairChangeMakingLoading(
    private val activity: Activity,
    var paramsBean: ParamsBean,
    var callback: LoadingCallback
) : BaseFullScreenPopupView(activity) {

    interface LoadingCallback {
        fun onComplete()
    }

    /**
     * Set in onShow and read in onCloseClick to report how long the popup was visible. For
     * example, a popup shown at 10000 ms and closed at 13500 ms reports "3500".
     */
    private var startTime: Long = 0

    /**
     * @param fromPageTag 来自于哪个界面
     */
    @Keep
    data class ParamsBean(
        var localMedia: LocalMedia?,
        var tony: HairChangeBean,
        var isFree: Boolean,
        var fromPageTag: PageTag,
        var gender: Int,
    )

    companion object {
        /**
         * Held weakly so the companion does not keep the popup or its activity alive. Each show()
         * replaces it, so dismiss() only reaches the most recently shown popup.
         */
        private var instanceRef: WeakReference<HairChangeMakingLoading>? = null
        fun show(activity: Activity, paramsBean: ParamsBean, callback: LoadingCallback) {
            val popupLoading = HairChangeMakingLoading(activity, paramsBean, callback)
            instanceRef = WeakReference(popupLoading)
            XPopup.Builder(activity)
                .popupAnimation(PopupAnimation.NoAnimation)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(
                    popupLoading
                )
                .show()
        }

        /**
         * Clears the reference even when the popup was already collected, so a second call does
         * nothing.
         */
        fun dismiss() {
            instanceRef?.get()?.dismiss()
            instanceRef = null
        }
    }

    private fun onCloseClick() {
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                actionTag = StringDecoder.decode(""),
                placeTag = StringDecoder.decode(""),
                pageTag = StringDecoder.decode(""),
                eventTag = StringDecoder.decode(""),
                style = paramsBean.tony.extName,
                type_change = StringDecoder.decode(if (paramsBean.isFree) "" else ""),
                gender_sex = AppPreferences.getGender().code,
                oldPage = paramsBean.fromPageTag.info,
                duration = (System.currentTimeMillis() - startTime).toString(),
                key_word = "${paramsBean.gender}",
            )
        )
        // The popup stays open here; only the retain dialog's callback closes it.
        showRetainDialog()
    }

    private fun showRetainDialog() {
        // The Boolean result is ignored, so every answer from the retain dialog completes the flow
        // and closes this popup.
        HairChangeMakingRetainDialog.show(activity, paramsBean, object : ResultCallback2<Boolean> {
            override fun call(data: Boolean) {
                // onComplete runs while this popup is still showing, and the dismissal follows it.
                callback.onComplete()
                dismiss()
            }
        })
    }

    override fun onDismiss() {
        super.onDismiss()
        // Closing this popup also closes any retain dialog, so that dialog is not left behind
        // without its parent.
        HairChangeMakingRetainDialog.dismissInstance()
    }

    /**
     * Returning true consumes the back key. Together with dismissOnBackPressed(false), this means
     * back only opens the retain dialog.
     */
    override fun onBackPressed(): Boolean {
        showRetainDialog()
        return true
    }

    override fun onShow() {
        super.onShow()
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                actionTag = StringDecoder.decode(""),
                placeTag = StringDecoder.decode(""),
                eventTag = StringDecoder.decode(""),
                style = paramsBean.tony.extName,
                type_change = StringDecoder.decode(if (paramsBean.isFree) "" else ""),
                gender_sex = AppPreferences.getGender().code,
                oldPage = paramsBean.fromPageTag.info,
                key_word = "${paramsBean.gender}",
            )
        )

        startTime = System.currentTimeMillis()
    }

    override fun onCreate() {
        super.onCreate()
        // The preview loads only when both the media and its path are non-null. Otherwise
        // imgPreView keeps whatever the layout defines.
        paramsBean.localMedia?.path?.let { path ->
            Glide.with(activity).load(path).into(findViewById<ImageView>(R.id.imgPreView))
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            this.onCloseClick()
        }

        findViewById<ConstraintLayout>(R.id.bg).setBackgroundResource(
            when (paramsBean.tony.level) {
                1 -> R.mipmap.bg_change_hair_level_1
                2 -> R.mipmap.bg_change_hair_level_2
                3 -> R.mipmap.bg_change_hair_level_3
                else -> R.mipmap.bg_change_hair_level_1
            }
        )

        // This uses the same level mapping and fallback as the background, applied to the border
        // image.
        findViewById<ImageView>(R.id.imgBorder).setBackgroundResource(
            when (paramsBean.tony.level) {
                1 -> R.mipmap.img_change_hair_border_level_1
                2 -> R.mipmap.img_change_hair_border_level_2
                3 -> R.mipmap.img_change_hair_border_level_3
                else -> R.mipmap.img_change_hair_border_level_1
            }
        )
    }

    /**
     * The base popup inflates this layout. It must contain imgPreView, ivClose, bg and imgBorder,
     * because onCreate looks up each of them.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_making_loading
    }
}
