/*
 * Bottom popup that asks the user to pick a gender and hands the choice to the caller's callback.
 * Launcher.show builds it with no shadow background, and with back press and outside touch turned
 * off for dismissal, so a normal close comes only from tapping one of the two images. Each
 * display, tap and back press is logged through trackEvent.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R

import kotlinx.android.synthetic.main.dialog_change_hair_gender_select.view.*

import unnamed.EventTracker4
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback2
import unnamed.StringDecoder

/**
 * Describe: 性别选择弹窗
 */
@SuppressLint("ViewConstructor")
class GenderSelectDialog(
    context: Context, private val callback: ResultCallback2<GenderEnum?>
) : BaseBottomPopupView(context) {

    /**
     * 监听返回键
     */
    override fun onBackPressed(): Boolean {
        trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
        // After finishing the hosting Activity, returning true marks the back press as handled. A
        // context that is not an Activity falls back to the base handling.
        if (context is Activity) {
            (context as Activity).finish()
            return true
        }
        return super.onBackPressed()
    }

    /**
     * 展示时执行Create
     */
    override fun onCreate() {
        super.onCreate()
        trackEvent("", StringDecoder.decode(""))
    }

    /**
     * 点击事件
     */
    override fun initView() {
        super.initView()
        ivMan.setOnClickListener {
            trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            // The callback runs before dismiss(). Here it always gets a non-null value, even
            // though its type allows null.
            callback.call(GenderEnum.BOY)
            dismiss()
        }
        ivWoman.setOnClickListener {
            trackEvent(StringDecoder.decode(""), StringDecoder.decode(""))
            callback.call(GenderEnum.GIRL)
            dismiss()
        }
    }

    /**
     * 布局文件
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_change_hair_gender_select
    }

    companion object Launcher {
        fun show(
            context: Context,
            callback: ResultCallback2<GenderEnum?>
        ) {
            XPopup.Builder(context)
                .hasShadowBg(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(GenderSelectDialog(context, callback)).show()
        }
    }

    /**
     * 事件统计
     */
    private fun trackEvent(eventKey: String, eventValue: String) {
        // Each event is built from the same two decoded fields plus the given key and value.
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                eventKey,
                eventValue
            )
        )
    }
}
