/*
 * Shows a centered "save succeeded" popup that reports tracking events and loads an ad into its
 * layout. The tracking events go out when the popup is shown and when its confirm button is
 * tapped. Both go through dispatchSaveReport, which looks at the type of MakeResultAct.payload and
 * routes to either the material report or the my-work report. The ad is loaded once in onCreate,
 * after the layout has been inflated, so that the flAd container exists. The confirm button runs
 * the optional onDismiss callback before the popup closes itself.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.detail.activity.MakeResultAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import unnamed.AdContainer
import unnamed.AdPresenter
import unnamed.AppPreferences
import unnamed.EventTracker4
import unnamed.FunctionSceneHelper
import unnamed.StringDecoder

/**
 * 保存成功弹窗
 */
@SuppressLint("ViewConstructor")
class MakeResultSaveSuccessDialog(
    context: Context, // 功能场景
    var scene: FunctionScene,
    private val onDismiss: (() -> Unit)? = null,
) : BaseCenterPopupView(context) {

    //region private function
    /**
     * 埋点：我的作品保存弹窗
     */
    private fun reportMineWorkSave(
        eventName: String,
        popupTitle: String = StringDecoder.decode(""),
        pageType: String = StringDecoder.decode(""),
        clickContent: String = "",
        guideType: String = "",
        isFullScreen: String = "",
    ) {
        // Reports nothing unless the shared payload currently holds a MineWorkBean. A missing
        // materialId is sent as an empty popupId.
        val mineWorkBean = MakeResultAct.payload?.content as? MineWorkBean ?: return
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                pageName = StringDecoder.decode(""),
                eventName = eventName,
                popupTitle = popupTitle,
                pageType = pageType,
                popupId = mineWorkBean.materialId ?: "",
                funcType = FunctionSceneHelper.getSceneLabel(scene),
                isFullScreen = isFullScreen
            )
        )
    }

    /**
     * 根据不同类型的生成内容上报不同的埋点
     */
    private fun dispatchSaveReport(
        eventName: String,
        popupTitle: String = StringDecoder.decode(""),
        pageType: String = "",
        clickContent: String = "",
        guideType: String = "",
        isFullScreen: String = "",
    ) {
        // 参数依次后移一位传入，popupTitle 取默认值
        when {
            // 素材生成的结构
            MakeResultAct.payload?.isMaterial() == true -> {
                reportMaterialSave(
                    eventName,
                    pageType = popupTitle,
                    clickContent = pageType,
                    guideType = clickContent,
                    isFullScreen = guideType
                )
            }
            // 我的作品生成的结构
            MakeResultAct.payload?.isMineWork() == true -> {
                reportMineWorkSave(
                    eventName,
                    pageType = popupTitle,
                    clickContent = pageType,
                    guideType = clickContent,
                    isFullScreen = guideType
                )
            }
        }
    }

    /**
     * 展示广告
     */
    private fun showAd() {
        // The ad loader needs an Activity, so a popup created with any other Context shows no ad.
        val currentContext = context as? Activity ?: return
        val builder = AdPresenter.AdPresenterBuilder(AdTag.AD_33004)
            .withForceLoad()
            .withContainer(AdContainer().apply {
                // flAd is looked up in the inflated popup layout, which is why showAd runs from
                // onCreate.
                setContainerView(findViewById<FrameLayout>(R.id.flAd))
            })
        builder.build().loadAd(currentContext)
    }

    /**
     * 埋点：素材保存弹窗
     */
    private fun reportMaterialSave(
        eventName: String,
        popupTitle: String = StringDecoder.decode(""),
        pageType: String = StringDecoder.decode(""),
        clickContent: String = "",
        guideType: String = "",
        isFullScreen: String = "",
    ) {
        // Reports nothing unless the payload holds a MaterialBean. The category name comes from
        // EffectsDetailAct's static materialListBean and falls back to an empty string when that
        // is null.
        val material = MakeResultAct.payload?.content as? MaterialBean ?: return
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                pageName = StringDecoder.decode(""),
                eventName = eventName,
                popupTitle = popupTitle,
                pageType = pageType,
                popupId = material.videoNo ?: "",
                videoTitle = material.name ?: "",
                funcType = FunctionSceneHelper.getSceneLabel(scene),
                isCollect = EffectsDetailAct.materialListBean?.category?.categoryName ?: "",
                videoTime = material.unlockType().des,
                gender = AppPreferences.getGender().code,
                isFullScreen = isFullScreen
            )
        )
    }
    //endregion

    //region life cycle
    override fun onShow() {
        super.onShow()
        // Fires on every show, after the base class has finished its own show handling.
        dispatchSaveReport(StringDecoder.decode(""), StringDecoder.decode(""))
    }

    /**
     * This layout must contain the tvKnow and flAd views that onCreate looks up.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_result_save_success
    }

    override fun onCreate() {
        super.onCreate()

        // The event is reported and onDismiss is invoked before dismiss(), so the callback runs
        // while the popup is still attached.
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            dispatchSaveReport(StringDecoder.decode(""))
            onDismiss?.invoke()
            dismiss()
        }

        showAd()
    }
    //endregion
}
