/*
 * Shows the finished image-to-video result. initView copies the video, source and auto-play flag
 * from the launching Intent into I2VResultVM, wires the back, home and save buttons, observes the
 * view model's save state, fills the share row and then starts playback through I2VPlayerMgr,
 * which is tied to this activity's lifecycle. The companion's two launchers build that Intent and
 * differ only in the boolean extra. The back, home and save actions each check
 * viewModel.isLoggedIn() first, sending an Analytics event when it is true and calling
 * requireLogin when it is false.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.AppLinkHelper.AppInfo
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vResultBinding
import com.dalritro.pipi.wallpaper.detail.elment.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VPlayerMgr
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VResultVM
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VResultVM.SaveState
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.Analytics
import unnamed.DpUtils
import unnamed.AdLogger
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

/**
 * 图生视频结果界面
 */
class I2VResultActivity :BaseNatureActivity<ActivityI2vResultBinding, I2VResultVM>(){
    /**
     * Stays null unless playVideo gets past all of its URL checks, because it is only assigned
     * there.
     */
    private var playerMgr : I2VPlayerMgr? = null
    override fun initView(savedInstanceState: Bundle?) {
        // These setters must run before playVideo, which reads the result video back from the view
        // model.
        viewModel.setResultVideo(intent.getSerializableExtra(EXTRA_VIDEO) as I2VTaskResultVideo)
        viewModel.setSource(intent.getStringExtra(EXTRA_SOURCE) ?: "")
        // Defaults to true when the extra is absent, which matches what start() passes.
        viewModel.setAutoPlay(intent.getBooleanExtra(EXTRA_AUTO_PLAY, true))
        if (viewModel.isLoggedIn()){
            Analytics.trackPageView(viewModel.userId(),viewModel.userToken())
        }else{
            viewModel.requireLogin("",StringDecoder.decode(""))
        }

        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.homeButton.setOnClickListener { onHomeClick(it) }
        binding.saveButton.setOnClickListener { onSaveClick(it) }

        // The observed value is a pair. first picks the reaction, second is only used by appending
        // it to the FAILED log line, and any other SaveState does nothing.
        viewModel.saveState().observe(this@I2VResultActivity){
            when(it.first){
                SaveState.SUCCESS -> {
                    showSaveSuccessDialog()
                }
                SaveState.FAILED -> {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    AdLogger.d(TAG, StringDecoder.decode("") + it.second)
                }
                SaveState.SAVED -> {
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
                else ->{

                }
            }
        }

        setupShareMediaList()

        // Called last, so the result video set at the top of initView is already available.
        playVideo()
    }

    private fun playVideo(){
        // Returns without creating a player if there is no result video, if its url is empty, or
        // if the url lacks the required decoded prefix.
        if (viewModel.resultVideo() == null) return
        val videoUrl = viewModel.resultVideo()!!.url
        if (videoUrl.isEmpty()) return

        if (!videoUrl.startsWith(StringDecoder.decode(""))){
            return
        }
        playerMgr = I2VPlayerMgr(this, lifecycle)
        binding.playerView.apply {
            // The outline is computed from the view's current width and height each time it is
            // requested, so the 24 dp rounded corners follow size changes. clipToOutline then
            // crops the video to that shape.
            outlineProvider = object : ViewOutlineProvider(){
                override fun getOutline(view: View, outline: Outline) {
                    val width = view.width
                    val height = view.height
                    val cornerRadius = DpUtils.intDpToPxFloat(24, view.context)
                    outline.setRoundRect(0, 0, width, height, cornerRadius)
                }
            }
            clipToOutline = true
            // Zoom mode fills the view and crops any overflow instead of letterboxing, and hiding
            // the controller leaves no on-screen playback controls.
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            useController = false
        }
        playerMgr?.playVideo(binding.playerView, videoUrl)
    }

    /**
     * 显示保存成功弹框
     */
    private fun showSaveSuccessDialog(){
        // The dialog is shown whether or not this check passes. The callback handed to the dialog
        // repeats the same check, and the dialog decides when that callback runs.
        if (!viewModel.isLoggedIn()){
            viewModel.requireLogin(StringDecoder.decode(""),StringDecoder.decode(""))
        }
        val dialog = MakeResultSaveSuccessDialog(this , FunctionScene.IMG_TO_VIDEO){
            if (!viewModel.isLoggedIn()){
                viewModel.requireLogin(StringDecoder.decode(""),StringDecoder.decode(""))
            }
        }
        XPopup.Builder(this)
            .asCustom(dialog)
            .show()
    }

    private fun setupShareMediaList(){
        // A horizontal row spaced 12 dp apart, whose models are every AppInfo constant in
        // declaration order, so adding a constant adds a share item.
        binding.shareMediaList.linear(RecyclerView.HORIZONTAL).divider {
            orientation = DividerOrientation.HORIZONTAL
            setDivider(DpUtils.intDpToPx(12,this@I2VResultActivity))
        }.setup {
            addType<AppInfo>(R.layout.item_activity_i2v_result_share_media)
            // This tap sends its event without the login check used by the buttons, then passes
            // the bound AppInfo to AppLinkHelper.openApp.
            onClick(R.id.iv_media_logo) {
                Analytics.trackEvent(viewModel.userId(),StringDecoder.decode(""),viewModel.userToken())
                val appInfo = getModel<AppInfo>()

                AppLinkHelper.openApp(context,appInfo)
            }
            onBind {
                val appInfo = getModel<AppInfo>()

                // The when is used as a value and has no else branch, so a new AppInfo constant
                // will not compile until it is given a logo here.
                @DrawableRes val mediaLogo = when (appInfo) {
                    AppInfo.Wechat -> {
                        R.mipmap.ic_activity_i2v_result_share_media_wechat
                    }
                    AppInfo.KS -> {
                        R.mipmap.ic_activity_i2v_result_share_media_kuaishou
                    }
                    AppInfo.DouYin -> {
                        R.mipmap.ic_activity_i2v_result_share_media_douyin
                    }
                }

                (itemView.findViewById<ImageView>(R.id.iv_media_logo)).apply {
                    setImageResource(mediaLogo)
                }
            }
        }.models = AppInfo.values().toList()
    }

    private fun onBackClick(view: View){
        onBackPressed()
    }

    /**
     * Opens MainActivity on top of this one, with no flags and no finish call, after the same
     * login-or-track check.
     */
    private fun onHomeClick(view: View){
        if (viewModel.isLoggedIn()){
            Analytics.trackEvent(viewModel.userId(),StringDecoder.decode(""),viewModel.userToken())
        }else{
            viewModel.requireLogin(StringDecoder.decode(""),StringDecoder.decode(""))
        }
        startActivity(Intent(this,MainActivity::class.java))
    }


    /**
     * shareTo receives this activity. The saveState observer in initView is what reacts to
     * SUCCESS, FAILED and SAVED.
     */
    private fun onSaveClick(view: View){
        if (viewModel.isLoggedIn()){
            Analytics.trackEvent(viewModel.userId(),StringDecoder.decode(""),viewModel.userToken())
        }else{
            viewModel.requireLogin(StringDecoder.decode(""),StringDecoder.decode(""))
        }
        viewModel.shareTo(activity = this)
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    /**
     * super runs before the login check, and both the back button (via onBackClick) and system
     * back reach this code.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (viewModel.isLoggedIn()){
            Analytics.trackEvent(viewModel.userId(),StringDecoder.decode(""),viewModel.userToken())
        }else{
            viewModel.requireLogin(StringDecoder.decode(""),StringDecoder.decode(""))
        }
    }

    /**
     * initView reads these EXTRA_ keys, while both launchers decode their keys inline, so each
     * pair must decode to the same string.
     */
    companion object {
        private val TAG = StringDecoder.decode("")
        private val EXTRA_VIDEO = StringDecoder.decode("")
        private val EXTRA_SOURCE = StringDecoder.decode("")
        private val EXTRA_AUTO_PLAY = StringDecoder.decode("")

        /**
         * @param source 视频来源
         */
        fun start(context: Context, video: I2VTaskResultVideo, source: String) {
            val intent = Intent(context, I2VResultActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), video)
            intent.putExtra(StringDecoder.decode(""), source)
            intent.putExtra(StringDecoder.decode(""), true)
            context.startActivity(intent)
        }

        /**
         * Identical to start except that it passes false, which disables auto-play in the view
         * model.
         */
        fun startWithoutAutoPlay(context: Context, video: I2VTaskResultVideo, source: String) {
            val intent = Intent(context, I2VResultActivity::class.java)
            intent.putExtra(StringDecoder.decode(""), video)
            intent.putExtra(StringDecoder.decode(""), source)
            intent.putExtra(StringDecoder.decode(""), false)
            context.startActivity(intent)
        }
    }
}
