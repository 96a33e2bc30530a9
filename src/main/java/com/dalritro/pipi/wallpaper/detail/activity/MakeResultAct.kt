/*
 * Shows the output of a face-change or portrait-driver job and lets the user save, share, swap the
 * material or go back. Video scenes play the file in ExoPlayer and image scenes load it with
 * Glide. Callers launch the screen through the companion start, which puts the source Payload in a
 * static field and passes the media path and both scenes as intent extras. initView reads those
 * extras before initListeners uses them to choose the preview and visible buttons, so that order
 * matters. Saving goes through WallpaperMediaSaver with a callback, analytics go through
 * reportShare, and onDestroy clears the shared payload.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.CustomerFeedbackDispleasureDialog
import com.dalritro.pipi.wallpaper.detail.elment.CustomerFeedbackSatisfyDialog
import com.dalritro.pipi.wallpaper.detail.elment.MakeResultSaveSuccessDialog
import com.dalritro.pipi.wallpaper.detail.elment.SaveSuccessCustomerFeedbackDialog
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import kotlinx.android.synthetic.main.activity_make_result.*
import org.greenrobot.eventbus.EventBus
import com.google.android.exoplayer2.ExoPlayer
import unnamed.AdManager2
import unnamed.AppPreferences
import unnamed.ChangeMaterialEvent
import unnamed.EventTracker4
import unnamed.ExecInfo
import unnamed.FunctionSceneHelper
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback2
import unnamed.SaveCallback
import unnamed.StringDecoder
import unnamed.WallpaperMediaSaver

/**
 * Holds the player and the values read from the intent; every other input comes from the companion
 * payload.
 */
class MakeResultAct : BaseActivity() {

    /** 是否已开始保存 */
    private var saving = false

    /** 生成的媒体文件路径（视频或图片） */
    private var mediaUrl: String = ""

    /** 功能场景 */
    private var functionScene: FunctionScene = FunctionScene.VIDEO_FACE_CHANGE
    /**
     * FIRST_MAKE_GUIDE shows the main button, sends exit to MainActivity and makes back do
     * nothing; any other value uses the payload-based behaviour.
     */
    private var businessScene: BusinessScene = BusinessScene.COMMON

