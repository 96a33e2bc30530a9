/*
 * Inflates the camera cover layout into this ConstraintLayout and sizes the preview image from the
 * screen size. It forwards taps on the gallery, camera-switch, shutter, confirm and cancel
 * controls to one CameraBottomListener. Confirm and cancel work only while the preview frame is
 * shown, which showCameraPreview and hideCameraPreview toggle. An id-to-view cache serves repeated
 * lookups until it is cleared.
 */
package com.luck.lib.camerax.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.luck.lib.camerax.R
import com.noober.background.view.BLTextView
import com.blankj.utilcode.util.ScreenUtils
import unnamed.ViewSizeUtils

class CameraCoverLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Lazy lookups put off findViewById until first use, which happens in init after inflation;
     * read before inflation, they would find no view.
     */
    private val ivGallery: ImageView by lazy { findViewById<ImageView>(R.id.ivGallery) }
    private val ivFaceToggle: ImageView by lazy { findViewById<ImageView>(R.id.ivFaceToggle) }
    private val cameraBtn: CameraButton by lazy { findViewById<CameraButton>(R.id.cameraBtn) }
    private val clPreview: FrameLayout by lazy { findViewById<FrameLayout>(R.id.clPreview) }

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_camera_cover, this)
        // 按屏幕宽高计算相机预览界面的高度
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        // The image gets the full screen width and a height that ViewSizeUtils derives from both
        // screen dimensions.
        val previewHeight = ViewSizeUtils.getPreviewHeight(screenWidth, screenHeight)

        clPreview.findViewById<ImageView>(R.id.ivPreview).layoutParams =
            FrameLayout.LayoutParams(screenWidth, previewHeight)
        // 相机底部正面事件
        ivGallery.setOnClickListener { listener?.onGallery() }
        ivFaceToggle.setOnClickListener { listener?.onFaceToggle() }
        cameraBtn.setListener(object : CameraButton.CameraButtonListener {
            override fun onCapture() {
                listener?.onCapture()
            }
        })
        // 预览拍照信息和事件
        clPreview.findViewById<BLTextView>(R.id.tvConfirm).setOnClickListener {
            // Taps while the preview frame is hidden are dropped, so confirm and cancel reach the
            // listener only during photo review.
            if (clPreview.visibility != View.VISIBLE) return@setOnClickListener
            listener?.onConfirm()
        }
        clPreview.findViewById<BLTextView>(R.id.tvCancel).setOnClickListener {
            if (clPreview.visibility != View.VISIBLE) return@setOnClickListener
            listener?.onCancel()
        }
    }

    val previewImageView: ImageView
        get() = clPreview.findViewById(R.id.ivPreview)

    fun setButtonCaptureEnabled(enabled: Boolean) {
        cameraBtn.setButtonCaptureEnabled(enabled)
    }

    /**
     * Declared after init, but read only inside click callbacks, so this null initializer has
     * already run before any tap; with no listener set, taps do nothing.
     */
    private var listener: CameraBottomListener? = null

    fun setCameraBottomListener(cameraBottomListener: CameraBottomListener) {
        this.listener = cameraBottomListener
    }

    interface CameraBottomListener {
        fun onCapture()
        fun onFaceToggle()
        fun onGallery()
        fun onConfirm()
        fun onCancel()
    }

    fun hideCameraPreview() {
        clPreview.isVisible = false
    }

    fun showCameraPreview() {
        clPreview.isVisible = true
    }

    /**
     * 视图缓存
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * A found view is stored under its id; a missing id returns null without caching, so later
     * calls search again, and stored views stay until clearViewCache.
     */
    fun getCachedView(resId: Int): View? = viewCache.getOrPut(resId) {
        findViewById(resId) ?: return null
    }

    fun clearViewCache() {
        viewCache.clear()
    }
}
