/*
 * Runs the hair-change screen. It reads a picked photo from the launching intent and lets the user
 * pick one of three levels. It asks the presenter to generate a result, then shows, compares or
 * saves it. The activity attaches itself to the presenter as its HairChangeView. The view methods
 * below (onMakeStart, onMakingMessage, onMakeResult, onSaveSuccess, onSaveFailed) switch between
 * the effect and result panels and open or close the loading and result dialogs. Every button
 * handler first reads the presenter's current bean to fill a tracking event, then acts. The
 * presenter and hint controller are created lazily and released in onDestroy.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.dialog.MakeSuccess4FirstDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.HairChangeMakingLoading
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.Retain4CloseDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.SaveSuccessDialog

import unnamed.AdManager2
import unnamed.AppPreferences
import unnamed.EventTracker4
import unnamed.HairChangeView
import unnamed.HairLevelHintController
import com.bumptech.glide.Glide
import unnamed.IntentHelper
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

/**
 * Activity for the hair-change flow. Each init* override is a BaseActivity hook and calls super
 * before its own work.
 */
class HairChangeExecAct : BaseActivity(), HairChangeView {

    /**
     * Holds this activity. Its pulse animation is started in initListeners and stopped in
     * onDestroy.
     */
    private val changeHairViewHelper by lazy {
        HairLevelHintController(this)
    }

    /**
     * apply runs attachView before the instance is handed to any caller, so even the first access
     * (loadData in initView) reaches a presenter that already has its view.
     */
    private val presenter by lazy {
        HairChangeExecPresenter().apply {
            attachView(this@HairChangeExecAct)
        }
    }

    /**
     * Read once, on first access. The safe cast gives null when the extra is missing or of another
     * type. Each use below copes with null: making is skipped, and image loads fall back to an
     * empty path.
     */
    private val localMedia: LocalMedia? by lazy {
        (intent.getSerializableExtra(StringDecoder.decode("")) as? LocalMedia)
    }

    /**
     * 初始化页面，加载数据
     */
    override fun initView() {
        super.initView()
        // The presenter gets the activity itself as the context for loading.
        presenter.loadData(this)
    }

    /**
     * 初始化一些变量数据
     */
    override fun initData() {
        super.initData()
    }

    /**
     * 设置默认档位及预览图
     */
    override fun initListeners() {
        super.initListeners()
        // Presenter indices are zero-based, while hint levels and bean.level are one-based. For
        // example, a tap on level 2 calls selectLevel(1) and setHintLevel(2). This is the default:
        // index 0, hint 1.
        presenter.selectLevel(0)
        changeHairViewHelper.setHintLevel(1)
        localMedia?.let {
            val l = it.path
            // Glide is called only for a non-null path, so without one the preview image stays as
            // laid out.
            if (l != null) {
                Glide.with(this).load(l)
                    .into(findViewById<ImageView>(R.id.imgPreView))
            }
        }
        changeHairViewHelper.startPulseAnimation()
    }

