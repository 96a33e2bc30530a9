/*
 * Shows a full-screen VIP status popup with a background video, the stored VIP date and a back
 * button. Instances come only from Launcher.show, because the constructor is private. initEvent
 * calls execute() first and then sets sceneText from the grant scene, so code run inside execute()
 * sees sceneText's initial value. sceneText is then sent with the show and back-click tracking
 * events. Background audio is paused and reset on show and stopped on destroy, and the video
 * player is released on dismiss.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.brimelor.wallpaper.base.dialog.BaseFullScreenPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.video_player.MyVideoPlayer
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import unnamed.AppPreferences
import unnamed.AudioController
import unnamed.EventTracker4
import unnamed.Executable
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

open class VipStateDialog : BaseFullScreenPopupView, Executable {

    companion object Launcher {
        fun show(activity: Activity, params: VipViewCommon.Params) {
            XPopup.Builder(activity)
                .asCustom(VipStateDialog(activity, params))
                .show()
        }
    }

    /**
     * Created in the constructor with the activity and released in onDismiss.
     */
    private val player: MyVideoPlayer
    var mActivity: Activity
    private var sceneText = ""

    var params: VipViewCommon.Params

    /**
     * A value of 0 selects the local-file video path in startVideoPlayback instead of the raw
     * resource in playBackgroundVideo.
     */
    private val bgVideoResId: Int
        get() = params.bgVideoResId

    private constructor(activity: Activity, params: VipViewCommon.Params) : super(activity) {
        this.mActivity = activity
        this.params = params
        this.player = MyVideoPlayer(activity)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_vip_state
    }

    /**
     * Swaps the cover for the player view. It starts playback only when there is no raw resource,
     * so together with playBackgroundVideo just one of the two sources is played.
     */
    private fun startVideoPlayback() {
        findViewById<FrameLayout>(R.id.flCover).visibility = View.GONE
        findViewById<StyledPlayerView>(R.id.playerView).visibility = View.VISIBLE
        if (bgVideoResId == 0) player.playLocalFile(mActivity, findViewById<StyledPlayerView>(R.id.playerView))
    }

    override fun initEvent() {
        super.initEvent()
        execute()
        // Tracking label for how the user reached this dialog
        when (params.grantScene) {
            VipViewCommon.GrantScene.FIRST_LAUNCH -> sceneText = StringDecoder.decode("")
            VipViewCommon.GrantScene.OTHER_LAUNCH -> sceneText = StringDecoder.decode("")
            VipViewCommon.GrantScene.HOME_ENTRY -> sceneText = StringDecoder.decode("")
            VipViewCommon.GrantScene.MINE_ENTRY -> sceneText = StringDecoder.decode("")
            VipViewCommon.GrantScene.PORTRAIT_DRIVER_ENTRY -> sceneText = StringDecoder.decode("")
            // FUNCTION_UNLOCK is refined by the function scene, and a scene that is not listed
            // leaves the label as "".
            VipViewCommon.GrantScene.FUNCTION_UNLOCK -> when (params.functionScene) {
                FunctionScene.IMG_FACE_CHANGE -> sceneText = StringDecoder.decode("")
                FunctionScene.VIDEO_FACE_CHANGE -> sceneText = StringDecoder.decode("")
                FunctionScene.PORTRAIT_DRIVER -> sceneText = StringDecoder.decode("")
                else -> sceneText = ""
            }
            else -> sceneText = ""
        }
    }

    override fun bindBackClick() {
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            EventTracker4.track(
                eventName = StringDecoder.decode(""),
                params = EventTracker4.buildEvent(
                    module = StringDecoder.decode(""),
                    page = StringDecoder.decode(""),
                    element = StringDecoder.decode(""),
                    action = StringDecoder.decode(""),
                    attr7 = AppPreferences.getGender().code,
                    attr1 = sceneText,
                    attr9 = params.bean?.extName ?: ""
                )
            )
            dismiss()
        }
    }

    override fun observeVipInfo() {
        // The result code is ignored: whatever it is, the date view is refreshed from the stored
        // user info, and decoded fallback text is shown when there is no info or vipDate.
        AppPreferences.requestDeviceLogin(object : AppPreferences.ResultCallback {
            override fun onResult(result: Int) {
                findViewById<TextView>(R.id.tvVipDate).text =
                    AppPreferences.getStoredUserInfo()?.vipDate ?: StringDecoder.decode("")
            }
        })
    }

    override fun playBackgroundVideo() {
        // Only plays when a raw resource id was supplied; id 0 is handled by startVideoPlayback.
        if (bgVideoResId != 0) player.playRawResource(findViewById<StyledPlayerView>(R.id.playerView), bgVideoResId)
    }

    override fun startVideoDelayed() {
        // With a delay of 0 the swap still runs later on the view's message queue, rather than
        // inside this call.
        findViewById<FrameLayout>(R.id.flCover).postDelayed({ startVideoPlayback() }, 0L)
    }

    override fun onDestroy() {
        super.onDestroy()
        AudioController.stop()
    }

    override fun onDismiss() {
        super.onDismiss()
        player.release()
    }

    override fun onShow() {
        super.onShow()
        // Background audio is paused and reset when the popup appears, and stopped only in
        // onDestroy.
        AudioController.pause()
        AudioController.reset()
        // The label comes from sceneText, which initEvent set from the grant scene.
        EventTracker4.track(
            eventName = StringDecoder.decode(""),
            params = EventTracker4.buildEvent(
                module = StringDecoder.decode(""),
                page = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                attr7 = AppPreferences.getGender().code,
                execId = params.bean?.execId ?: "",
                attr1 = sceneText,
                attr9 = params.bean?.extName ?: ""
            )
        )
    }
}
