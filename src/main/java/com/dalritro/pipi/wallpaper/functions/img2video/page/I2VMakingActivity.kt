/*
 * Drives the image-to-video making page: it reads the prepared material from the launch intent
 * into the view model, shows the chosen images, and on generate checks VIP status before switching
 * to a making screen and submitting the task. While the task runs, a fake progress bar animates
 * and a sample thumbnail or video is previewed. The view model's videoResult opens the result
 * page, and statusText ends this page with a path extra. Back either warns during submission or
 * reopens the image selection flow to rebuild the material.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.constraintlayout.widget.Group

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.startSlideOutLeft
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vMakingBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VMakeRawMaterial
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VUploadImgType
import com.dalritro.pipi.wallpaper.functions.img2video.dialog.I2VUnFinishTipDialog
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VMakingVM
import com.dalritro.pipi.wallpaper.vip.VipViewCommon

import java.lang.ref.WeakReference
import java.util.Locale

import razerdp.basepopup.BasePopupWindow

import unnamed.Analytics
import unnamed.FaceChangeFlow
import unnamed.MakeCallback
import unnamed.MakeImageItem
import unnamed.StringDecoder
import unnamed.VipGrantCallback
import unnamed.VipDialogHelper
import unnamed.AppPreferences
import unnamed.intDpToPx
import unnamed.intDpToPxFloat
import unnamed.loadRoundedImage

class I2VMakingActivity :
    BaseNatureActivity<ActivityI2vMakingBinding, I2VMakingVM>() {

    companion object {

        /**
         * Passed to startActivityForResult in start, so callers match their onActivityResult on
         * it.
         */
        const val REQUEST_CODE = 10000
        /**
         * Public extra key under which finishWithResult puts the returned path string.
         */
        val EXTRA_PATH = StringDecoder.decode("")
        private val EXTRA_MATERIAL = StringDecoder.decode("")

        /**
         * Launches for result, packing the material as a parcelable extra that initView reads back
         * under the same key.
         */
        fun start(activity: Activity, material: I2VMakeRawMaterial) {
            activity.startActivityForResult(
                Intent(activity, I2VMakingActivity::class.java)
                    .apply { putExtra(EXTRA_MATERIAL, material) },
                REQUEST_CODE
            )
        }
    }

    /** 进度条动画 */
    private var progressAnimator: Animator? = null

    /** 视频播放管理器 */
    private var playerMgr: I2VPlayerMgr? = null

    // ==================== 初始化 ====================

    override fun initView(savedInstanceState: Bundle?) {
        // Material must be restored first, because updateMaterialInfo, updatePreview and the back
        // flow all read rawMaterial or listItem. A missing extra leaves both null, so those
        // methods return early.
        viewModel.rawMaterial = intent.getParcelableExtra(EXTRA_MATERIAL)
        viewModel.listItem = viewModel.rawMaterial?.listItem
        Analytics.trackEnter(viewModel.emptyText, viewModel.itemName)

        updateMaterialInfo()

        binding.btnGenerate.setOnClickListener { _ ->
            Analytics.trackClick(viewModel.emptyText, StringDecoder.decode(""), viewModel.itemName)
            requestVipOrStart()
        }
        binding.btnBack.setOnClickListener { _ ->
            onBackPressed()
        }

        // These are the two outcomes of submitTask: a finished video opens the result page, while
        // a status string ends this page with that string as the path extra.
        viewModel.videoResult.observe(this) { navigateToResult(it) }
        viewModel.statusText.observe(this) { finishWithResult(it) }
    }

    override fun isLightStatusBar() = false

    // ==================== 页面动效 ====================

    /** 对 Group 引用的每个 View 执行隐藏动画，全部结束后回调 */
    private fun Group.hideViewsWithAnimation(onAllAnimationsEnd: () -> Unit) {
        // Counter shared by all slide-out callbacks. The completion runs once, when the last
        // referenced view reports; for example, three ids fire it on the third callback.
        val totalViews = referencedIds.size
        var completedAnimations = 0
        for (id in referencedIds) {
            this@I2VMakingActivity.findViewById<View>(id).startSlideOutLeft {
                if (++completedAnimations == totalViews) {
                    onAllAnimationsEnd()
                }
            }
        }
    }

    // ==================== Dialog & Flow ====================

    override fun onBackPressed() {
        // While a task is being submitted, back asks before leaving instead of returning to
        // selection.
        if (viewModel.submitting) {
            Analytics.trackClick(viewModel.placeholder, StringDecoder.decode(""), viewModel.itemName)
            showExitDialog()
        } else {
            Analytics.trackClick(viewModel.emptyText, StringDecoder.decode(""), viewModel.itemName)
            // The picker callback can outlive this screen, so it holds only a weak reference and
            // does nothing once the activity is gone.
            val activityRef = WeakReference(this)
            val listItem = viewModel.listItem
            // Group uploads map to make type 1 and everything else to 2. A null item compares as
            // type 0, so it gets 2.
            val makeType = if ((listItem?.imgType ?: 0) == I2VUploadImgType.GROUP.type) 1 else 2
            val hasFaceImage = (viewModel.listItem?.checkFace ?: 0) == 1
            // Keeps only prefilled images whose combinType matches the mode: 0 when imgType is 0,
            // and 1 otherwise.
            val prefills = viewModel.listItem?.phToVodGraphDtos?.filter {
                it.combinType == if (viewModel.listItem?.imgType == 0) 0 else 1
            }?.map { MakeImageItem(it.graphUrl, it.id, it.combinType) } ?: emptyList()
            FaceChangeFlow.startImgToVideo(this, makeType, hasFaceImage, prefills,
                object : MakeCallback {
                    override fun cancel() {
                        activityRef.get()?.finish()
                    }

                    // A new selection builds fresh material and relaunches this page, then closes
                    // the old one so only one making page stays on the stack.
                    override fun onSelected(mediaList: List<LocalMedia>) {
                        val activity = activityRef.get() ?: return
                        val listItem = viewModel.listItem ?: return
                        start(activity, I2VHelper.buildMakeRawMaterial(mediaList, listItem))
                        activity.finish()
                    }
                })
        }
    }

    // ==================== 核心 ====================

    private fun requestVipOrStart() {
        // VIP users start immediately; others must be granted through the dialog, and closing it
        // leaves the page in its input state.
        if (AppPreferences.isVip()) {
            startMaking()
        } else {
            VipDialogHelper.showVipDialog(this,
                VipViewCommon.Params(VipViewCommon.GrantScene.FUNCTION_UNLOCK, FunctionScene.IMG_TO_VIDEO),
                object : VipGrantCallback {
                    override fun onGranted() { startMaking() }
                    override fun close() {}
                })
        }
    }

    /**
     * The UI switches first so the making screen, progress and preview are up before the task is
     * submitted.
     */
    private fun startMaking() {
        switchToMakingUI()
        viewModel.submitTask(this)
    }

    // ==================== UI ====================

    private fun updateMaterialInfo() {
        val material = viewModel.rawMaterial ?: return
        // With no material or no images, the info views keep their layout defaults.
        if (material.mediaList.isEmpty()) return
        val data = material.listItem
        // The shown wait time is waitTime divided by 60, formatted with a Chinese locale.
        binding.tvTime.text = StringDecoder.decode("").format(Locale.CHINA, data.waitTime / 60)

        // Group mode shows a single image, so the divider and second slot are hidden, and the
        // method returns before the two-image branch.
        if (data.imgType == I2VUploadImgType.GROUP.type) {
            binding.viewDivider.visibility = View.GONE
            binding.ivSecond.visibility = View.GONE
            val url = material.mediaList.first().let {
                // Each slot prefers the sample origin URL and falls back to the cached file name
                // when that URL is null or empty.
                if (!it.i2VSampleOriginUrl.isNullOrEmpty()) it.i2VSampleOriginUrl!!
                else it.cacheFileName
            }
            binding.ivFirst.loadRoundedImage(url, 24.intDpToPx(this))
            return
        }
        material.mediaList.first().let {
            val url = if (!it.i2VSampleOriginUrl.isNullOrEmpty()) it.i2VSampleOriginUrl!!
            else it.cacheFileName
            binding.ivFirst.loadRoundedImage(url, 24.intDpToPx(this))
        }
        // The second slot is filled only when a second image exists.
        if (material.mediaList.size > 1) {
            material.mediaList[1].let {
                val url = if (!it.i2VSampleOriginUrl.isNullOrEmpty()) it.i2VSampleOriginUrl!!
                else it.cacheFileName
                binding.ivSecond.loadRoundedImage(url, 24.intDpToPx(this))
            }
        }
    }

    /** 切换为制作中界面 */
    private fun switchToMakingUI() {
        Analytics.trackEnter(viewModel.placeholder, viewModel.itemName)
        // The layout swap waits for every slide-out to end, so the input views leave before the
        // making layout and its animation appear.
        binding.groupInput.hideViewsWithAnimation {
            binding.groupInput.visibility = View.GONE
            binding.viewHidden.visibility = View.INVISIBLE
            binding.layoutMaking.visibility = View.VISIBLE
            binding.animationView.playAnimation()
        }
        var fullText = StringDecoder.decode("")
        val coloredText = StringDecoder.decode("")
        val spannable = SpannableString(fullText)
        // Colours only the coloredText substring inside fullText, located by indexOf.
        val start = fullText.indexOf(coloredText)
        val end = start + coloredText.length
        spannable.setSpan(
            ForegroundColorSpan(Color.parseColor(StringDecoder.decode(""))), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvStatus.text = spannable
        startProgressAnimation()
        updatePreview()
    }

    // ==================== 进度条伪进度 ====================

    private fun startProgressAnimation() {
        // Cancels any previous run so two animators never write the same bar.
        progressAnimator?.cancel()
        // Fake primary progress runs from 30 to max over five minutes. With max 100, it sits at 65
        // after 2.5 minutes, because the accelerate-decelerate curve is at half at the midpoint.
        progressAnimator = ValueAnimator.ofInt(30, binding.progressBar.max).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300_000L
            addUpdateListener { binding.progressBar.progress = it.animatedValue as Int }
            start()
        }
        // Secondary progress sweeps from 0 to max every 5 s, repeating. It is not stored, so it
        // must stop itself from its own listener.
        ValueAnimator.ofInt(0, binding.progressBar.max).apply {
            duration = 5_000L
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { binding.progressBar.secondaryProgress = it.animatedValue as Int }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                    // At each loop boundary, the sweep ends once the primary animator has finished
                    // or been cancelled, so it can run up to one extra cycle.
                    if (progressAnimator?.isRunning != true) cancel()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            start()
        }
    }

    private fun showExitDialog() {
        I2VUnFinishTipDialog.show(this, object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                // Dismissing the dialog reports RESULT_OK and leaves, however it was dismissed.
                setResult(RESULT_OK)
                finish()
            }
        })
    }

    // ==================== 预览展示（缩略图 + 视频） ====================

    /**
     * 有缩略图则展示缩略图，视频地址有效时播放视频，否则隐藏播放器
     */
    private fun updatePreview() {
        val listItem = viewModel.listItem ?: return
        if (listItem.thumbUrl.isNotEmpty()) {
            binding.thumbImage.apply {
                visibility = View.VISIBLE
                loadRoundedImage(listItem.thumbUrl.trim(), 24.intDpToPx(context))
                // Rounds the thumbnail with a 24 dp outline clip, matching the radius passed to
                // loadRoundedImage.
                outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(0, 0, view.width, view.height, 24.intDpToPxFloat(view.context))
                    }
                }
                clipToOutline = true
            }
        }
        val videoUrl = listItem.videoUrl
        // Video plays only for a non-empty URL that begins with the decoded prefix; otherwise the
        // player is hidden and the thumbnail stays.
        if (videoUrl.isNotEmpty() && videoUrl.startsWith(StringDecoder.decode(""))) {
            playVideo(videoUrl)
        } else {
            binding.playerView.visibility = View.GONE
        }
    }

    private fun playVideo(url: String) {
        // The manager is bound to the activity lifecycle, and a playback error hides the player
        // view.
        playerMgr = I2VPlayerMgr(this, lifecycle).apply {
            setErrorListener(object : I2VPlayerMgr.ErrorListener {
                override fun onError() { binding.playerView.visibility = View.GONE }
            })
        }
        binding.playerView.apply {
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, 24.intDpToPxFloat(view.context))
                }
            }
            clipToOutline = true
            // Zoom fills the rounded frame by cropping, and controls stay off for a passive
            // preview.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            useController = false
        }
        playerMgr?.playVideo(binding.playerView, url)
    }

    // ==================== 路由 ====================

    /** finish 并以 RESULT_CANCELED 回传字符串 */
    private fun finishWithResult(path: String) {
        // Returns the status string as the path extra with RESULT_CANCELED, then closes.
        setResult(RESULT_CANCELED, Intent().putExtra(EXTRA_PATH, path))
        finish()
    }

    /** 完成后跳转结果页 */
    private fun navigateToResult(video: I2VTaskResultVideo) {
        // The result page receives the video and item name. This page then finishes, so leaving
        // the results does not return here.
        I2VResultActivity.start(this, video, viewModel.itemName)
        finish()
    }

}
