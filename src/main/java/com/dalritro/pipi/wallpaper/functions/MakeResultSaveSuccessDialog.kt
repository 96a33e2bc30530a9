/*
 * Center popup for a saved result that reports to the callback with 0 when it appears and with 1
 * when the user taps the acknowledge text. The popup then closes. initEvent runs initView and then
 * loadAd, so the tap handler and the ad request are both set up during the popup's event setup.
 * The ad goes into the popup's own frame container.
 */
package com.dalritro.pipi.wallpaper.functions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AdContainer
import unnamed.AdPresenter
import unnamed.ResultCallback2

@SuppressLint("ViewConstructor")
class MakeResultSaveSuccessDialog(
    context: Context,
    private val callback: ResultCallback2<Int>
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.dialog_make_result_save_success

    override fun onShow() {
        super.onShow()
        callback.call(0)
    }

    override fun initEvent() {
        super.initEvent()

        initView()

        loadAd()
    }
    override fun initView() {
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            // The callback gets 1 before dismiss, so it runs while the popup is still showing.
            callback.call(1)
            dismiss()
        }
    }

    private fun loadAd() {
        // The ad needs an Activity; with any other context loadAd returns and the popup works
        // without an ad.
        val activity = context as? Activity ?: run { return }
        AdPresenter
            .AdPresenterBuilder(AdTag.AD_33004)
            .withForceLoad()
            .withContainer(
                AdContainer().apply {
                    setContainerView(findViewById<FrameLayout>(R.id.flAd))
                }
            )
            .build()
            .loadAd(activity)
    }
}
