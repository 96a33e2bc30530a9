/*
 * Centered notice shown before a permission request, built only through the companion show, which
 * uses XPopup with outside taps turned off so the user has to press the acknowledge button.
 * onCreate binds the generated view binding to the content view, and that button then runs the
 * callback and dismisses.
 */
package com.brimelor.base.dialog

import android.content.Context
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.R
import com.dalritro.pipi.wallpaper.base.databinding.DialogPermissionPreTipsBinding
import com.lxj.xpopup.XPopup

class PermissionPreTipsDialog private constructor(
    context: Context,
    private val callback: () -> Unit,
    private val message: String = "",
) : BaseCenterPopupView(context) {
    private lateinit var binding: DialogPermissionPreTipsBinding

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_permission_pre_tips
    }

    override fun onCreate() {
        super.onCreate()
        binding = DialogPermissionPreTipsBinding.bind(contentView)
        binding.knowText.setOnClickListener {
            callback()
            dismiss()
        }
        // An empty message keeps the description text from the layout instead of blanking it.
        if (message.isNotEmpty()) {
            binding.descriptionText.text = message
        }
    }

    companion object {
        fun show(context: Context, message: String = "", callback: () -> Unit) {
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .asCustom(
                    PermissionPreTipsDialog(context, callback, message)
                )
                .show()
        }
    }
}
