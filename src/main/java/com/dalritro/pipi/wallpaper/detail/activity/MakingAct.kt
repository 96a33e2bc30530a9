/*
 * Shows a progress screen while a face-change or portrait-driver task runs, then sends the user on
 * to the result. The launcher puts the material and chosen media into the intent as JSON, along
 * with two scene enums. initView reads them back, shows the thumbnail and submits the task through
 * VideoChangeFaceHelper. The submit callback starts the progress animation, success goes to
 * handleMakeFinished, and failure shows a toast and closes the screen. On success, non-VIP users
 * in the first-make guide get a download and a VIP dialog before the result page, while everyone
 * else goes straight to MakeResultAct.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.RequestTaskParams
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean
import com.dalritro.pipi.wallpaper.core.VideoChangeFaceHelper
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.MakingProgressBar
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.new_user_guide.FirstMakeAct
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import java.io.File
import kotlin.random.Random
import unnamed.AdContainer
import unnamed.AdPresenter
import unnamed.AppPreferences
import unnamed.EventTracker4
import unnamed.FaceTaskConfig
import unnamed.FunctionSceneHelper
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback2
import unnamed.StringDecoder
import unnamed.SubmitTaskCallback
import unnamed.TaskFailure
import unnamed.VipGrantCallback
import unnamed.VipDialogHelper
import unnamed.loadImage

/**
 * 生成中
 */
class MakingAct : BaseActivity() {

    /**
     * Payload parsed in initView. It stays null if parsing throws, and onBackPressed then skips
     * its duration report.
     */
    private var makeData: MakeData? = null
    /**
     * Both scenes keep these defaults until initView reads the intent extras, and they fall back
     * to them when an extra is missing or has another type.
     */
    private var functionScene: FunctionScene = FunctionScene.UNKNOWN
    private var businessScene: BusinessScene = BusinessScene.COMMON