    /**
     * Built lazily on first access, which is initListeners for video scenes; onStart, onStop and
     * onDestroy also touch it, so it is built in image scenes too.
     */
    private val player: ExoPlayer by lazy {
        ExoPlayer.Builder(this)
            .build()
            .apply {
                // Loops the single media item so the result replays without end.
                repeatMode = Player.REPEAT_MODE_ONE
                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        when (playbackState) {
                            // Whenever the player reaches READY while paused, for example after
                            // prepare or a seek, playback resumes by itself.
                            Player.STATE_READY -> if (isPlaying == false) play()
                        }
                    }
                })
            }
    }

    override fun getLayoutId(): Int = R.layout.activity_make_result

    override fun initView() {
        super.initView()
        // A missing extra leaves an empty path, and the safe casts below fall back to
        // VIDEO_FACE_CHANGE and COMMON when the scene extras are absent or of another type.
        mediaUrl = intent.getStringExtra(StringDecoder.decode("")) ?: ""
        functionScene = intent.getSerializableExtra(StringDecoder.decode("")) as? FunctionScene
            ?: FunctionScene.VIDEO_FACE_CHANGE
        businessScene =
            intent.getSerializableExtra(StringDecoder.decode("")) as? BusinessScene ?: BusinessScene.COMMON
        // This fires a share event with an empty type as soon as the screen opens; reportShare
        // sends nothing unless the payload holds a material or a mine work.
        reportShare("", StringDecoder.decode(""))
    }

    override fun initEvent() {
        super.initEvent()
        // Closing uses the same route as the back key, so the guide and material rules in
        // handleExit apply here too.
        ivClose.setOnClickListener { handleExit() }
        ivWxShared.setOnClickListener {
            reportShare(StringDecoder.decode(""), activityMode = StringDecoder.decode(""))
            // Each share button records its event first and then only opens the target app; no
            // media is handed over.
            AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.Wechat)
        }
        ivDyShared.setOnClickListener {
            reportShare(StringDecoder.decode(""), activityMode = StringDecoder.decode(""))
            AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.DouYin)
        }
        ivKsShared.setOnClickListener {
            reportShare(StringDecoder.decode(""), activityMode = StringDecoder.decode(""))
            AppLinkHelper.openApp(this, AppLinkHelper.AppInfo.KS)
        }
        llChange.setOnClickListener {
            // For a mine-work payload this cast gives null, so every material-specific field below
            // is sent as an empty string.
            val payloadContent = payload?.content as? MaterialBean
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    payload?.label ?: "",
                    payloadContent?.unlockType()?.des ?: "",
                    AppPreferences.getGender().code,
                    payloadContent?.videoNo ?: "",
                    FunctionSceneHelper.getSceneLabel(functionScene),
                    materialName = payloadContent?.name ?: "",
                    currentScene = FunctionSceneHelper.dualFaceFlag(functionScene)
                )
            )
            // The event is posted before finish so the previous screen, still alive on the stack,
            // can react to the change request.
            EventBus.getDefault().post(ChangeMaterialEvent())
            finish()
        }
        llMain.setOnClickListener {
            // The guide activity is closed first. CLEAR_TOP together with NEW_TASK then brings an
            // existing MainActivity forward instead of stacking a new copy.
            ActivityUtils.finishActivity(FirstMakeAct::class.java)
            MainActivity.start(this) {
                Intent(this, MainActivity::class.java).apply {
                    this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
        }
        // The save event is sent before the save starts, so it is recorded even if the save later
        // fails.
        llSave.setOnClickListener {
            reportShare(StringDecoder.decode(""))
            saveMedia()
        }
    }

    override fun initListeners() {
        super.initListeners()

        Tag.logWithTag(StringDecoder.decode("") + functionScene.code)

        // Example: a guide run shows Main and hides Change; a COMMON run with a MaterialBean shows
        // Change only; a mine-work run hides both.
        when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {
                llMain.visibility = View.VISIBLE
                llChange.visibility = View.GONE
            }

            else -> {
                if (payload?.isMaterial() == true) {
                    llMain.visibility = View.GONE
                    llChange.visibility = View.VISIBLE
                } else {
                    llMain.visibility = View.GONE
                    llChange.visibility = View.GONE
                }
            }
        }

        // Only these four scenes get a preview; any other scene leaves both views as the layout
        // sets them.
        when (functionScene) {
            FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.PORTRAIT_DRIVER -> {
                surfaceView.visibility = View.VISIBLE
                imgPreView.visibility = View.GONE
                surfaceView.useController = false
                surfaceView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                surfaceView.player = player
                // prepare loads the URI asynchronously, and the READY listener above restarts
                // playback if the play call has not yet taken effect.
                val uri = Uri.parse(mediaUrl)
                player.setMediaItem(MediaItem.fromUri(uri))
                player.prepare()
                player.play()
            }

            FunctionScene.IMG_FACE_CHANGE, FunctionScene.DUAL_FACE_IMG -> {
                imgPreView.visibility = View.VISIBLE
                surfaceView.visibility = View.GONE
                Glide.with(this).load(mediaUrl).into(imgPreView)
            }

            else -> {}
        }

        // The toast and the first-dialog parameters are only set for store materials, not for mine
        // works.
        if (payload?.isMaterial() == true) {
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setDurationIsLong(false)
                .show(StringDecoder.decode(""))
            SpecialEffectsModuleHelper.onFirstDialogParams(MakeSuccess4FirstDialog.Params(functionScene))
        }
    }

    /**
     * Routes one share event by payload type. Example: a MaterialBean payload goes to
     * reportMaterialShare, a MineWorkBean to reportMineShare, and a null payload or null content
     * sends nothing.
     */
    private fun reportShare(
        type: String,
        inBatch: String = StringDecoder.decode(""),
        categoryOrType: String = "",
        vip: String = "",
        activityMode: String = "",
    ) {
        // Reads the shared companion field once so that both type checks see the same object.
        val payload = payload
        when {
            payload?.isMaterial() == true -> {
                reportMaterialShare(
                    type,
                    inBatch = inBatch,
                    categoryOrType = categoryOrType,
                    vip = vip,
                    activityMode = activityMode,
                )
            }

            payload?.isMineWork() == true -> {
                reportMineShare(
                    type,
                    inBatch = inBatch,
                    categoryOrType = categoryOrType,
                    vip = vip,
                    activityMode = activityMode,
                )
            }

            else -> {

            }
        }
    }

    private fun reportMineShare(
        type: String,
        recreate: String = StringDecoder.decode(""),
        inBatch: String = StringDecoder.decode(""),
        categoryOrType: String = "",
        vip: String = "",
        activityMode: String = "",
    ) {
        // Returns without tracking unless the content is a MineWorkBean; a null materialId is sent
        // as an empty string.
        val data = payload?.content as? MineWorkBean ?: return
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                recreate,
                type,
                inBatch,
                materialNo = data.materialId ?: "",
                sceneType = FunctionSceneHelper.getSceneLabel(functionScene),
                source = activityMode,
                currentScene = FunctionSceneHelper.dualFaceFlag(functionScene),
            )
        )
    }

    private fun reportMaterialShare(
        type: String,
        recreate: String = StringDecoder.decode(""),
        inBatch: String = StringDecoder.decode(""),
        categoryOrType: String = "",
        vip: String = "",
        activityMode: String = "",
    ) {
        val data = payload?.content as? MaterialBean ?: return
        // The category name comes from a static field on EffectsDetailAct and is empty when that
        // screen has set no list.
        val categoryName = EffectsDetailAct.materialListBean?.category?.categoryName ?: ""
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                recreate,
                type,
                inBatch,
                categoryName,
                data.unlockType().des,
                AppPreferences.getGender().code,
                data.videoNo ?: "",
                FunctionSceneHelper.getSceneLabel(functionScene),
                source = activityMode,
                materialName = data.name ?: "",
                currentScene = FunctionSceneHelper.dualFaceFlag(functionScene),
            )
        )
    }

    /**
     * 保存媒体到本地（视频或图片）
     */
    private fun saveMedia() {
        // The button stays disabled until one of the callbacks runs, which blocks a second save of
        // the same file.
        saving = true
        llSave.isEnabled = false
        val saveCallback = object : SaveCallback {
            override fun onSuccess() {
                llSave.isEnabled = true
                AdManager2.hideLoading()
                onSaveSucceeded()
            }

            override fun onError(error: MediaSaveError) {
                llSave.isEnabled = true
                AdManager2.hideLoading()
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        }
        // The loading shown here is hidden by both the success and the error callback.
        AdManager2.showLoading(StringDecoder.decode(""))
        when (functionScene) {
            FunctionScene.VIDEO_FACE_CHANGE, FunctionScene.PORTRAIT_DRIVER -> {
                WallpaperMediaSaver.saveVideo(this, mediaUrl, saveCallback)
            }

            FunctionScene.IMG_FACE_CHANGE, FunctionScene.DUAL_FACE_IMG -> {
                WallpaperMediaSaver.saveImage(this, mediaUrl, saveCallback)
            }

            else -> ToastUtils.showShort(StringDecoder.decode(""))
        }
    }

    /**
     * 保存成功处理
     */
    private fun onSaveSucceeded() {
        // 展示成功弹窗
        when {
            // A material save records an extra event before the dialog, a mine work only gets the
            // dialog, and any other payload shows nothing.
            payload?.isMaterial() == true -> {
                reportShare(StringDecoder.decode(""), StringDecoder.decode(""))
                showSaveSuccessDialog()
            }

            payload?.isMineWork() == true -> {
                showSaveSuccessDialog()
            }
        }
    }

    /**
     * Asks for satisfaction in SaveSuccessCustomerFeedbackDialog, then opens the satisfied or the
     * displeased dialog according to the answer. Either of those is skipped when its idea list is
     * empty. The activity finishes only when success is false and the dialog reports true, or
     * right away when that list is empty.
     */
    private fun showFeedbackDialog(success: Boolean) {
        // 展示客户满意度，或者提供进一步的反馈选项
        val satisfactionCallback = ResultCallback2<Boolean> { result ->
            val isUserSatisfied = result as Boolean
            if (isUserSatisfied) {
                // An empty list means there is nothing to show, so only the finish rule for a
                // failed result is applied.
                if (SpecialEffectsModuleHelper.getGoodIdeas().isEmpty()) {
                    if (!success) {
                        finish()
                    }
                    return@ResultCallback2
                }
                CustomerFeedbackSatisfyDialog.show(this, functionScene) {
                    if (it && !success) {
                        finish()
                    }
                }
            } else {
                // This mirrors the satisfied branch, using the list of bad ideas instead.
                if (SpecialEffectsModuleHelper.getBadIdeas().isEmpty()) {
                    if (!success) {
                        finish()
                    }
                    return@ResultCallback2
                }
                CustomerFeedbackDispleasureDialog.show(this, functionScene) {
                    if (it && !success) {
                        finish()
                    }
                }
            }
        }
        // The lambda handles the outer dialog's own result, with the same finish rule as the inner
        // dialogs.
        SaveSuccessCustomerFeedbackDialog.show(this, success, functionScene, satisfactionCallback) {
            if (it && success.not()) {
                finish()
            }
        }
    }

    private fun showSaveSuccessDialog() {
        // The dialog is shown through XPopup as a custom view bound to this activity and the
        // current scene.
        val dialogView = MakeResultSaveSuccessDialog(this, functionScene)
        XPopup.Builder(this).asCustom(dialogView).show()
    }

    private fun handleExit() {
        // Guide runs start MainActivity explicitly, because the guide screen does not return to a
        // main screen on its own.
        when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {
                // 直接返回主界面
                MainActivity.start(this)
                finish()
            }

            else -> {
                if (payload?.isMaterial() == true) {
                    // A material exit records an event first and then finishes whether or not a
                    // save has started.
                    reportShare(StringDecoder.decode(""))
                    if (saving.not()) {
                        finish()
                    } else {
                        finish()
                    }
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * Guide runs ignore the back key; every other scene exits through handleExit.
     */
    override fun onBackPressed() {
        when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {
                // 禁用返回键
            }

            else -> {
                handleExit()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // release is wrapped because any failure during teardown is only logged. The static
        // payload is cleared afterwards so the next start sees a fresh value.
        try {
            player.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 清空回传的数据
        payload = null
    }

    /**
     * Playback follows visibility, resuming on onStart and pausing on onStop, without rebuilding
     * the player.
     */
    override fun onStart() {
        super.onStart()
        player.play()
    }

    override fun onStop() {
        super.onStop()
        player.pause()
    }

    /**
     * The payload is passed through this static field rather than the intent, so only one result
     * screen's data is held at a time.
     */
    companion object {
        /** 回传的数据 */
        var payload: Payload? = null

        /**
         * @param context Context
         * @param payload 提供数据来源
         * @param mediaUrl String
         * @param functionScene FunctionScene
         * @param businessScene BusinessScene
         */
        fun start(
            context: Context,
            payload: Payload,
            mediaUrl: String,
            functionScene: FunctionScene,
            businessScene: BusinessScene = BusinessScene.COMMON,
        ) {
            // The field is set before the launch so it is already filled when initView and
            // initListeners run; a second start overwrites it.
            this.payload = payload
            context.startActivity(Intent(context, MakeResultAct::class.java).apply {
                putExtra(StringDecoder.decode(""), mediaUrl)
                putExtra(StringDecoder.decode(""), functionScene)
                putExtra(StringDecoder.decode(""), businessScene)
            })
        }
    }

    /**
     * 数据类型
     */
    class Payload {
        /**
         * Sent as the label when the change button records its event.
         */
        var label: String = ""
        /**
         * Holds either a MaterialBean or a MineWorkBean; the two checks below pick the behaviour
         * by type, and null matches neither.
         */
        var content: ExecInfo? = null

        /**
         * 是否是商城素材
         */
        fun isMaterial(): Boolean = content is MaterialBean

        /**
         * 是否是我的作品
         */
        fun isMineWork(): Boolean = content is MineWorkBean
    }
}
