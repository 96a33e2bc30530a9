/*
 * Shows a centered popup after a hair change result is saved, with a dismiss button, three share
 * icons and an ad slot. Callers use show, which wraps a new instance in an XPopup. The popup base
 * then calls initView to wire the clicks and load the ad, and onShow to send an exposure event.
 * Each share click sends a share event built from the same ParamsBean fields, then opens the
 * chosen app.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Keep

import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeBean

import unnamed.AdContainer
import unnamed.AdPresenter
import unnamed.AppPreferences
import unnamed.EventTracker4
import com.lxj.xpopup.XPopup
import unnamed.StringDecoder

/**
 * **文件**: SaveSuccessDialog.kt
 *
 * **功能说明**:
 * 换发结束保存dialog
 *
 */
@SuppressLint("ViewConstructor")
class SaveSuccessDialog(private var mContext: Context, var paramsBean: ParamsBean) :
    BaseCenterPopupView(mContext) {

    /**
     * 保存时需要传入的参数
     */
    @Keep
    data class ParamsBean(
        // 换发结果bean
        var tony: HairChangeBean,
        // 是否免费
        var isFree: Boolean,
        // 来源页面标识
        var fromPageTag: PageTag,
        // 用户性别信息
        var gender: Int
    )

    companion object {
        /**
         * 显示对话框
         * @param context 上下文
         * @param bean 参数
         */
        fun show(context: Context, bean: ParamsBean) {
            // Each call builds a new dialog, so nothing from an earlier showing is reused.
            XPopup.Builder(context)
                .asCustom(SaveSuccessDialog(context, bean))
                .show()
        }
    }

    /**
     * 展示曝光埋点
     */
    override fun onShow() {
        super.onShow()
        // When hairResultBean is null, materialId and targetId fall back to empty strings.
        // intData1 takes the gender stored in preferences, while mPage carries paramsBean.gender
        // as text.
        EventTracker4.track(
            StringDecoder.decode(""),
            params = EventTracker4.buildEvent(
                module = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                me = StringDecoder.decode(""),
                style = paramsBean.tony.extName,
                intData0 = StringDecoder.decode(if (paramsBean.tony.isFree) "" else ""),
                intData1 = AppPreferences.getGender().code,
                strData0 = paramsBean.tony.hairResultBean?.materialId ?: "",
                fromWhere = paramsBean.fromPageTag.info,
                targetId = paramsBean.tony.hairResultBean?.name ?: "",
                mPage = paramsBean.gender.toString(),
            )
        )
    }

    /**
     * 初始化内容
     */
    override fun initView() {
        // Listeners and the ad are set up after the base initialization and rely on the views of
        // dialog_save_success.
        super.initView()
        bindClickListeners()
        loadAd()
    }

    /**
     * The layout must contain tvKnow, ivWxShared, ivDyShared, ivKsShared and flAd, because the
     * lookups are used without null checks.
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_save_success

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        // The button only closes the dialog and tracks no event.
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            dismiss()
        }
        // Each share icon maps to one AppInfo entry and goes through shareToApp for tracking and
        // opening.
        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            shareToApp(AppLinkHelper.AppInfo.Wechat)
        }
        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            shareToApp(AppLinkHelper.AppInfo.DouYin)
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            shareToApp(AppLinkHelper.AppInfo.KS)
        }
    }

    /**
     * 加载广告
     */
    private fun loadAd() {
        // Without an Activity context no ad is requested, and flAd stays empty.
        val activity = context as? Activity ?: return
        // The ad for AD_33005 is rendered into the flAd frame through an AdContainer.
        AdPresenter.AdPresenterBuilder(AdTag.AD_33005).withForceLoad()
            .withContainer(AdContainer().apply { setContainerView(findViewById<FrameLayout>(R.id.flAd)) })
            .build()
            .loadAd(activity)
    }

    /**
     * 分享到各大app
     */
    private fun shareToApp(info: AppLinkHelper.AppInfo) {
        // Repeats the exposure fields and adds openPage and the chosen app's name as shareTarget,
        // so share events can be matched to exposures.
        EventTracker4.track(
            StringDecoder.decode(""),
            params = EventTracker4.buildEvent(
                module = StringDecoder.decode(""),
                action = StringDecoder.decode(""),
                openPage = StringDecoder.decode(""),
                me = StringDecoder.decode(""),
                style = paramsBean.tony.extName,
                intData0 = StringDecoder.decode(if (paramsBean.tony.isFree) "" else ""),
                intData1 = AppPreferences.getGender().code,
                strData0 = paramsBean.tony.hairResultBean?.materialId ?: "",
                fromWhere = paramsBean.fromPageTag.info,
                shareTarget = info.appName,
                targetId = paramsBean.tony.hairResultBean?.name ?: "",
                mPage = paramsBean.gender.toString(),
            )
        )
        // Opens the app only after tracking. The dialog is not dismissed, so it is still shown
        // when the user returns.
        AppLinkHelper.openApp(mContext, info)
    }
}
