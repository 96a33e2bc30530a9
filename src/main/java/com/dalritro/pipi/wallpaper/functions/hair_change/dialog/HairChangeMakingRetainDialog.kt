/*
 * Shows a centered popup while a hair-change result is being generated, letting the user choose to
 * exit or to stay. The companion `show` builds the dialog, records it in a static weak reference
 * and opens it through XPopup, so `dismissInstance` can close it from elsewhere. `onDismiss`
 * clears that reference. Showing the popup, tapping exit and tapping retain each send a tracking
 * event built from `paramsBean` fields and the stored gender. Only the exit tap calls the
 * callback, and it passes `true`.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import java.lang.ref.WeakReference
import unnamed.AppPreferences
import unnamed.EventTracker4
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback2
import unnamed.StringDecoder

/**
 * Lint's ViewConstructor check is suppressed because this view takes extra constructor arguments
 * instead of the standard View constructors, and it is created in code through `show`.
 */
@SuppressLint("ViewConstructor")
class HairChangeMakingRetainDialog(
    context: Context,
    var paramsBean: HairChangeMakingLoading.ParamsBean,
    private val callback: ResultCallback2<Boolean>
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_hair_change_making_retain
    }

    override fun initEvent() {
        super.initEvent()
        findViewById<TextView>(R.id.tvExit).setOnClickListener {
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    paramsBean.tony.extName,
                    gender = AppPreferences.getGender().code,
                    options = paramsBean.fromPageTag.info
                )
            )
            // The callback runs before the dismiss, so the caller learns about the exit first. The
            // retain path never calls the callback, so `true` is the only value ever delivered.
            callback.call(true)
            dismiss()
        }
        findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            EventTracker4.track(
                StringDecoder.decode(""),
                EventTracker4.buildEvent(
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    paramsBean.tony.extName,
                    StringDecoder.decode(if (paramsBean.isFree) "" else ""),
                    gender = AppPreferences.getGender().code,
                    options = paramsBean.fromPageTag.info,
                    peel = paramsBean.gender.toString(),
                )
            )
            // Retain only closes the popup. The caller gets no callback, so whatever it was doing
            // simply continues.
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Clearing the shared reference makes a later `dismissInstance` call do nothing once this
        // popup has closed.
        instanceRef = null
    }

    override fun onShow() {
        super.onShow()
        // This tracking event fires on every show, so its count matches how often the popup
        // appears.
        EventTracker4.track(
            StringDecoder.decode(""),
            EventTracker4.buildEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                paramsBean.tony.extName,
                StringDecoder.decode(if (paramsBean.isFree) "" else ""),
                gender = AppPreferences.getGender().code,
                options = paramsBean.fromPageTag.info,
                peel = paramsBean.gender.toString(),
            )
        )
    }

    companion object {
        // The dialog currently shown, so that it can be dismissed from outside
        private var instanceRef: WeakReference<HairChangeMakingRetainDialog>? = null

        fun show(
            context: Context,
            paramsBean: HairChangeMakingLoading.ParamsBean,
            callback: ResultCallback2<Boolean>
        ) {
            val dialog = HairChangeMakingRetainDialog(context, paramsBean, callback)
            // This reference is stored before showing so `dismissInstance` can reach this popup. A
            // later `show` call overwrites it, so only the most recently created dialog stays
            // reachable.
            instanceRef = WeakReference(dialog)
            XPopup.Builder(context).asCustom(dialog).show()
        }

        fun dismissInstance() {
            // If no dialog was recorded, or the weak reference was already cleared, nothing is
            // dismissed. The field is reset either way.
            instanceRef?.get()?.dismiss()
            instanceRef = null
        }
    }
}
