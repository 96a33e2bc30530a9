/*
 * Shows a full-screen popup that previews a picked media image for face selection and reports the
 * user's choice through Callback2. The companion show wraps a new instance in an XPopup builder.
 * On creation the image is loaded with Glide into a FaceSelectImageView along with the media's
 * detection response. Three click handlers then each record a tracking event tagged with the scene
 * label, call one callback method and dismiss. In the DUAL_FACE_IMG scene, confirming is refused
 * until a face is selected.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.elements.FaceSelectImageView
import unnamed.EventTracker4
import unnamed.FunctionSceneHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder
import unnamed.ToastHelper

class ImgFaceSelectDialog(
    activity: Activity,
    var params: Params,
    var callback: Callback2
) :
    BaseFullScreenPopupView(activity) {

    /**
     * 屏幕宽度
     */
    val screenWidth by lazy { ScreenUtils.getScreenWidth() }
    /**
     * Passed to Glide.with, which ties the image request to this activity's lifecycle.
     */
    var mActivity: Activity = activity

    /**
     * The media supplies both the image path and the detection response. The scene drives the
     * confirm rule and the tracking label.
     */
    data class Params(
        var media: LocalMedia,
        val scene: FunctionScene,
    )

    /**
     * Each button calls exactly one of these methods, always before the dialog dismisses itself.
     */
    interface Callback2 {
        fun onSure()
        fun onCancel()
        fun onChange()
    }

    override fun onShow() {
        super.onShow()
        // Records a tracking event every time the popup is shown, labelled with the current scene.
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""), StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                scene = FunctionSceneHelper.getSceneLabel(params.scene)
            )
        )
    }

    override fun onCreate() {
        super.onCreate()

        //加载图片
        loadImage(params.media)

        //X
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    scene = FunctionSceneHelper.getSceneLabel(params.scene)
                )
            )
            // The callback runs before dismiss, so the listener is told of the cancel while the
            // popup is still attached.
            callback.onCancel()
            dismiss()
        }

        //确定
        findViewById<ConstraintLayout>(R.id.clSure).setOnClickListener {
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    scene = FunctionSceneHelper.getSceneLabel(params.scene)
                )
            )
            // Only the DUAL_FACE_IMG scene needs a selected face. If none is selected, a toast is
            // shown and the popup stays open without calling onSure.
            if (params.scene == FunctionScene.DUAL_FACE_IMG && !findViewById<FaceSelectImageView>(R.id.imgPreView).hasSelectedFace()) {
                ToastHelper.show(StringDecoder.decode(""),context)
                return@setOnClickListener
            }
            callback.onSure()
            dismiss()
        }

        //重新选择
        findViewById<ConstraintLayout>(R.id.clChange).setOnClickListener {
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    scene = FunctionSceneHelper.getSceneLabel(params.scene)
                )
            )
            callback.onChange()
            dismiss()
        }
    }

    private fun loadImage(localMedia: LocalMedia) {
        val imgPreView : FaceSelectImageView = findViewById(R.id.imgPreView)
        // The detection response is set before the asynchronous load, so the view has it before
        // any bitmap arrives. It is set again after the layout is resized.
        imgPreView.setResponse(localMedia.detectResponse)
        Glide.with(mActivity).asBitmap()
            .load(localMedia.path)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    localBitmap: Bitmap, manu2: Transition<in Bitmap>?
                ) {
                    localBitmap.let { bitmap ->
                        val width = bitmap.width
                        val height = bitmap.height

                        // Keeps the image's aspect ratio at full screen width. For example, a
                        // screen width of 1080 and a 2000×3000 bitmap give 1080*3000/2000 = 1620.
                        var h = screenWidth * height / width

                        val layoutParams = imgPreView.layoutParams
                        layoutParams.width = screenWidth
                        layoutParams.height = h
                        imgPreView.layoutParams = layoutParams
                        imgPreView.setResponse(localMedia.detectResponse)

                        imgPreView.setImageBitmap(bitmap)

                    }
                }


                override fun onLoadCleared(drawable: Drawable?) {

                }
            })
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_image_face_select
    }

    companion object {

        /**
         * Lets callers open the dialog without building the XPopup wrapper themselves.
         */
        fun show(
            activity: Activity, params: Params,
            callback: Callback2
        ) {
            XPopup.Builder(activity)
                .asCustom(ImgFaceSelectDialog(activity, params, callback))
                .show()
        }
    }

}
