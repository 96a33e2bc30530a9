/*
 * Shows a full-screen guide popup for one material: its thumbnail at half the screen width, with
 * an animated finger over it. Tracking events carrying the material's id, name and face type are
 * sent when the popup shows, when the preview is tapped, and when it closes without a preview tap.
 * closeState is the shared flag between the preview tap handler and onDismiss that picks which of
 * these events fire. The companion stores a boolean preference so callers can ask isGuideShown
 * before creating the popup; onShow sets it.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.DpUtils
import unnamed.EventTracker4
import unnamed.StringDecoder
import unnamed.loadImage

/**
 * 列表指引弹窗
 */
class HomeListGuideDialog(
    context: Context,
    var bean: MaterialBean,
    private val callback: GuideCallback
) : BaseFullScreenPopupView(context) {

    //1：点击了预览
    var closeState = 0

    /**
     * onCreate looks up cdView, imgPreView, imgFinger and vRoot in this layout, so those ids must
     * exist in it.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_home_list_guide
    }

    /**
     * Each show sends the event and then saves the flag, so isGuideShown returns true from the
     * first show on.
     */
    override fun onShow() {
        super.onShow()

        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                sceneType = StringDecoder.decode(""),
                scenePage = StringDecoder.decode(""),
                operate = StringDecoder.decode(""),
                materialId = bean.materialId.toString(),
                materialName = bean.name.toString(),
                faceType = bean.faceType
            )
        )

        // 标记指引弹窗已显示
        GuideSpHelper.markGuideShown()
    }

    override fun onDismiss() {
        super.onDismiss()
        // closeState is still 0 unless the preview handler ran, so this event records only closes
        // by another path, such as a tap on vRoot.
        if (closeState == 0) {
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    sceneType = StringDecoder.decode(""),
                    scenePage = StringDecoder.decode(""),
                    dataType = StringDecoder.decode(""),
                    operate = StringDecoder.decode(""),
                    materialId = bean.materialId.toString(),
                    materialName = bean.name.toString(),
                    faceType = bean.faceType
                )
            )
        }
    }


    override fun onCreate() {
        super.onCreate()

        // The card and the preview share this width, half of what is left after 40 dp is taken off
        // the screen width. On a 1080 px screen where 40 dp is 120 px, each gets 480 px.
        val width = (ScreenUtils.getScreenWidth() - DpUtils.intDpToPx(40, context)) / 2
        findViewById<CardView>(R.id.cdView).apply {
            val layoutParams = this.layoutParams
            layoutParams.width = width
            // The params object is assigned back so the changed width is applied; setLayoutParams
            // requests a new layout.
            this.layoutParams = layoutParams
        }
        findViewById<ImageView>(R.id.imgPreView).apply {
            val layoutParams = this.layoutParams
            layoutParams.width = width
            this.layoutParams = layoutParams
        }

        findViewById<ImageView>(R.id.imgPreView).loadImage(
            bean.thumbUrl ?: "",
            R.mipmap.img_defalut_item_placeholder,
            R.mipmap.img_defalut_item_placeholder,
        )

        // 手指动画
        val fingerView = findViewById<ImageView>(R.id.imgFinger)
        val fingerAnim = AnimationUtils.loadAnimation(context, R.anim.anim_home_list_guide_dialog_finger)
        // The animation is started once here, when the popup is created.
        fingerView.startAnimation(fingerAnim)

        // 预览图点击
        findViewById<ImageView>(R.id.imgPreView).setOnClickListener {

            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    sceneType = StringDecoder.decode(""),
                    scenePage = StringDecoder.decode(""),
                    dataType = StringDecoder.decode(""),
                    operate = StringDecoder.decode(""),
                    materialId = bean.materialId.toString(),
                    materialName = bean.name.toString(),
                    faceType = bean.faceType
                )
            )
            // The flag is set before dismiss() so that onDismiss skips its close event. The
            // callback runs only after dismissal has been requested.
            closeState = 1
            dismiss()
            callback.onPreviewClicked()
        }
        // A tap on the root closes the popup and leaves closeState unchanged, so the close event
        // is sent.
        findViewById<View>(R.id.vRoot).setOnClickListener {
            dismiss()
        }

    }

    /**
     * 指引弹窗 SP 工具
     */
    companion object GuideSpHelper {
        /**
         * The preference key is decoded once and shared by both methods.
         */
        private val TAG = StringDecoder.decode("")

        fun isGuideShown(): Boolean {
            // This returns false when the key has never been written.
            return SPUtils.getInstance().getBoolean(TAG, false)
        }

        fun markGuideShown() {
            SPUtils.getInstance().put(TAG, true)
        }
    }

    /**
     * 回调接口
     */
    interface GuideCallback {
        /**
         * This is called after a tap on the preview, once the popup has been asked to dismiss.
         */
        fun onPreviewClicked()
    }

}