    /**
     * Both buttons go through onBackPressed, so closing and skipping both pass the retain dialog.
     */
    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            onCloseClick(it)
        }
        findViewById<View>(R.id.tvPass).setOnClickListener {
            onPassClick(it)
        }
    }

    /**
     * Only the first-make guide shows the pass button and hides close; every other scene does the
     * reverse. This reads businessScene, which is COMMON until initView assigns it.
     */
    override fun initObservers() {
        super.initObservers()
        when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {
                findViewById<TextView>(R.id.tvPass).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivClose).visibility = View.GONE
            }

            else -> {
                findViewById<TextView>(R.id.tvPass).visibility = View.GONE
                findViewById<ImageView>(R.id.ivClose).visibility = View.VISIBLE
            }
        }
    }

    override fun initView() {
        super.initView()
        // The safe cast `as?` turns a missing or wrongly typed extra into null, so the elvis
        // default applies.
        functionScene = intent.getSerializableExtra(StringDecoder.decode("")) as? FunctionScene ?: FunctionScene.UNKNOWN
        businessScene =
            intent.getSerializableExtra(StringDecoder.decode("")) as? BusinessScene ?: BusinessScene.COMMON
        val json = intent.getStringExtra(StringDecoder.decode("")) ?: StringDecoder.decode("")
        // Any exception from parsing, loading the image or starting the task prints its trace and
        // closes the screen.
        try {
            val data = GsonUtils.fromJson(json, MakeData::class.java)
            makeData = data
            // The same placeholder covers both the loading and the error state, and a null
            // thumbUrl is loaded as an empty string.
            findViewById<ImageView>(R.id.ivImage).loadImage(data.bean.thumbUrl.orEmpty(), R.mipmap.img_defalut_item_placeholder, R.mipmap.img_defalut_item_placeholder)
            startFaceTask(data)
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_making

    /**
     * Set when the task is submitted. onBackPressed measures the elapsed seconds from it, and it
     * stays 0 if no task was started.
     */
    private var startTime = 0L
    private fun startFaceTask(data: MakeData) {
        startTime = System.currentTimeMillis()
        // The function scene picks the task type, and any scene not listed falls back to the video
        // face-change type.
        VideoChangeFaceHelper.start(
            this,
            RequestTaskParams(data.bean.activityId.orEmpty(), data.bean.videoNo.orEmpty(), data.bean.materialId.orEmpty(), when (functionScene) {
                FunctionScene.VIDEO_FACE_CHANGE -> FaceTaskConfig.TaskType.videoFaceChangeType
                FunctionScene.IMG_FACE_CHANGE -> FaceTaskConfig.TaskType.imgFaceChangeType
                FunctionScene.PORTRAIT_DRIVER -> FaceTaskConfig.TaskType.portraitDriverType
                else -> FaceTaskConfig.TaskType.videoFaceChangeType
            }),
            data.media,
            functionScene,
            object : SubmitTaskCallback {
                override fun onSubmitted(bean: SubmitTaskBean) {
                    // The animation length is processTime times a random factor from 100 to 299,
                    // since the upper bound of nextInt is exclusive. For example, a processTime of
                    // 10 gives a value between 1000 and 2990.
                    findViewById<MakingProgressBar>(R.id.makingProgressBar).startAnimation(bean.processTime * Random.nextInt(100, 300))
                    // The submit event records the unlock type, video number, processTime and
                    // material name.
                    reportEvent(
                        eventTo = StringDecoder.decode(""),
                        eventAction = data.bean.unlockType().des,
                        eventObject = data.bean.videoNo.orEmpty(),
                        eventDuration = bean.processTime.toString(),
                        eventExtra = data.bean.name.orEmpty()
                    )
                }

                override fun onSuccess(info: FaceTaskVideoInfo) {
                    handleMakeFinished(data, info)
                }

                override fun onFailed(error: TaskFailure) {
                    // Shows the server's message when it is non-empty, otherwise a default toast,
                    // then closes the screen.
                    error.message.takeIf { TextUtils.isEmpty(it).not() }?.let { ToastUtils.showShort(it) } ?: kotlin.run {
                        ToastUtils.showShort(StringDecoder.decode(""))
                    }
                    finish()
                }

            }
        )
    }

    /**
     * The effect event is reported and an unlock count is used before branching, so the count is
     * spent even if the later download fails.
     */
    private fun handleMakeFinished(data: MakeData, info: FaceTaskVideoInfo) {
        Tag.logWithTag(StringDecoder.decode(""))
        submitEffectsParams(data.bean)
        SpecialEffectsModuleHelper.consumeUnlockCount()
        // Non-VIP users in the first-make guide get the video downloaded and a VIP grant offered
        if (!AppPreferences.isVip() && businessScene == BusinessScene.FIRST_MAKE_GUIDE) {
            Tag.logWithTag(StringDecoder.decode(""))
            downloadVideo(data, info)
        } else {
            Tag.logWithTag(StringDecoder.decode(""))
            // The result page is started first, and then this screen is finished so that back does
            // not return to it.
            openResult(data, info)
            finish()
        }
    }

    /**
     * The label is the category name from the static EffectsDetailAct.materialListBean. It becomes
     * an empty string when that bean, its category or the name is null.
     */
    private fun openResult(data: MakeData, info: FaceTaskVideoInfo) {
        MakeResultAct.start(this, MakeResultAct.Payload().apply {
            content = data.bean
            label = EffectsDetailAct.materialListBean?.category?.categoryName.orEmpty()
        }, info.videoUrl, functionScene, businessScene)
    }

    private fun downloadVideo(data: MakeData, videoInfo: FaceTaskVideoInfo) {
        // The download runs in a coroutine scope tied to this screen's lifecycle. Any failure in
        // the download or in showVipGrant falls into catch, which shows a toast, logs and
        // finishes.
        scopeNetLife {
            val absolutePath = getExternalFilesDir(StringDecoder.decode(""))?.absolutePath + File.separator + StringDecoder.decode("")
            val file = File(absolutePath)
            // An existing file at the target path is deleted first, so the old copy is not kept in
            // place of the new download.
            if (file.exists()) file.delete()
            val url = videoInfo.videoUrl
            Get<File>(url) {
                setDownloadFileName(StringDecoder.decode(""))
                setDownloadPath(absolutePath)
            }.await()
            // The VIP dialog opens only after await returns, meaning the download has completed.
            showVipGrant(data, videoInfo)
        }.catch {
            ToastUtils.showShort(StringDecoder.decode(""))
            Tag.logWithTag(StringDecoder.decode(""))
            finish()
        }
    }

    /**
     * This is only reached from downloadVideo, which runs only in the first-make guide, so the
     * grant scene used here is FIRST_LAUNCH.
     */
    private fun showVipGrant(data: MakeData, info: FaceTaskVideoInfo) {
        VipDialogHelper.showVipDialog(
            this,
            VipViewCommon.Params(
                when (businessScene) {
                    BusinessScene.FIRST_MAKE_GUIDE -> VipViewCommon.GrantScene.FIRST_LAUNCH
                    else -> VipViewCommon.GrantScene.UNKNOWN
                },
                FunctionScene.UNKNOWN,
                data.bean
            ),
            object : VipGrantCallback {
                // A grant opens the result page. Closing the dialog goes to MainActivity instead
                // and skips the result.
                override fun onGranted() {
                    openResult(data, info)
                    finish()
                }

                override fun close() {
                    MainActivity.start(this@MakingAct)
                    finish()
                }
            }
        )
    }


    /**
     * Increments the usage count for the current scene and reports the effect. objectId carries
     * the category name, activityEnter the video number and eventType the scene label.
     */
    private fun submitEffectsParams(bean: MaterialBean) {
        SpecialEffectsModuleHelper.incrementSceneCount(functionScene)
        SpecialEffectsModuleHelper.reportEffectEvent(MakeEffectsExtParams().also {
            it.bean = bean
            it.objectId = EffectsDetailAct.materialListBean?.category?.categoryName.orEmpty()
            it.activityEnter = bean.videoNo ?: ""
            it.eventType = FunctionSceneHelper.getSceneLabel(functionScene)
            it.scene = functionScene
            it.algExpName = bean.name.orEmpty()
        })
    }

    private fun loadAd() {
        // Forces a load of the AD_55001 slot into the flAd frame, using this screen as the host.
        val builder = AdPresenter.AdPresenterBuilder(AdTag.AD_55001).withForceLoad()
        val container = AdContainer()
        container.setContainerView(findViewById<FrameLayout>(R.id.flAd))
        builder.withContainer(container).build().loadAd(this)
    }

    /**
     * The arguments are mapped onto tracker fields with other names: eventTo becomes params,
     * eventAction becomes request, eventObject becomes url and eventExtra becomes clickType.
     * Gender code, scene label and the dual-face flag are added. All arguments are positional in
     * onBackPressed, so their order matters there.
     */
    private fun reportEvent(
        eventFrom: String = "",
        eventTo: String = "",
        eventAction: String = "",
        eventObject: String = "",
        eventDuration: String = "",
        eventExtra: String = "",
    ) {
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                type = StringDecoder.decode(""),
                category = when (businessScene) {
                    BusinessScene.FIRST_MAKE_GUIDE -> StringDecoder.decode("")
                    else -> StringDecoder.decode("")
                },
                fromModule = eventFrom,
                params = eventTo,
                materialName = EffectsDetailAct.materialListBean?.category?.categoryName.orEmpty(),
                request = eventAction,
                content = AppPreferences.getGender().code,
                url = eventObject,
                event = FunctionSceneHelper.getSceneLabel(functionScene),
                duration = eventDuration,
                clickType = eventExtra,
                isDualFaceTemplatePage = FunctionSceneHelper.dualFaceFlag(functionScene)
            )
        )
    }

    /**
     * Outside the guide, a back press first reports how long the user waited. The retain dialog
     * then opens in every scene, and the screen only leaves when the dialog reports true.
     */
    override fun onBackPressed() {
        when (businessScene) {
            BusinessScene.FIRST_MAKE_GUIDE -> {}
            else -> {
                makeData?.let {
                    // Integer division drops the remainder, so a wait of 45,800 ms is reported as
                    // 45.
                    val duration = (System.currentTimeMillis() - startTime) / 1000
                    reportEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        it.bean.unlockType().des,
                        it.bean.videoNo ?: "",
                        duration.toString()
                    )
                }
            }
        }
        var inst = this
        XPopup.Builder(inst).asCustom(MakingRetainDialog(inst, functionScene, businessScene, ResultCallback2 {
            if (it) {
                when (businessScene) {
                    // Confirming in the guide opens MainActivity and also finishes FirstMakeAct,
                    // so the guide flow does not remain in the back stack.
                    BusinessScene.FIRST_MAKE_GUIDE -> {
                        MainActivity.start(inst)
                        ActivityUtils.finishActivity(FirstMakeAct::class.java)
                        super.onBackPressed()
                    }

                    else -> {
                        // The running task is cancelled before leaving, so its callbacks do not
                        // act after the user quits.
                        VideoChangeFaceHelper.cancel()
                        super.onBackPressed()
                    }
                }
            }
        })).show()
    }

    private fun onCloseClick(view: View) {
        onBackPressed()
    }

    private fun onPassClick(view: View) {
        // The skip action is reported before the same back flow as the close button.
        reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        onBackPressed()
    }

    /**
     * Gson turns this into the JSON extra, so both beans must survive a Gson round trip.
     */
    data class MakeData(val bean: MaterialBean, val media: LocalMedia)

    companion object Launcher {
        /**
         * The extra keys written here must match the ones initView reads. businessScene defaults
         * to COMMON, which hides the pass button.
         */
        fun start(context: Context, bean: MaterialBean, media: LocalMedia, scene: FunctionScene, businessScene: BusinessScene = BusinessScene.COMMON) {
            var data = GsonUtils.toJson(MakeData(bean, media))
            Intent(context, MakingAct::class.java).putExtra(StringDecoder.decode(""), data).putExtra(StringDecoder.decode(""), scene).putExtra(StringDecoder.decode(""), businessScene).let { context.startActivity(it) }
        }
    }
}