    /**
     * 设置点击事件的监听
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initObservers() {
        super.initObservers()
        // Single debouncing: a tap within 800 ms of the last accepted tap is ignored. Without a
        // photo the handler returns early, so neither making nor tracking happens.
        ClickUtils.applySingleDebouncing(findViewById<TextView>(R.id.tvMake), 800L) {
            val media = localMedia ?: return@applySingleDebouncing
            presenter.startMaking(this, media)
            // Tracked after startMaking is invoked, using whatever bean the presenter reports as
            // current at that point.
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    presenter.getCurrentBean().extName,
                    genderType = AppPreferences.getGender().code,
                    fromPage = pageTag?.info ?: "",
                    fromFunction = presenter.getGenerateFrom().toString()
                )
            )
        }
        // The loading shown below is hidden only in onSaveSuccess or onSaveFailed, so saveResult
        // must end in one of those callbacks.
        ClickUtils.applySingleDebouncing(findViewById<ImageView>(R.id.ivSave), 800L) {
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    presenter.getCurrentBean().extName,
                    genderType = AppPreferences.getGender().code,
                    sourcePhotoId = presenter.getCurrentBean().hairResultBean?.materialId ?: "",
                    fromPage = pageTag?.info ?: "",
                    hairTemplateId = presenter.getCurrentBean().hairResultBean?.name ?: "",
                    fromFunction = presenter.getGenerateFrom().toString()
                )
            )
            AdManager2.showLoading(StringDecoder.decode(""))
            presenter.saveResult(this)
        }
        // Close goes through the retain-dialog logic in onBackRequested instead of finishing
        // directly.
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { onBackRequested() }
        findViewById<ImageView>(R.id.imgLevel1).setOnClickListener {
            // All three level buttons share DEBOUNCE_KEY. A tap on any level within 300 ms of an
            // accepted tap on any other level is therefore dropped.
            if (DebouncingUtils.isValid(DEBOUNCE_KEY, 300L)) {
                // Captured before selectLevel, so the event records the level being left (bean)
                // and the level being entered (targetBean).
                val bean = presenter.getCurrentBean()
                val targetBean = presenter.getLevel1Bean()
                EventTracker4.track(
                    StringDecoder.decode(""),
                    EventTracker4.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(if (bean.isUnlock) "" else ""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        bean.extName,
                        genderType = AppPreferences.getGender().code,
                        sourcePhotoId = bean.hairResultBean?.materialId ?: "",
                        fromPage = pageTag?.info ?: "",
                        targetLevelType = targetBean.extName,
                        hairTemplateId = bean.hairResultBean?.name ?: "",
                        fromFunction = presenter.getGenerateFrom().toString(),
                        targetState = StringDecoder.decode(if (targetBean.isUnlock) "" else "")
                    )
                )
                // The level switches only after tracking, so the event still sees the old current
                // bean.
                presenter.selectLevel(0)
                changeHairViewHelper.setHintLevel(1)
            }
        }
        findViewById<ImageView>(R.id.imgLevel2).setOnClickListener {
            // Same flow as level 1, targeting index 1 and hint level 2.
            if (DebouncingUtils.isValid(DEBOUNCE_KEY, 300L)) {
                val bean = presenter.getCurrentBean()
                val targetBean = presenter.getLevel2Bean()
                EventTracker4.track(
                    StringDecoder.decode(""),
                    EventTracker4.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(if (bean.isUnlock) "" else ""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        bean.extName,
                        genderType = AppPreferences.getGender().code,
                        sourcePhotoId = bean.hairResultBean?.materialId ?: "",
                        fromPage = pageTag?.info ?: "",
                        targetLevelType = targetBean.extName,
                        hairTemplateId = bean.hairResultBean?.name ?: "",
                        fromFunction = presenter.getGenerateFrom().toString(),
                        targetState = StringDecoder.decode(if (targetBean.isUnlock) "" else "")
                    )
                )
                presenter.selectLevel(1)
                changeHairViewHelper.setHintLevel(2)
            }
        }
        findViewById<ImageView>(R.id.imgLevel3).setOnClickListener {
            // Same flow as level 1, targeting index 2 and hint level 3.
            if (DebouncingUtils.isValid(DEBOUNCE_KEY, 300L)) {
                val bean = presenter.getCurrentBean()
                val targetBean = presenter.getLevel3Bean()
                EventTracker4.track(
                    StringDecoder.decode(""),
                    EventTracker4.buildEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(if (bean.isUnlock) "" else ""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        bean.extName,
                        genderType = AppPreferences.getGender().code,
                        sourcePhotoId = bean.hairResultBean?.materialId ?: "",
                        fromPage = pageTag?.info ?: "",
                        targetLevelType = targetBean.extName,
                        hairTemplateId = bean.hairResultBean?.name ?: "",
                        fromFunction = presenter.getGenerateFrom().toString(),
                        targetState = StringDecoder.decode(if (targetBean.isUnlock) "" else "")
                    )
                )
                presenter.selectLevel(2)
                changeHairViewHelper.setHintLevel(3)
            }
        }
        // 按下显示原图，抬起恢复效果图
        findViewById<ImageView>(R.id.imgCheckOriginHair).setOnTouchListener { _, event ->
            when (event.action) {
                // While pressed, the result view shows the source photo, or an empty path if there
                // is none.
                MotionEvent.ACTION_DOWN -> {
                    Glide.with(this).load(localMedia?.path ?: "")
                        .into(findViewById<ImageView>(R.id.imgResult))
                }

                // On release, the current bean's result URL is shown again. Other touch actions
                // leave the image as it is.
                MotionEvent.ACTION_UP -> {
                    Glide.with(this).load(presenter.getCurrentBean().hairResultBean?.resultUrl ?: "")
                        .into(findViewById<ImageView>(R.id.imgResult))
                }
            }
            // Consuming the event keeps the gesture with this view, so ACTION_UP arrives here
            // after ACTION_DOWN.
            return@setOnTouchListener true
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_hair_change_exec
    }

    /**
     * Making has begun: hides the save button and shows the effect panel in place of the result
     * panel.
     */
    override fun onMakeStart(bean: HairChangeBean) {
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                pageName = StringDecoder.decode(""),
                levelType = bean.extName,
                genderType = AppPreferences.getGender().code,
                fromPage = pageTag?.info ?: "",
                fromFunction = presenter.getGenerateFrom().toString()
            )
        )
        findViewById<ImageView>(R.id.ivSave).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clEffect).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clResult).visibility = View.GONE
    }

    override fun onSaveFailed(bean: HairChangeBean, e: MediaSaveError) {
        // Closes the loading opened by the save click. The user sees only a short toast; the error
        // is not shown.
        AdManager2.hideLoading()
        ToastUtils.showShort(StringDecoder.decode(""))
    }

    /**
     * The dialog is filled from the presenter's current bean and isFree, not from the bean
     * argument.
     */
    override fun onSaveSuccess(bean: HairChangeBean) {
        AdManager2.hideLoading()
        SaveSuccessDialog.show(
            this, SaveSuccessDialog.ParamsBean(
                tony = presenter.getCurrentBean(),
                isFree = presenter.getCurrentBean().isFree,
                fromPageTag = pageTag ?: PageTag(""),
                gender = presenter.getGenerateFrom()
            )
        )
    }

    /**
     * Reverses onMakeStart: shows the save button and the result panel, then loads the result URL
     * or an empty path. Finally it may reveal a level hint.
     */
    override fun onMakeResult(bean: HairChangeBean) {
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                pageName = StringDecoder.decode(""),
                levelType = bean.extName,
                genderType = AppPreferences.getGender().code,
                sourcePhotoId = bean.hairResultBean?.materialId ?: "",
                fromPage = pageTag?.info ?: "",
                fromFunction = presenter.getGenerateFrom().toString()
            )
        )
        findViewById<ImageView>(R.id.ivSave).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clEffect).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clResult).visibility = View.VISIBLE
        Glide.with(this).load(bean.hairResultBean?.resultUrl ?: "")
            .into(findViewById<ImageView>(R.id.imgResult))
        updateLevelHint()
    }

    override fun onMakingMessage(message: MakingMessage) {
        // State 1 opens the loading dialog, and 3 and -1 close it. State 3 also passes
        // first-success dialog params for the hair-change scene. Any other state is ignored.
        when (message.state) {
            3 -> {
                HairChangeMakingLoading.dismiss()
                SpecialEffectsModuleHelper.onFirstDialogParams(MakeSuccess4FirstDialog.Params(scene = FunctionScene.HAIR_CHANGE))
            }

            -1 -> {
                HairChangeMakingLoading.dismiss()
            }

            1 -> {
                HairChangeMakingLoading.show(
                    this,
                    HairChangeMakingLoading.ParamsBean(
                        localMedia = localMedia,
                        tony = presenter.getCurrentBean(),
                        isFree = message.isFree,
                        fromPageTag = pageTag ?: PageTag(""),
                        gender = presenter.getGenerateFrom()
                    ), object : HairChangeMakingLoading.LoadingCallback {
                        override fun onComplete() {
                            // The presenter is told when the loading dialog reports that it has
                            // finished.
                            presenter.onLoadingFinished()
                        }
                    })
            }
        }
    }

    /**
     * Progress values are not shown on this screen.
     */
    override fun onProgress(value: Int) {
    }

    /**
     * 有挽留档位时弹出挽留弹窗，否则直接返回
     */
    private fun onBackRequested() {
        // The tracking event depends on isUnlock. The unlocked branch passes free state, gender,
        // material id and page info positionally.
        val bean = presenter.getCurrentBean()
        if (bean.isUnlock) {
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    bean.extName,
                    StringDecoder.decode(if (bean.isFree) "" else ""),
                    AppPreferences.getGender().code,
                    bean.hairResultBean?.materialId ?: "",
                    pageTag?.info ?: "",
                    hairTemplateId = bean.hairResultBean?.name ?: "",
                    fromFunction = presenter.getGenerateFrom().toString()
                )
            )
        } else {
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    bean.extName,
                    genderType = AppPreferences.getGender().code,
                    fromPage = pageTag?.info ?: "",
                    fromFunction = presenter.getGenerateFrom().toString()
                )
            )
        }
        // With a retain bean, the close dialog is shown. Confirm applies that level and
        // regenerates, and close leaves the page. With no retain bean, the page goes back at once.
        val retainBean = presenter.getRetainBean()
        retainBean?.let { retain ->
            XPopup.Builder(this)
                .asCustom(Retain4CloseDialog(
                    this,
                    Retain4CloseDialog.ParamsBean(
                        bean = presenter.getCurrentBean(),
                        isFirst = presenter.getCurrentBean().isFree,
                        pageTag = pageTag ?: PageTag(""),
                        generateFrom = presenter.getGenerateFrom(),
                        pageState = presenter.getPageState(),
                        hairBean = retain
                    ),
                    object : Retain4CloseDialog.CloseCallback {
                        override fun onConfirm() {
                            // Switches to the retain bean's level and starts making again instead
                            // of leaving.
                            applyLevel(retain)
                        }

                        override fun close() {
                            onBackPressed()
                        }
                    }
                ))
                .show()
        } ?: onBackPressed()
    }

    /**
     * Maps the one-based bean.level to the presenter index and hint level, for example 3 →
     * selectLevel(2) and setHintLevel(3). A level outside 1..3 leaves the selection unchanged, but
     * making still starts with the current level.
     */
    private fun applyLevel(bean: HairChangeBean) {
        when (bean.level) {
            1 -> {
                presenter.selectLevel(0)
                changeHairViewHelper.setHintLevel(1)
            }

            2 -> {
                presenter.selectLevel(1)
                changeHairViewHelper.setHintLevel(2)
            }

            3 -> {
                presenter.selectLevel(2)
                changeHairViewHelper.setHintLevel(3)
            }
        }
        // Making needs the source photo; without it only the level changes.
        val media = localMedia ?: return
        presenter.startMaking(this, media)
    }

    /**
     * Reveals the hint badge for retain level 2 or 3. It never hides a badge, and a null or other
     * level changes nothing.
     */
    private fun updateLevelHint() {
        when (presenter.getRetainBean()?.level) {
            2 -> {
                findViewById<ImageView>(R.id.imgHintLevel2).visibility = View.VISIBLE
            }

            3 -> {
                findViewById<ImageView>(R.id.imgHintLevel3).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Stops the pulse and releases the presenter after the base teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        changeHairViewHelper.stopPulseAnimation()
        presenter.release()
    }

    companion object {

        /**
         * JvmField exposes the key as a static field for Java callers. The same key is used for
         * every level-button debounce check.
         */
        @JvmField
        val DEBOUNCE_KEY = StringDecoder.decode("")

        /**
         * Entry point: puts the page tag, the photo and the gender code into the intent.
         * localMedia reads the photo back through getSerializableExtra.
         */
        fun start(
            context: Context,
            media: LocalMedia,
            ge: GenderEnum,
            tag: PageTag
        ) = context.startActivity(Intent(context, HairChangeExecAct::class.java).apply {
            IntentHelper.putPageTag(this, tag)
            putExtra(StringDecoder.decode(""), media)
            putExtra(StringDecoder.decode(""), ge.code)
        })

    }
}
