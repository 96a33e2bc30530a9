/*
 * Shows a progress screen while the view model runs a dual-face image task, and reports the
 * outcome to the screen that started it. start() packs the chosen material and the serialized
 * media list into the intent. initView() unpacks them into the view model, loads the thumbnail and
 * observes the result and countdown LiveData, while initData() submits the task. On success the
 * result page opens and RESULT_OK is returned; any other state shows a toast and returns
 * RESULT_CANCELED. Back press logs elapsed time and asks through a retain dialog before
 * cancelling.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.BusinessScene
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.databinding.ActivityDualFaceMakingBinding
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.detail.elment.MakingRetainDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import kotlin.random.Random
import unnamed.AppPreferences
import unnamed.DpUtils
import unnamed.EventTracker4
import unnamed.FunctionSceneHelper
import unnamed.MediaListSerializer
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback2
import unnamed.StringDecoder
import unnamed.loadRoundedImage

/**
 * 合成页面
 * @property REQUEST_CODE Int
 * @property EXTRA_MATERIAL String
 * @property EXTRA_IDS String
 */
class DualFaceMakingActivity :
    BaseNatureActivity<ActivityDualFaceMakingBinding, DualFaceMakingVM>() {

    /**
     * Launching for result with REQUEST_CODE lets the caller's onActivityResult see RESULT_OK
     * after success or RESULT_CANCELED after failure.
     */
    companion object {
        const val REQUEST_CODE = 10086

        /**
         * The same keys are used by start() to write the extras and by initView() to read them
         * back, so both sides stay in step.
         */
        private val EXTRA_MATERIAL = StringDecoder.decode("")
        private val EXTRA_IDS = StringDecoder.decode("")

        fun start(
            activity: Activity,
            material: MaterialBean,
            media: List<LocalMedia>
        ) {
            // The material goes in as one extra and is read back with getSerializableExtra, while
            // the media list travels as a single serialized string.
            activity.startActivityForResult(Intent(activity, DualFaceMakingActivity::class.java).apply {
                putExtra(EXTRA_MATERIAL, material)
                putExtra(EXTRA_IDS, MediaListSerializer.serialize(media))
            }, REQUEST_CODE)
        }
    }

    /**
     * Output arrives later through the result and countdown LiveData that initView observes.
     */
    override fun initData() {
        viewModel.submitTask()
    }

    override fun initView(bundle: Bundle?) {
        // Only the page name is passed, so every other event field keeps its default.
        val pageName = StringDecoder.decode("")
        reportMakingEvent(pageName = pageName)
        // Media are appended with addAll rather than replacing the list, and a missing EXTRA_IDS
        // extra falls back to a default string passed to deserialize.
        intent.let { intent ->
            viewModel.getSelectedMedia().addAll(
                MediaListSerializer.deserialize(
                    intent.getStringExtra(EXTRA_IDS) ?: StringDecoder.decode("")
                )
            )
            // The nullable cast turns a missing extra into null instead of an exception, and the
            // thumbnail load below is then skipped.
            viewModel.setSelectedMaterial(
                intent.getSerializableExtra(EXTRA_MATERIAL) as MaterialBean?)
        }

        viewModel.getSelectedMaterial()?.thumbUrl?.let {
            binding.ivImg.loadRoundedImage(
                it, DpUtils.intDpToPx(16, this)
            )
        }

        binding.ivBtnClose.setOnClickListener {
            onBackPressed()
        }

        // Only Success moves on; every other UiState is handled as a failure.
        viewModel.getResult().observe(this) { state ->
            when (state) {
                is DualFaceMakingVM.UiState.Success -> {
                    openResult(state.imgUrl)
                }

                else -> {
                    ToastUtils.showShort(StringDecoder.decode(""))
                    setResult(RESULT_CANCELED)
                    finish()
                }
            }
        }

        // nextInt(1, 3) returns 1 or 2 because the upper bound is exclusive, so a countdown of 10
        // animates as 10 or 20.
        viewModel.getCountdown().observe(this) {
            binding.pbMaking.startAnimation(
                it * Random.nextInt(1, 3)
            )
        }
    }

    /**
     * Leaving is not immediate: the event is logged and the retain dialog decides.
     */
    override fun onBackPressed() {
        // Integer division truncates, so 4500 ms since task start is reported as 4 seconds.
        val duration = 
            (System.currentTimeMillis() - viewModel.getTaskStartTime()) / 1000

        val eventName = StringDecoder.decode("")
        val pageName = StringDecoder.decode("")

        // orEmpty keeps these event fields non-null when no material is set.
        val unlockDesc = viewModel.getSelectedMaterial()?.unlockType()?.des.orEmpty()
        val videoNo = viewModel.getSelectedMaterial()?.videoNo.orEmpty()
        reportMakingEvent(
            eventName, pageName, unlockDesc, videoNo, duration.toString()
        )

        // 显示挽留弹窗
        val dialog = MakingRetainDialog(
            this@DualFaceMakingActivity,
            FunctionScene.DUAL_FACE_IMG,
            BusinessScene.COMMON,
            object : ResultCallback2<Boolean> {
                override fun call(result: Boolean) {
                    // A false result leaves the page open with nothing else done.
                    if (!result) {
                        return
                    }

                    viewModel.cancelTaskCheck()
                    // super is called directly because calling this override again would show the
                    // dialog once more instead of leaving.
                    super@DualFaceMakingActivity.onBackPressed()
                }
            })
        XPopup.Builder(this@DualFaceMakingActivity)
            .asCustom(dialog)
            .show()
    }

    /**
     * 打开结果页
     * @param imgUrl String
     */
    private fun openResult(imgUrl: String) {
        MakeResultAct.start(
            this, payload = MakeResultAct.Payload().apply {
                content = viewModel.getSelectedMaterial()
                label = ""
            }, mediaUrl = imgUrl,
            functionScene = FunctionScene.DUAL_FACE_IMG,
            businessScene = BusinessScene.COMMON
        )
        // The result is set before finish() so the caller receives RESULT_OK.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * 上报合成事件
     * @param eventName String
     * @param pageName String
     */
    private fun reportMakingEvent(
        eventName: String = "",
        pageName: String = "",
        unlockDesc: String = "",
        videoNo: String = "",
        duration: String = "",
        extra: String = ""
    ) {
        // The category comes from a static field on EffectsDetailAct, and it becomes empty when
        // that field or its category is null.
        val categoryName = EffectsDetailAct.materialListBean?.category?.categoryName.orEmpty()
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                sink = StringDecoder.decode(""),
                event = StringDecoder.decode(""),
                eventName = eventName,
                pageName = pageName,
                category = categoryName,
                unlockDesc = unlockDesc,
                gender = AppPreferences.getGender().code,
                videoNo = videoNo,
                attr1 = FunctionSceneHelper.getSceneLabel(FunctionScene.DUAL_FACE_IMG),
                duration = duration,
                extra1 = extra,
                dualFaceFlag = FunctionSceneHelper.dualFaceFlag(FunctionScene.DUAL_FACE_IMG),
            )
        )
    }
}
